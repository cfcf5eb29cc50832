/*
 * Writes the rows of a Swing TableModel to a file the user picks, either as semicolon-separated
 * text or as an Excel workbook. Export runs the save dialog, settles the file extension and then
 * dispatches on it: ".XLS" goes to DbtoExcel with version 97 (HSSF), ".XLSX" goes to it with
 * version 2007 (streaming XSSF), and anything else goes to SaveToCSVFile. Both writers put the
 * column names first and then each cell's toString(), with null cells left empty. Errors are
 * caught inside the writers and shown in a message dialog instead of being thrown to the caller.
 */
package shared;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class TableModel_Export {
	/**
	 * Returns the chosen path, or "" when the dialog is cancelled; the path is returned even when
	 * writing failed, since failures are reported only by dialog.
	 */
	public static String Export(TableModel tableModel)
	{
		String wd = System.getProperty("user.dir");
		JFileChooser fc = new JFileChooser(wd);
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		// Filefilter
		FileFilter Xlsfilter = getXlsFilter();
		fc.addChoosableFileFilter(Xlsfilter);
		FileFilter Csvfilter = getCSVFilter();
		fc.addChoosableFileFilter(Csvfilter);
		
		// The Excel filter is preselected, so a bare name gets ".xlsx" unless the user switches to
		// the CSV filter.
		fc.setFileFilter(Xlsfilter);
		int rc = fc.showSaveDialog(null);	
		if(rc == JFileChooser.APPROVE_OPTION) {
			String sFileName = fc.getSelectedFile().getPath();
			// Examples: with the CSV filter "data" becomes "data.CSV" and "data.xlsx" becomes
			// "data.xlsx.CSV"; with the Excel filter "data" becomes "data.xlsx", and "data.xls" is
			// kept and later written as version 97.
			if (fc.getFileFilter().equals(Csvfilter) && (!sFileName.toUpperCase(). endsWith(".CSV")))
			{
				sFileName += ".CSV";	
			} else
				if (!sFileName.toUpperCase(). endsWith(".XLSX") && !sFileName.toUpperCase(). endsWith(".XLS") && !sFileName.toUpperCase(). endsWith(".CSV")) 
					sFileName += ".xlsx";
			// Suffix checks are case-insensitive; a name ending neither in .XLS nor .XLSX here
			// ends in .CSV, so the last branch writes text.
			if (sFileName.toUpperCase(). endsWith(".XLS")) DbtoExcel(97,sFileName,tableModel);
				else if (sFileName.toUpperCase(). endsWith(".XLSX")) DbtoExcel(2007,sFileName,tableModel);
				else SaveToCSVFile(sFileName,tableModel);
			return sFileName;
		}		
		return "";
	}
	
	//  Filefilter fuer Excel Dateien
	private static FileFilter getXlsFilter() {
		FileFilter filter = new FileFilter() {	      
			@Override
			public boolean accept(File f) {
				// Directories are accepted so the user can navigate into them in the dialog.
				if (f.isDirectory()) return true;
				if (f.getPath().toUpperCase().endsWith(".XLSX")) return true;
				if (f.getPath().toUpperCase().endsWith(".XLS")) return true;				
				return false;
			}
			@Override
			public String getDescription() { 
				return "Excel Datei (*.XLSX, *.XLS) ";
			}
		};
		return filter;
	}

	//  Filefilter fuer CSV Dateien
	private static FileFilter getCSVFilter() {
		FileFilter filter = new FileFilter() {	      
			@Override
			public boolean accept(File f) {
				if (f.isDirectory()) return true;
				if (f.getPath().toUpperCase().endsWith(".CSV")) return true;
				return false;
			}
			@Override
			public String getDescription() { 
				return "CSV Datei (*.CSV) ";
			}
		};
		return filter;
	}
	
	private static void SaveToCSVFile(String CSVDateiName,TableModel protocolModel ) {

		try {
			// Each line gets a ";" after every value, including the last; columns A, B and a row
			// (1, null) give "A;B;" and "1;;". Values are written as they are, with no quoting.
			PrintStream out = new PrintStream(new FileOutputStream(CSVDateiName));
			
			String line = "";
			String Value = "";
			
			for (int j=0;j < protocolModel.getColumnCount();j++)
			{
				line += protocolModel.getColumnName(j) + ";"; 
			}
			out.println(line);
			for (int i=0;i < protocolModel.getRowCount();i++)
			{
				line = "";
				for (int j=0;j < protocolModel.getColumnCount();j++)
				{
					Value = "";
					if (protocolModel.getValueAt(i, j) != null) Value = protocolModel.getValueAt(i, j).toString();					
					line += Value + ";"; 
				}				
				out.println(line);
			}
			out.close();
			// PrintStream swallows IOExceptions, so checkError after close is how a write failure
			// reaches the catch block and its error dialog.
			if (out.checkError()) throw new IOException("Schreibfehler: " + CSVDateiName);
			JOptionPane.showMessageDialog(null,"Speicherung erfolgreich beendet.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null,"Fehler w\u92d2rend des Speichervorganges:\n\n" + e.getMessage(), "Fehlermeldung", JOptionPane.ERROR_MESSAGE);			
		}
	}
	
	// Exportiert das TableModel nach Excel
	public static boolean DbtoExcel(int Version,String ExcelDateiName,TableModel tableModel) 
	{		
		try
		{
			// From version 2007 on, a one-sheet XSSF workbook is saved as "mytemplate.xlsx" in the
			// working directory, read back and wrapped in an SXSSFWorkbook, so the sheet dbtoExcel
			// gets with getSheetAt(0) is a streaming sheet. A file of that name is deleted before
			// and after the export.
			if (Version >= 2007)
			{
				String mytemplate = "mytemplate.xlsx";
				//	wenn die Datei schon mal existiert, loeschen
				File f = new File(mytemplate);
				if (f.exists()) f.delete();
				XSSFWorkbook workbook = new XSSFWorkbook();
				String sheet_title = "Tabelle";
				// Keeps the sheet title at 29 characters at most.
				if (sheet_title.length() > 29)
				{
					// Blatttitel auf 29 Zeichen kuerzen
					sheet_title = sheet_title.substring(0, 29);
				}
				workbook.createSheet(sheet_title);
				SaveWorkbookToExcelFile(workbook, mytemplate);
				Workbook wb_temp = null;
				FileInputStream inputStream = new FileInputStream(mytemplate);
				XSSFWorkbook wb_template = new XSSFWorkbook(inputStream);
				inputStream.close();
				SXSSFWorkbook TourWorkbook = new SXSSFWorkbook (wb_template);
				try {
					dbtoExcel(Version,tableModel,TourWorkbook);			
					SaveWorkbookToExcelFile(TourWorkbook,ExcelDateiName);	
				} finally {
					// dispose removes the temporary files the streaming workbook flushes rows to,
					// and runs even when the export throws.
					TourWorkbook.dispose();
				}
				//	loeschen der Templatedatei
				f = new File(mytemplate);
				if (f.exists()) f.delete();
			} else
			{
				// The success message is shown on this branch; the streaming branch reports
				// success only through the return value.
				Workbook TourWorkbook = null;
				if (Version < 2007) TourWorkbook = new HSSFWorkbook();
					else TourWorkbook = new XSSFWorkbook();			
				dbtoExcel(Version,tableModel,TourWorkbook);			
				SaveWorkbookToExcelFile(TourWorkbook,ExcelDateiName);	
				JOptionPane.showMessageDialog(null,"Speicherung erfolgreich beendet.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
			}
			// True after a completed write, false after any exception, which is also shown in a
			// dialog.
			return true;
		} catch (Exception e) {	
			e.printStackTrace();			
			JOptionPane.showMessageDialog(null,"Fehler w\u92d2rend des Speichervorganges:\n\n" + e.getMessage(), "Fehlermeldung", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}

	
	/**
	 * Fills the first sheet: row 0 holds the column names, and table row i goes to sheet row i +
	 * 1. Every cell is stored as a rich text string, so numbers end up as text. The string class
	 * matches the format: HSSF below 2007, XSSF otherwise.
	 */
	private static void dbtoExcel(int Version,TableModel tableModel,Workbook TourWorkbook) throws Exception
	{
		String sheet_title = "Tabelle";
		if (sheet_title.length() > 29)
		{			
			// Blatttitel auf 29 Zeichen kuerzen
			sheet_title = sheet_title.substring(0, 29);
		}
		Sheet sheet = null;
		if (Version >= 2007)
        {		        	
			// For 2007 and above the sheet must already exist, as made by the template in
			// DbtoExcel, and the workbook must be a streaming one for this cast to hold.
			sheet = (SXSSFSheet) TourWorkbook.getSheetAt(0);
			if (sheet == null) sheet = TourWorkbook.createSheet(sheet_title);
			SXSSFSheet sh = (SXSSFSheet) sheet;
			sh.setRandomAccessWindowSize(1000);// keep 1000 rows in memory, exceeding rows will be flushed to disk
			// A streaming sheet keeps only recent rows in memory, so columns must be tracked for
			// autosizing before rows are written; autoSizeColumn below relies on this.
			sh.trackAllColumnsForAutoSizing();
        } else
        {
        	sheet = TourWorkbook.createSheet(sheet_title);
        }

		int rown = 0;
		
		Row row = null; Cell cell = null;
		RichTextString aa = null;
		row = sheet.createRow(rown++);
		for (int j=0; j < tableModel.getColumnCount(); j++) {
			cell = row.createCell(j);
			if (Version < 2007)
				aa = new HSSFRichTextString(tableModel.getColumnName(j));
			else
				aa = new XSSFRichTextString(tableModel.getColumnName(j));
			cell.setCellValue(aa);
		}		
		for (int i = 0; i < tableModel.getRowCount(); i++) {
			row = sheet.createRow(rown++);
			for (int j=0;j < tableModel.getColumnCount(); j++) {
				cell = row.createCell(j);				
				String Value = "";
				if (tableModel.getValueAt(i, j) != null) Value = tableModel.getValueAt(i, j).toString();		
				if (Version < 2007)
					aa = new HSSFRichTextString(Value);
				else
					aa = new XSSFRichTextString(Value);
				cell.setCellValue(aa);
			}
		}
		
		// Widths are fitted only after all rows are written; for streaming sheets they come from
		// the tracked rows.
		for (int i=0;i < tableModel.getColumnCount(); i++)
		{
			sheet.autoSizeColumn(i);
		}
	}
	
	//	Sichern des Workbooks in ein Excel-File
	private static void SaveWorkbookToExcelFile(Workbook TourWorkbook, String sFileName) throws IOException
	{
		// Any existing file at this path is overwritten.
		FileOutputStream fileOut = new FileOutputStream(sFileName);	
		TourWorkbook.write(fileOut);
		fileOut.close();
	}
}
