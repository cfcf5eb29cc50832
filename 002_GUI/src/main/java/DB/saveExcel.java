/*
 * Exports a query result to an Excel workbook, either as .xls through HSSF or as .xlsx through a
 * streaming SXSSF workbook. DbtoExcel97 and DbtoExcel2007 run the optional header query and the
 * export query, then pass the result set to dbtoExcel. dbtoExcel fills the first sheet with an
 * optional header row, an optional title row and one row per record, maps each column type to a
 * cell type, and sets column widths last. SaveWorkbookToExcelFile writes the finished workbook,
 * and the callers close the statement and the result set.
 */
package DB;

import Datenbank.DatabaseConnect;

import jasperreport.Spalten;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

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

import tools.logging.OrbLogger;

public class saveExcel {
	/**
	 * Writes the rows of the result set into the first sheet of the workbook
	 * 
	 * @throws SQLException
	 * @throws IOException 
	 */
	private static void dbtoExcel(int Version, XMLFile xmlfile, ResultSet rs,
			Workbook TourWorkbook, String HEADER_Value)
			throws SQLException, IOException {
		String sheet_title = "sheet1";
		if (sheet_title.length() > 29)
			sheet_title = sheet_title.substring(0, 29);
		Sheet sheet = null;
		// The xlsx path expects the workbook to already hold a sheet at index 0, which
		// DbtoExcel2007 provides through its template; the xls path creates a new sheet.
		if (Version >= 2007) {
			// Generated XLSX
			SXSSFSheet sh = (SXSSFSheet) TourWorkbook.getSheetAt(0);
			if (sh == null)
				sh = (SXSSFSheet) TourWorkbook.createSheet(sheet_title);
			// keep MeldungsZahl * 10 rows in memory, exceeding rows will be flushed to disk
			sh.setRandomAccessWindowSize(xmlfile.getMeldungsZahl() * 10);
			// columns without a configured width are auto-sized at the end
			sh.trackAllColumnsForAutoSizing();
			sheet = sh;
		} else {
			// XLS
			sheet = TourWorkbook.createSheet(sheet_title);
		}

		// A single style object is shared by every date cell, so all dates use the one DateFormat
		// from XMLFile.
		CellStyle cs = TourWorkbook.createCellStyle();
		DataFormat df = TourWorkbook.createDataFormat();
		ResultSetMetaData meta = rs.getMetaData();
		String[] MCMD = new String[meta.getColumnCount()];
		String[] headline = new String[meta.getColumnCount()];
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			headline[i - 1] = meta.getColumnLabel(i);
			MCMD[i - 1] = meta.getColumnTypeName(i).toLowerCase();
		}

		// rown is the next free sheet row. The header and title rows, when present, push the data
		// rows down: with both present, the first record lands on row index 2.
		int rown = 0;
		Row row = null;
		Cell cell = null;

		if (HEADER_Value.length() > 0) {
			// Information generated in the header
			row = sheet.createRow(rown++);
			cell = row.createCell(0);
			RichTextString richText;
			if (Version < 2007) {
				richText = new HSSFRichTextString(HEADER_Value);
			} else {
				richText = new XSSFRichTextString(HEADER_Value);
			}
			cell.setCellValue(richText);
		}
		if (xmlfile.getSpaltenTitel()) {
			// Information generated in the column header
			row = sheet.createRow(rown++);
			RichTextString richText = null;
			for (int i = 0; i < headline.length; i++) {
				cell = row.createCell(i);
				if (xmlfile.getspalten().get(String.valueOf(i)) != null
						&& xmlfile.getspalten().get(String.valueOf(i)).Titel
								.length() > 0) {
					if (Version < 2007) {
						richText = new HSSFRichTextString(xmlfile.getspalten()
								.get(String.valueOf(i)).Titel);
					} else {
						richText = new XSSFRichTextString(xmlfile.getspalten()
								.get(String.valueOf(i)).Titel);
					}
				} else {
					if (Version < 2007) {
						richText = new HSSFRichTextString(headline[i]);
					} else {
						richText = new XSSFRichTextString(headline[i]);
					}
				}
				cell.setCellValue(richText);
			}
			System.out.println("getSpaltenTitel");
		}

