/*
 * Exports the result of one SQL query to an Excel sheet, either as a .xls workbook held in memory
 * (DbtoExcel97) or as a streamed .xlsx workbook (DbtoExcel2007). Both entry points run the query,
 * hand the result set to dbtoExcel, write the workbook with SaveWorkbookToExcelFile and report
 * success as a boolean. dbtoExcel fills rows top-down through a running row counter: title,
 * non-empty parameter lines, optional header, then data rows whose cell type is chosen by matching
 * the column's type name. The .xlsx path first writes and rereads a template file so the streaming
 * workbook already holds the sheet.
 */
package jasperreport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;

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

public class DbSaveExcel {

	/**
	 * Version picks the workbook family and text-string class: 2007 and above expect the streaming
	 * workbook whose first sheet already exists, lower values create a new sheet. Titles are cut
	 * to 29 characters, within Excel's sheet name limit.
	 */
	private static void dbtoExcel(int Version,ExcelReport eReport,ResultSet rs, Workbook TourWorkbook) throws SQLException{	
        String sheet_title = eReport.getTitle();
    	if(sheet_title.length()>29)
    		sheet_title = sheet_title.substring(0, 29);
    	Sheet sheet = null;
    	if(Version>=2007){
            SXSSFSheet sh = (SXSSFSheet)TourWorkbook.getSheetAt(0);
            if(sh==null)
            	sh =  (SXSSFSheet) TourWorkbook.createSheet(sheet_title);
            // Only the last 1000 rows stay in memory; earlier rows are flushed to disk as new ones
            // are created.
            sh.setRandomAccessWindowSize(1000); 
            sheet = sh;
    	}
    	else
    		sheet =  TourWorkbook.createSheet(sheet_title);
		
        // One style and data format are shared by all date cells.
        CellStyle cs = TourWorkbook.createCellStyle();
        DataFormat df = TourWorkbook.createDataFormat();
              
        ResultSetMetaData meta = rs.getMetaData();  
        String[] MCMD = new String[meta.getColumnCount()];
        String[] headline = new String[meta.getColumnCount()];
        for(int i=1;i <= meta.getColumnCount();i++){
           headline[i-1] = meta.getColumnLabel(i);
  	       MCMD[i-1] = meta.getColumnTypeName(i).toLowerCase();
        }
   
        // rown is the next free row index; each block below takes rows in turn, so the title is
        // always row 0.
        int rown = 0;
        Row row = null;
        row = sheet.createRow(rown++);
        Cell cell = row.createCell(0);
      	RichTextString aa;
      	if(Version<2007)
		    aa = new HSSFRichTextString(eReport.getTitle()); 
		else
		    aa = new XSSFRichTextString(eReport.getTitle()); 
		   cell.setCellValue(aa);	    
        
  
        List<String> Info_list = new ArrayList<String>();
        Info_list.add(getParameterInfo('A',eReport));
        Info_list.add(getParameterInfo('G',eReport));
        Info_list.add(getParameterInfo('H',eReport));
        Info_list.add(getParameterInfo('K',eReport));
        Info_list.add(getParameterInfo('Z',eReport));
        Info_list.add(getParameterInfo('R',eReport));
        Info_list.add(getParameterInfo('L',eReport));
        Info_list.add(getParameterInfo('Y',eReport));  
       
        for(int i=0;i<Info_list.size();i++){
        	String info = Info_list.get(i);
  			if(info.length()>0){
                 row = sheet.createRow(rown++);
                 cell = row.createCell(0);
   		    	if(Version<2007)
   				   aa = new HSSFRichTextString(info);
   				else
   				   aa = new XSSFRichTextString(info);
   			    cell.setCellValue(aa);
  			}
        }
                
       if(eReport.getSpaltenTitel())
       {
         row = sheet.createRow(rown++);
         for(int i=0;i<headline.length;i++){
         cell = row.createCell(i);
         if(eReport.getspalten().get(String.valueOf(i))!=null && eReport.getspalten().get(String.valueOf(i)).Titel.length()>0){
		    if(Version<2007)
			    aa = new HSSFRichTextString(eReport.getspalten().get(String.valueOf(i)).Titel);
			else
			    aa = new XSSFRichTextString(eReport.getspalten().get(String.valueOf(i)).Titel);
         }
		 else{
		    if(Version<2007)
			    aa = new HSSFRichTextString(headline[i]);
			else
			    aa = new XSSFRichTextString(headline[i]);
		 }      
		     cell.setCellValue(aa);
      
         }
       }
      
   
     while(rs.next()){
     	row = sheet.createRow(rown++);
     	for(int i=0;i <MCMD.length;i++){ 
     		cell = row.createCell(i);
     		try{
     			// Type names are matched as substrings in this order, so decimal, numeric and
     			// number win first, datetime falls into the date branch and bigint or smallint
     			// into the int branch; varchar is already caught by char. SQL NULL in numeric
     			// columns becomes 0 through JDBC's getDouble and getInt.
     			if(PatternCopile("decimal",MCMD[i]) || PatternCopile("numeric",MCMD[i]) || PatternCopile("number",MCMD[i]))
      			    cell.setCellValue(rs.getDouble(i+1));
     			else
      			if(PatternCopile("float",MCMD[i]))
      			    cell.setCellValue(rs.getFloat(i+1));
     			else
     			if(PatternCopile("date",MCMD[i])){ 		
				    // Dates are stored as date values shown as yyyy-mm-dd, not as text.
				    cs.setDataFormat(df.getFormat("yyyy-mm-dd")); 					
     				cell.setCellValue(rs.getDate(i+1));	
     				cell.setCellStyle(cs);
     			}
     			else 
      			if(PatternCopile("int",MCMD[i])){
      				cell.setCellValue(rs.getInt(i+1));
      			}
      			else
      			if(PatternCopile("char",MCMD[i]) || PatternCopile("varchar",MCMD[i])){
    		    	 // Text values are trimmed; a null here throws on trim, and the catch below
    		    	 // writes the untrimmed getString result instead.
    		    	 if(Version<2007)
    					   aa = new HSSFRichTextString(rs.getString(i+1).trim());
    					else
    					   aa = new XSSFRichTextString(rs.getString(i+1).trim());
      			     cell.setCellValue(aa);
      			} 
      			else{
    			     // Other types become text, with NULL stored as an empty string.
    			     if(rs.getString(i+1)==null){
      				    if(Version<2007)
    					   aa = new HSSFRichTextString("");
    					else
    					   aa = new XSSFRichTextString("");
      				    cell.setCellValue(aa);      				
      			     }
      			     else{
      				    if(Version<2007)
    					   aa = new HSSFRichTextString(rs.getString(i+1).trim());
    					else
    					   aa = new XSSFRichTextString(rs.getString(i+1).trim());
      				    cell.setCellValue(aa);      				
    			     }
      			}
     		}
     		catch(Exception e){
				// Any read or conversion failure falls back to the column's plain string value.
				if(Version<2007)
					cell.setCellValue(new HSSFRichTextString(rs.getString(i+1)));
				else
					cell.setCellValue(new XSSFRichTextString(rs.getString(i+1)));
			}	
       }  		
    }
       
        // Width comes from the configured Breite in characters, times 257 in Excel's
        // 1/256-character units, e.g. 10 gives 2570; other columns are auto-sized, and a failure
        // there leaves the default width.
        if(eReport.getBreite()){
            for(int i=0;i<headline.length;i++){
                if(eReport.getspalten().get(String.valueOf(i))!=null && eReport.getspalten().get(String.valueOf(i)).Breite>0){
                	sheet.setColumnWidth(i,eReport.getspalten().get(String.valueOf(i)).Breite*257);
                }
    		    else{
    		    	try{
    		    		sheet.autoSizeColumn(i);
    		    	}catch(Exception e){
    		    	}
    		    }
            }        	
       }
 }
  
