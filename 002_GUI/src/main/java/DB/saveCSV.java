/*
 * Exports a query result as delimited text. DbtoCSV opens the output stream in the encoding taken
 * from XMLFile, runs the optional header query and then the export query, and passes the result
 * set to dbtocsv. dbtocsv writes an optional header line, an optional title line and one line per
 * row. Every field goes through getCSVvalue, which cleans the field and ends it with the
 * delimiter, and appendLoginfo reports progress every MeldungsZahl rows and once more at the end.
 */
package DB;

import Datenbank.DatabaseConnect;

import Import.W_FileDefSpalt;

import jasperreport.DbSaveCSV;
import jasperreport.Spalten;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import tools.logging.OrbLogger;

public class saveCSV {
	/**
	 * Writes the rows of the result set to the CSV stream
	 * 
	 * @throws SQLException
	 */
	private static int dbtocsv(XMLFile xmlfile, ResultSet rs, PrintStream out,
			String HEADER_Value, JProgressBar progressBar, JTextArea ContentPane) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		String[] MCMD = new String[meta.getColumnCount()];
		String[] headline = new String[meta.getColumnCount()];
		Spalten[] spalten = new Spalten[meta.getColumnCount()];// Column-related content
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			headline[i - 1] = meta.getColumnLabel(i);
			MCMD[i - 1] = meta.getColumnTypeName(i).toLowerCase();
		}

		String Line = "";
		String value = "";
		if (HEADER_Value.length() > 0) {
			out.println(HEADER_Value);
		}

		// Header information
		Line = "";
		Spalten sp = null;
		// Column properties evaluation
		for (int i = 0; i < headline.length; i++) {
			// Column settings are keyed by the zero-based column index as a string. A column
			// without settings gets a default with width 50. An empty title takes the result set
			// label, and that label is written back into the configured object.
			sp = xmlfile.getspalten().get(String.valueOf(i));
			if (sp == null) {
				sp = new Spalten(String.valueOf(i), headline[i], 50);
			}
			if (sp.Titel.length() == 0) {
				sp.Titel = headline[i];
			}
			spalten[i] = sp;
			value = spalten[i].Titel;
			Line += getCSVvalue(xmlfile, value, spalten[i]);
		}
		// The title line is always built, because the same loop also fills spalten[], but it is
		// printed only when SpaltenTitel is set.
		if (xmlfile.getSpaltenTitel()) {
			out.println(Line);// Column information
		}

		SimpleDateFormat SDF = new SimpleDateFormat(xmlfile.getDateFormat());
		int zahl_i = 0;
		while (rs.next()) {
			Line = "";
			zahl_i++;
			for (int i = 0; i < MCMD.length; i++) {
				// Type names containing "date", such as date or datetime, are read as timestamps
				// and formatted with DateFormat; SQL NULL becomes an empty field.
				if (MCMD[i].contains("date")) {
					Date d_v = rs.getTimestamp(i + 1);
					if (d_v == null)
						value = "";
					else
						value = SDF.format(d_v);
				} else {
					value = rs.getString(i + 1);
				}
				if (value == null) {
					value = "";
				}
				if (MCMD[i].contains("numeric") || MCMD[i].contains("number")
						|| MCMD[i].contains("integer")
						|| MCMD[i].contains("float")
						|| MCMD[i].contains("double")) {
					// Format numeric values
					value = W_FileDefSpalt.getValue_numeric(value,
							spalten[i].NACHKOMMA,
							String.valueOf(xmlfile.getnumberFormat()));
				}
				Line += getCSVvalue(xmlfile, value, spalten[i]);
			}
			out.println(Line);
			// With MeldungsZahl 100 and 250 rows, messages go out at 100 and 200, and the message
			// after the loop reports 250.
			if (zahl_i % xmlfile.getMeldungsZahl() == 0) {
				appendLoginfo("记录输出 : " + zahl_i, progressBar, ContentPane);
			}

		}
		appendLoginfo("记录输出 : " + zahl_i, progressBar, ContentPane);
		return zahl_i;
	}

	private static void appendLoginfo(String info, JProgressBar progressBar,
			JTextArea ContentPane) {
		OrbLogger.logInfo(info);
		if (ContentPane != null) {
			ContentPane.append(info + System.lineSeparator());
		} else {
			System.out.println(info);
		}
		if (progressBar != null) {// Advance the progress bar, wrapping at 100
			int pos = progressBar.getValue();
			pos++;
			// The bar only counts messages and does not show a percentage: a value of 99 becomes 0
			// instead of 100.
			if (pos >= 100) {
				pos = 0;
			}
			progressBar.setValue(pos);
		}

	}

	private static String getCSVvalue(XMLFile xmlfile, String value, Spalten sp) {
		if (value == null) {
			value = "";
		}		
		// Delimiter characters inside a value are replaced so they cannot split the field: with
		// ";" the value "a;b" becomes "a_b;", and with "@" the value "x@y" becomes "x<AT>y@". Each
		// field ends with the delimiter, so every line has a trailing one.
		if (xmlfile.getDelimiter().equals("@")) {
			// Replace delimiter characters contained in the data
			value = value.replaceAll("@", "<AT>");
		} else if (xmlfile.getDelimiter().length() > 0) {
			value = value.replace(xmlfile.getDelimiter(), "_");
		}
		if (xmlfile.iscsvfixed()) {
			value = DbSaveCSV.getFixvalue(value, sp.Breite, sp.ALIGEN)
					+ xmlfile.getDelimiter();
		} else {
			value = value + xmlfile.getDelimiter();
		}
		return value;
	}

	public static int DbtoCSV(String CSVDateiName, XMLFile xmlfile,
			DatabaseConnect conn, String SQL, boolean append,
			JProgressBar progressBar, JTextArea ContentPane) {
		PrintStream out = null;
		int zahl_i = 0;
		try {
			out = new PrintStream(new FileOutputStream(CSVDateiName, append),
					append, xmlfile.getENCODING());
			String HEADER_SQL = xmlfile.getHEADER_SQL();
			String HEADER_Value = "";
			// The header query runs only when its text is longer than five characters, and its
			// result becomes the first line of the file.
			if (HEADER_SQL.length() > 5) {
				HEADER_Value = conn.GetQueryString(HEADER_SQL);
			}
			
			ResultSet rs = conn.executeQuery(SQL);
			try {
				zahl_i = dbtocsv(xmlfile, rs, out, HEADER_Value, progressBar,
						ContentPane);
				out.close();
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
			return zahl_i;
		} catch (Exception e) {
			// Any failure is printed and reported as 0 rows, which is the same count as an empty
			// result.
			e.printStackTrace();
			if (out != null) {
				out.close();
			}
			return 0;
		}
	}
	
}
