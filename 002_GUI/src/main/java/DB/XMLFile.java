package DB;

import jasperreport.Spalten;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Hashtable;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

import universal.SQL_List;

/**
 * Holds the export settings read from one XML file. Every field keeps its default when the file is
 * missing, cannot be parsed, or lacks the matching element.
 */
public class XMLFile {
	/** XML file reading */
	protected String myXMLFile = "sqlsetting.xml";
	protected boolean SpaltenTitel = true;
	/** SQL to be extracted from the database */
	protected String SQL = "";
	protected String HEADER_SQL = "";
	/** output file path and name */
	protected String ExportFileName = "";
	/** Delimiter for CSV;@ */
	protected String Delimiter = ";";
	/** date format */
	protected String DateFormat = "dd.MM.yyyy";
	/** encoding */
	protected String ENCODING = "GB2312";
	/** message count */
	protected int MeldungsZahl = 100;
	protected char NumberFormat = '.';
	/** Write CSV fields with fixed width */
	protected boolean csvfixed = false;
	/** XML builder */
	protected SAXBuilder builder = null;
	/** documentation */
	protected Document doc = null;
	/** Root Node */
	protected Element root = null;
	/** Column node */
	protected Element spaltenElement = null;
	/** SQL list to be executed before OUTPUT_SQL */
	public SQL_List Before_sql = null;
	/** SQL to be executed before output */
	public SQL_List Means_sql = null;
	/** SQL to be executed after export */
	public SQL_List After_sql = null;
	/** SQL returning an integer parameter set */
	public SQL_List V_int_sql = null;
	/** SQL returning a string filename parameter set */
	public SQL_List V_str_sql = null;
	/** SQL providing the SQL_PM parameter */
	public String SQL_PM_sql = null;
	/** Save the data in the column Hashtable */
	protected Hashtable<String, Spalten> spalten = new Hashtable<String, Spalten>();
	/** Whether to set column widths */
	protected boolean Breite = true;
	/** JProgressBar for display output message */
	protected JProgressBar progressBar = null;
	/** Control for output messages */
	protected JTextArea ContentPane = null;

	public XMLFile() {
	}