		RichTextString richText = null;
		int zahl_i = 0;
		while (rs.next()) {
			row = sheet.createRow(rown++);
			zahl_i++;
			for (int i = 0; i < MCMD.length; i++) {
				cell = row.createCell(i);// Create a container cell
				// Determines the type of value acquisition field
				try {
					// The order of the tests matters because they match substrings of the
					// lowercased type name. Decimal, numeric and number become doubles, float
					// becomes a float, any name containing date becomes a formatted timestamp, and
					// names containing int, such as integer or bigint, become integers. Names
					// containing char, and anything else, become trimmed strings, with an empty
					// string for NULL in the last branch. Per JDBC, numeric NULLs read through
					// getDouble, getFloat or getInt arrive as 0.
					if (MCMD[i].contains("decimal")// Is a number
							|| MCMD[i].contains("numeric")
							|| MCMD[i].contains("number")) {
						cell.setCellValue(rs.getDouble(i + 1));
					} else if (MCMD[i].contains("float")) {
						cell.setCellValue(rs.getFloat(i + 1));
					} else if (MCMD[i].contains("date")) {
						cs.setDataFormat(df.getFormat(xmlfile.getDateFormat()));
						cell.setCellStyle(cs);
						cell.setCellValue(rs.getTimestamp(i + 1));
					} else if (MCMD[i].contains("int")) {
						// Save as integer
						cell.setCellValue(rs.getInt(i + 1));
					} else if (MCMD[i].contains("char")) {
						if (Version < 2007) {
							richText = new HSSFRichTextString(rs
									.getString(i + 1).trim());
						} else {
							richText = new XSSFRichTextString(rs
									.getString(i + 1).trim());
						}
						cell.setCellValue(richText);
					} else {
						if (rs.getString(i + 1) == null) {
							// Empty value
							if (Version < 2007) {
								richText = new HSSFRichTextString("");
							} else {
								richText = new XSSFRichTextString("");
							}
							cell.setCellValue(richText);
						} else {// Character type acquisition
							if (Version < 2007) {
								richText = new HSSFRichTextString(rs.getString(
										i + 1).trim());
							} else {
								richText = new XSSFRichTextString(rs.getString(
										i + 1).trim());
							}
							cell.setCellValue(richText);
						}
					}
				} catch (Exception e) {
					// Fall back to the string value
					if (Version < 2007) {
						// Any exception while reading or converting a value, such as trimming a
						// null char value, falls back to the raw string of that column.
						cell.setCellValue(new HSSFRichTextString(rs
								.getString(i + 1)));
					} else {
						cell.setCellValue(new XSSFRichTextString(rs
								.getString(i + 1)));
					}
				}
			}
			if (zahl_i % xmlfile.getMeldungsZahl() == 0) {
				// Display records that have been completed
				OrbLogger.logInfo("Datens\u92deze Export : " + zahl_i);
				System.out.println("Datens\u92deze Export : " + zahl_i);
			}
		}
		// Widths are set only after all rows are written, and only when Breite is enabled. A
		// configured width is multiplied by 275 in POI's units of 1/256 character, so a width of
		// 10 gives 2750. Other columns are auto-sized, which on the streaming sheet relies on the
		// tracking enabled above.
		if (xmlfile.getBreite()) {
			for (int i = 0; i < headline.length; i++) {
				if (xmlfile.getspalten().get(String.valueOf(i)) != null
						&& xmlfile.getspalten().get(String.valueOf(i)).Breite > 0) {
					// Use the configured column width
					sheet.setColumnWidth(i,
							xmlfile.getspalten().get(String.valueOf(i)).Breite
									* 275);
				} else {
					sheet.autoSizeColumn(i);
				}
			}
		}

