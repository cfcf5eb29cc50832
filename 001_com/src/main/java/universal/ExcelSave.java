/*
 * Exports an SQL query result to an Excel file in either the .xls (97) or the .xlsx (2007) format.
 * The public entry points run the query, and dbtoExcel fills the sheet: one header row, then one
 * row per record. Each cell is typed by matching the lowercased column type name.
 * SaveWorkbookToExcelFile writes the finished workbook to disk. Failures are printed and returned
 * as false.
 */
package universal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelSave {
	
	// DbtoExcel  SQL  - >  EXCEL
	private static void dbtoExcel(int Version, ResultSet rs, Workbook TourWorkbook,String[] tableHeader) throws SQLException   {

			String sheet_title = "Sheet";
		
			if (sheet_title.length() > 29){
				sheet_title = sheet_title.substring(0, 29);
			}
		
			Sheet sheet = null;
			
			// For 2007 the workbook is a streaming one built on a template that already has one
			// sheet, so sheet 0 is reused. The 1000-row window keeps that many rows in memory and
			// flushes older ones.
			if (Version >= 2007){
				Sheet sheetAt = (SXSSFSheet)TourWorkbook.getSheetAt(0);
				if (sheetAt==null) {
					sheetAt = TourWorkbook.createSheet(sheet_title);
				}
				SXSSFSheet sh = (SXSSFSheet)sheetAt;
					
				sh.setRandomAccessWindowSize(1000);
				
				sheet = sh;				
			} else {
				// creating a sheet 	
				sheet = TourWorkbook.createSheet(sheet_title);				
			}
			// A single style object is shared by every date cell rather than one per cell.
			CellStyle cs = TourWorkbook.createCellStyle();
			DataFormat df = TourWorkbook.createDataFormat();
			
			// fill array with the field-names of the column-headers:
			
			ResultSetMetaData meta = null;
			meta = rs.getMetaData();

			String[] MCMD 		= new String[meta.getColumnCount()];
			String[] headline 	= new String[meta.getColumnCount()];

			// The lowercased type names are what the typing chain below matches against.
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				headline[i-1] = meta.getColumnLabel(i);
				MCMD[i-1] = meta.getColumnTypeName(i).toLowerCase();
			}

			int rown = 0;

			// Row and Column Objects
			Row row = null;
			
		    // Zeile  1 - Tabellenkopf HEADLINE
		    row = sheet.createRow(rown++);
		    for (int i = 0; i < headline.length; i++) {
		    	
		    	Cell cell = row.createCell(i);	
		    	
		    	String headname = headline[i];
		    	if (tableHeader != null){
		    		if (tableHeader.length > i){
		    			headname = tableHeader[i];		    			
		    		}
		    	}	    	
		    	RichTextString aa;
		    	// The rich-text class must match the workbook format: HSSF for 97, XSSF for 2007.
		    	if (Version < 2007){	    		
		    		aa = new HSSFRichTextString(headname);	
		    	} else {
		    		aa = new XSSFRichTextString(headname);		    		
		    	}			    		    	
		        cell.setCellValue(aa);
		    }

			// Zeile  2 bis Zeile n - Inhalt INHALT  //
			while (rs.next()) {
				row = sheet.createRow(rown++);

				for (int i = 0; i < MCMD.length; i++) {
					Cell cell = row.createCell(i);
					
					try
					{
						
						// Matching is by substring, and the first hit wins. "bigint" goes to
						// getInt, "datetime" to the date branch and "varchar" to the char branch.
						// A type such as "timestamp" matches none and is written as text.
						if (PatternCopile("decimal", MCMD[i])
						 || PatternCopile("numeric", MCMD[i])
						 || PatternCopile("number",  MCMD[i])){
						  
							// JDBC getDouble returns 0 for SQL NULL, so null numeric values appear
							// as 0. getInt behaves the same way.
							cell.setCellValue(rs.getDouble(i+1));						
						  
						} else if (PatternCopile("float", MCMD[i])) {
							
								cell.setCellValue(rs.getFloat(i+1));	
							} 
						else if (PatternCopile("date", MCMD[i])){
							
								cs.setDataFormat(df.getFormat("yyyy-mm-dd"));
								cell.setCellValue(rs.getDate(i+1));	
								cell.setCellStyle(cs);					
							} 
						else if (PatternCopile("int", MCMD[i])){
								cell.setCellValue(rs.getInt(i+1));					
							} 
						else if (PatternCopile("char", MCMD[i])
						      || PatternCopile("varchar", MCMD[i])){
								
								RichTextString aa;
								if (Version < 2007){	    		
									// A NULL char value makes trim throw, so the catch below
									// writes it untrimmed instead.
									aa = new HSSFRichTextString(rs.getString(i+1).trim());	
								} else {
									aa = new XSSFRichTextString(rs.getString(i+1).trim());		    		
								}
								cell.setCellValue(aa);
							} 
						else {	
							
							if (rs.getString(i+1) == null){
								RichTextString aa;
								if (Version < 2007){	    		
									aa = new HSSFRichTextString("");	
								} else {
									aa = new XSSFRichTextString("");		    		
								}
								cell.setCellValue(aa);	
								
							} else {
								RichTextString aa;
								if (Version < 2007){	    		
									aa = new HSSFRichTextString(rs.getString(i+1).trim());	
								} else {
									aa = new XSSFRichTextString(rs.getString(i+1).trim());		    		
								}	
								cell.setCellValue(aa);
							}
						}

						
					} catch (Exception e) {

						// Any failure in the typed path falls back to writing the raw string value
						// as text.
						if (Version < 2007){	    		
							cell.setCellValue(new HSSFRichTextString(rs.getString(i+1)));	
						} else {
							cell.setCellValue(new XSSFRichTextString(rs.getString(i+1)));		    		
						}			    
					}

				}

			}

			for (int i = 0; i < headline.length ; i++) {
				// autosize may fail; errors are ignored
				try {
					sheet.autoSizeColumn(i);
				} catch (Exception e){	
					
				}
			}


	}
		
	/**
	 * Lowercases both sides, compiles the filter as a regex and uses find. The result is true when
	 * the filter occurs anywhere in the type name.
	 */
	private static boolean PatternCopile(String filter, String matcher){
		Pattern p;
		p = Pattern.compile(filter.toLowerCase());
		Matcher m = p.matcher(matcher.toLowerCase());
		return m.find();		
	}
	
	/**
	 * Builds a one-sheet XSSF workbook, saves it as a template file in the working directory and
	 * reads it back. It then wraps the result in a streaming workbook so that large results do not
	 * stay in memory.
	 */
	public static boolean DbtoExcel2007(String ExcelDateiName,Connection conn, String SQL, String[] tableHeader ) {

			try  {
				//--------Template
				String mytemplate =  "mytemplate.xlsx";
				
				// A leftover template from an earlier run is removed first. On an exception the
				// template stays on disk until the next call.
				File f = new File(mytemplate);
				if (f.exists()){
					f.delete();	
				}				
	
				Workbook wb_temp = null;
				XSSFWorkbook workbook = new XSSFWorkbook();

				String sheet_title = "Sheet";
				if (sheet_title.length() > 29){
					sheet_title = sheet_title.substring(0, 29);
				}
				workbook.createSheet(sheet_title);
				SaveWorkbookToExcelFile(workbook,mytemplate);

				FileInputStream inputStream = new FileInputStream(mytemplate);	
				//Get the workbook instance for XLSX file 
				XSSFWorkbook wb_template = new XSSFWorkbook(inputStream);
				inputStream.close();
				
				SXSSFWorkbook TourWorkbook =  new SXSSFWorkbook(wb_template);
				try (Statement stmt1 = conn.createStatement();
						ResultSet rs = stmt1.executeQuery(SQL)) {

					dbtoExcel(2007, rs,   TourWorkbook, tableHeader);
					SaveWorkbookToExcelFile(TourWorkbook,ExcelDateiName);
				} finally {
					// dispose runs even when the query or the write fails, so the streaming
					// workbook's temporary files are cleaned up.
					TourWorkbook.dispose();
				}

				f = new File(mytemplate);
				if (f.exists()){
					f.delete();	
				}
		
	            return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
	}
	
	/**
	 * 
	 * @param ExcelDateiName
	 * @param conn
	 * @param SQL
	 * @param tableHeader  replaces the column headlines for the columns it has entries for
	 * @return
	 */
	public static boolean DbtoExcel97(String ExcelDateiName,Connection conn, String SQL,String[] tableHeader ) {
		try {			
			
			// The 97 format holds the whole result in memory, with no streaming.
			Workbook TourWorkbook = new HSSFWorkbook();	
			
			try (Statement stmt1 = conn.createStatement();
					ResultSet rs = stmt1.executeQuery(SQL)) {
			
				dbtoExcel( 97,rs,   TourWorkbook, tableHeader);
				SaveWorkbookToExcelFile(TourWorkbook,ExcelDateiName);
            
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
	}
	
	// Save TourWorkbook to File	
	private static void SaveWorkbookToExcelFile(Workbook TourWorkbook, String sFileName) throws IOException{
		
		// The stream is closed in finally even if the write fails. The IOException propagates to
		// the caller's catch.
		FileOutputStream fileOut = new FileOutputStream(sFileName);
		try {
		TourWorkbook.write(fileOut);	        
		} finally {
			fileOut.close();
		}
	}

}