	public XMLFile(String reportConfigFilePath, String SQL_PM, String exportFileName) {
		myXMLFile = reportConfigFilePath;
		File myFile = new File(myXMLFile);
		// A missing file leaves all defaults in place and the SQL lists null.
		if (!myFile.exists()) {
			return;
		}
		InputSource xmlFile = null;
		try {
			xmlFile = new InputSource(myXMLFile);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		if (xmlFile != null) {
			try {
				builder = new SAXBuilder();
				// do not resolve external entities or DTDs
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				doc = builder.build(xmlFile);
				root = doc.getRootElement();
				Before_sql = new SQL_List(root.getChild("Before_sql"));
				Means_sql = new SQL_List(root.getChild("Means_sql"));
				After_sql = new SQL_List(root.getChild("After_sql"));
				V_int_sql = new SQL_List(root.getChild("V_int_sql"));
				V_str_sql = new SQL_List(root.getChild("V_str_sql"));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// Columns are keyed by their Nummer. A duplicate Nummer replaces the earlier entry.
			// The exporters look them up as String.valueOf of the zero-based column index.
			spaltenElement = root.getChild("SPALTEN");
			if (spaltenElement != null) {
				for (int i = 0; i < spaltenElement.getChildren().size(); i++) {
					Spalten sp = new Spalten(
							(Element) spaltenElement.getChildren().get(i));
					spalten.put(sp.Nummer, sp);
				}
			}

			// An empty argument means the file's own ExportFileName is used.
			if (exportFileName.length() == 0) {
				ExportFileName = root.getChildText("ExportFileName");
			} else {
				ExportFileName = exportFileName;
			}
			if (ExportFileName == null)
				ExportFileName = "";
			SQL = root.getChildText("SQL");
			if (SQL == null)
				SQL = "";
			String str = root.getChildText("ENCODING");
			if (str != null && str.trim().length() > 0) {
				ENCODING = str;
			}
			HEADER_SQL = root.getChildText("HEADER_SQL");
			if (HEADER_SQL == null)
				HEADER_SQL = "";
			if (SQL_PM != null && SQL_PM.length() > 0) {
				SQL = SQL.replace("@SQL_PM@", SQL_PM);
				HEADER_SQL = HEADER_SQL.replace("@SQL_PM@", SQL_PM);
			}
			// SQL-Parameter
			SQL_PM_sql = root.getChildText("SQL_PM_sql");
			// Only the first non-blank character counts, in either case. "false" or "f" turns
			// titles off, and any other text keeps them on.
			String setting = root.getChildText("SpaltenTitel");
			if (setting != null && setting.trim().length() > 0) {
				if (setting.trim().toUpperCase().charAt(0) == 'F') {
					SpaltenTitel = false;
				}
			}
			
			setting = root.getChildText("Breite");
			if (setting != null && setting.trim().length() > 0) {
				if (setting.trim().toUpperCase().charAt(0) == 'F') {
					Breite = false;
				}
			}
			
			// Only a value starting with T or t enables fixed width. This must be read before the
			// delimiter check below.
			setting = root.getChildText("csvfixed");
			if (setting != null && setting.trim().length() > 0) {
				if (setting.trim().toUpperCase().charAt(0) == 'T') {
					csvfixed = true;
				}
			} 
			// An empty delimiter is kept only in fixed-width mode. Otherwise an absent or empty
			// value becomes ";".
			Delimiter = root.getChildText("Delimiter");
			if (Delimiter == null)
				Delimiter = "";
			if (iscsvfixed() == false && Delimiter.length() == 0)
				Delimiter = ";";
			// This is outside the try, so a non-numeric value throws NumberFormatException out of
			// the constructor. The value must be positive because the exporters use it as a
			// modulus.
			String Zahl = root.getChildText("MeldungsZahl");
			if (Zahl != null && Zahl.trim().length() > 0) {
				MeldungsZahl = Integer.valueOf(Zahl.trim());
			}
			String str_s = root.getChildText("DateFormat");
			if (str_s != null && str_s.trim().length() > 0) {
				DateFormat = str_s.trim();
			}
			// Only the first character is kept, e.g. " ,00" gives ','.
			String numberFormat = root.getChildText("NumberFormat");
			if (numberFormat != null && numberFormat.trim().length() > 0) {
				NumberFormat = numberFormat.trim().charAt(0);
			}
		}
	}

	/**
	 * Get the directory of the XML file
	 */
	public String getVerzeichnis() {
		// Returns everything up to and including the last backslash, e.g. "C:\rep\a.xml" gives
		// "C:\rep\". Forward slashes are not separators, so a path without a backslash gives "".
		String fileName = myXMLFile;
		String path = "";
		String temp = "";

		for (int i = 0; i < fileName.length(); i++) {
			if (fileName.substring(i, i + 1).equals("\\")) {
				path = path + temp + "\\";
				temp = "";
			} else
				temp = temp + fileName.substring(i, i + 1);
		}

		return path;
	}

	public Hashtable<String, Spalten> getspalten() {
		return spalten;
	}

	/**
	 * Whether to set column widths
	 */
	public boolean getBreite() {
		return Breite;
	}

	/**
	 * Whether to put a column title
	 */
	public boolean getSpaltenTitel() {
		return SpaltenTitel;
	}

	public String getSQL() {
		return SQL;
	}

	public String getHEADER_SQL() {
		return HEADER_SQL;
	}

	public String getExportFileName() {
		return ExportFileName;
	}

	public String getDelimiter() {
		return Delimiter;
	}

	/**
	 * Whether CSV fields are written with fixed width
	 */
	public boolean iscsvfixed() {
		return csvfixed;
	}

	public String getDateFormat() {
		return DateFormat;
	}

	public char getnumberFormat() {
		return NumberFormat;
	}

	public int getMeldungsZahl() {
		return MeldungsZahl;
	}

	public String getENCODING() {
		return ENCODING;
	}

	/**
	 * Does nothing until setprogressBar has supplied a bar.
	 */
	protected void setprogressBarValue(int i) {
		if (progressBar != null) {
			progressBar.setValue(i);
		}
	}

	/** Set progressBar */
	public void setprogressBar(JProgressBar getprogressBar,
			JTextArea contentPane) {
		progressBar = getprogressBar;
		ContentPane = contentPane;
	}

	/** Formatter */
	protected static SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd");
}