  /**
   * Case-insensitive regular expression search, so the filter matches anywhere in the type name,
   * e.g. int in bigint.
   */
  private static boolean PatternCopile(String filter, String matcher){
    Pattern p = Pattern.compile(filter.toLowerCase());
    Matcher m = p.matcher(matcher.toLowerCase());
    return m.find();
  }
      	
	/**
	 * Returns true once the .xlsx file is written; exceptions are printed and give false. The
	 * finally block disposes the streaming workbook's temporary files and closes result set and
	 * statement even on failure.
	 */
	public static boolean DbtoExcel2007(String ExcelDateiName,ExcelReport eReport,Connection conn, String SQL){
		boolean ret = false;
		SXSSFWorkbook TourWorkbook = null;
		Statement stmt1 = null;
		ResultSet rs = null;
	    try{
	    	// The template in the working directory is removed first so a stale copy is never read
	    	// back, and removed again after a successful export.
	    	String mytemplate = "mytemplate.xlsx";

	    	File f = new File(mytemplate);
       		if(f.exists())
       			f.delete();
			XSSFWorkbook workbook = new XSSFWorkbook();
 
			String sheet_title = eReport.getTitle();
        	if(sheet_title.length()>29)
        		sheet_title = sheet_title.substring(0, 29);
        	workbook.createSheet(sheet_title);
	        SaveWorkbookToExcelFile(workbook,mytemplate);
	        
	        // the streaming workbook is built on a template read back from disk
	        Workbook wb_temp=null;
	        FileInputStream inputStream = new FileInputStream(mytemplate);
	        XSSFWorkbook wb_template = new XSSFWorkbook(inputStream);
	        inputStream.close();
            // Wrapping the template keeps its existing sheet, which dbtoExcel fetches as sheet 0.
            TourWorkbook =  new SXSSFWorkbook(wb_template);
	         
	        stmt1 = conn.createStatement();
            rs = stmt1.executeQuery(SQL);
            dbtoExcel(2007,eReport,rs,TourWorkbook);
            SaveWorkbookToExcelFile(TourWorkbook,ExcelDateiName);
          	
            rs.close();     
            stmt1.close();           
            
		    f = new File(mytemplate);
       		if(f.exists())
       			f.delete();
       		
    	    ret = true;    
      	}catch(Exception e){
    		e.printStackTrace();
            ret = false;  		 
    	}finally{
    		if(TourWorkbook!=null)
    			TourWorkbook.dispose();
    		try{ if(rs!=null) rs.close(); }catch(SQLException e){}
    		try{ if(stmt1!=null) stmt1.close(); }catch(SQLException e){}
    	}
  	 
  	    return ret;			
	}
	
	
	/**
	 * Builds a .xls workbook entirely in memory, with the same result and error handling as
	 * DbtoExcel2007.
	 */
	public static boolean DbtoExcel97(String ExcelDateiName,ExcelReport eReport,Connection conn, String SQL){
		boolean ret = false;
		Statement stmt1 = null;
		ResultSet rs = null;
	    try{
	    	Workbook TourWorkbook= new HSSFWorkbook();
	    	stmt1 = conn.createStatement(); 
            rs = stmt1.executeQuery(SQL);
            dbtoExcel(97,eReport,rs,TourWorkbook);
            SaveWorkbookToExcelFile(TourWorkbook,ExcelDateiName);
	        
            rs.close();
            stmt1.close();    	    
            ret = true; 
	    }
	    catch(Exception e){
	    	e.printStackTrace();
		    ret = false;	    	
	    }
	    finally{
	    	try{ if(rs!=null) rs.close(); }catch(SQLException e){}
	    	try{ if(stmt1!=null) stmt1.close(); }catch(SQLException e){}
	    }
	    return ret;
	}
	
	  /**
	   * Same as the CSV exporter: prefix plus entries joined by ", ", prefix plus a fixed suffix
	   * for an empty list, or "" when there is no count or no list, which dbtoExcel skips.
	   */
	  private static String getParameterInfo(char ch, ExcelReport eReport){
			String info = "";
			if(eReport.getParameter(ch).Anzahl<=0)
				return "";
			DefaultListModel list = eReport.getList(ch);
			if(list==null)
				return "";
			info = PMObject.getAttrvalue_ch(ch);
			if(list.size()!=0){
				info = info + list.get(0).toString();
				for(int i=1;i<list.getSize();i++){
					info = info + ", "+list.get(i).toString();
				}
				return info;
			}

			info = info + "\u5168\u90e8 ";
			return info;
		}

	  
  /**
   * Closes the output stream even when write fails, then passes the IOException on.
   */
  private static void SaveWorkbookToExcelFile(Workbook TourWorkbook,String sFileName) throws IOException{    
      FileOutputStream fileOut = new FileOutputStream(sFileName);
      try{
      TourWorkbook.write(fileOut);
      }finally{
      fileOut.close();
      }
  }

}