		OrbLogger.logInfo("Datens\u92deze Export : " + zahl_i);
		System.out.println("Datens\u92deze Export : " + zahl_i);

	}

	/**
	 * Generation 2007 and above
	 */
	public static boolean DbtoExcel2007(String ExcelDateiName,
			XMLFile xmlfile, DatabaseConnect conn, String SQL) {
		try {
			// A one-sheet XSSF workbook is written to mytemplate.xlsx in the working directory and
			// read back. The SXSSF workbook is built on it so that dbtoExcel finds its sheet at
			// index 0. A leftover file from an earlier run is deleted first.
			String mytemplate = "mytemplate.xlsx";
			// Remove a leftover template file
			File f = new File(mytemplate);
			if (f.exists())
				f.delete();
			// Create a temporary workbook
			Workbook wb_temp = new XSSFWorkbook();
			String sheet_title = "sheet1";
			// Sheet title is limited to 29 characters
			if (sheet_title.length() > 29)
				sheet_title = sheet_title.substring(0, 29);
			// Create the sheet in the template
			wb_temp.createSheet(sheet_title);
			// Save the template file to the hard disk
			SaveWorkbookToExcelFile(wb_temp, mytemplate);
			wb_temp = null;
			FileInputStream inputStream = new FileInputStream(mytemplate);
			XSSFWorkbook wb_template = new XSSFWorkbook(inputStream);
			inputStream.close();
			// Streaming workbook based on the template
			SXSSFWorkbook TourWorkbook = new SXSSFWorkbook(wb_template);
			ResultSet rs = null;
			try {

			String HEADER_SQL = xmlfile.getHEADER_SQL();
			String HEADER_Value = "";
			if (HEADER_SQL.length() > 5) {
				HEADER_Value = conn.GetQueryString(HEADER_SQL);
			}

			// The SQL argument is executed, not XMLFile's own SQL, so the caller decides the query
			// text.
			rs = conn.executeQuery(SQL);
			dbtoExcel(2007, xmlfile, rs, TourWorkbook, HEADER_Value);
			SaveWorkbookToExcelFile(TourWorkbook, ExcelDateiName);
			} finally {
				if (rs != null) {
					try {
						rs.getStatement().close();
						rs.close();
					} catch (SQLException e) {
					}
					rs = null;
				}
				// dispose removes the temporary files the streaming workbook uses for flushed
				// rows. It runs after the workbook is written and also on failure.
				TourWorkbook.dispose();
			}
			// Remove the template file
			f = new File(mytemplate);
			if (f.exists())
				f.delete();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Generation Excel 97-2003
	 */
	public static boolean DbtoExcel97(String ExcelDateiName, XMLFile xmlfile,
			DatabaseConnect conn, String SQL) {
		try {
			// The xls workbook starts empty and dbtoExcel adds the sheet. The header query runs
			// before the export query, and a failure in either is printed and reported as false.
			Workbook TourWorkbook = new HSSFWorkbook();
			String HEADER_SQL = xmlfile.getHEADER_SQL();
			String HEADER_Value = "";
			if (HEADER_SQL.length() > 5) {
				HEADER_Value = conn.GetQueryString(HEADER_SQL);
			}

			ResultSet rs = null;
			try {
				rs = conn.executeQuery(SQL);
				dbtoExcel(97, xmlfile, rs, TourWorkbook, HEADER_Value);
				SaveWorkbookToExcelFile(TourWorkbook, ExcelDateiName);
			} finally {
				if (rs != null) {
					try {
						rs.getStatement().close();
						rs.close();
					} catch (SQLException e) {
					}
					rs = null;
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Save to file
	 */
	private static void SaveWorkbookToExcelFile(Workbook TourWorkbook,
			String sFileName) throws IOException {

		// An existing file of that name is overwritten, and the stream is closed even when writing
		// fails.
		FileOutputStream fileOut = new FileOutputStream(sFileName);
		try {
			TourWorkbook.write(fileOut);
		} finally {
			fileOut.close();
		}

	}
}
