/*
 * Static helpers for the application: they split delimited text, pad strings to a fixed width,
 * step and label yyyyMM month values, and map date-format text to numeric style codes. They also
 * copy, back up, rename and delete files with bounded retry loops, and post Swing message dialogs
 * to the event thread. The logger and database helpers read nodes through OrbSettings.
 * registerConfigFile registers a file with OrbSettings, and appendPathToInstallationPath resolves
 * it and every other relative path against the working directory. The class keeps no state of its
 * own, but its synchronized methods share the class lock, so they run one at a time.
 */
package universal;

import Datenbank.DatabaseConnect;

import component.spalten_def;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tools.logging.OrbLogger;
import tools.settings.OrbSettings;
import tools.settings.SettingNode;

public class public_funktion {

	/**
	 * wandelt eine CSV Zeile in eine Liste mit Parametern
	 */
	public static List<String> getCSVValue_list(String line, String trenenzeichen) {

		// The tokenizer also returns delimiters, so a delimiter read where a value is expected
		// stands for an empty field. For example "a;;b" with ";" gives [a, "", b], and ";a" gives
		// ["", a]. A trailing delimiter is consumed after its value and adds no empty field, so
		// "a;" gives [a].
		List<String> Value_list = new ArrayList<String>();
		try {
			StringTokenizer st = new StringTokenizer(line.trim(), trenenzeichen, true);
			while (st.hasMoreTokens()) {
				String str = st.nextToken();
				if (str.equals(trenenzeichen))
					str = "";
				else {
					// Skips the delimiter that follows a value, so the next token read is again a
					// value or an empty field.
					if (st.hasMoreTokens()) {
						st.nextToken();
					}
				}
				Value_list.add(str);
			}

			return Value_list;
		} catch (Exception e) {
			OrbLogger.logError(e);
			e.printStackTrace();
		}
		return Value_list;
	}

	/**
	 * An empty string passes because the loop never runs. Character.isDigit also accepts non-ASCII
	 * Unicode digits.
	 */
	public static boolean istDigit(String wert) {

		for (int i = 0; i < wert.length(); i++) {
			if (!Character.isDigit(wert.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only queues the dialog on the Swing event thread and returns at once. message.toString() is
	 * evaluated later on that thread.
	 */
	public synchronized static void showErrorMessageThreadSafe(final String title, final Object message) {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(null, message.toString(), title, JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	/**
	 * setzt den Anwendungsnamen des Loggers und protokolliert Programmverzeichnis,
	 * Java-Version, Java-Runtime-Pfad und Anwender
	 */
	public static void setLoggingSettingApplication(String LOG_FILE_APP_NAME) {
		// Sets the application name before any logInfo call, so the four lines below are written
		// under that name.
		OrbLogger.getInstance().setApplicationName(LOG_FILE_APP_NAME);

		OrbLogger.logInfo("Programmverzeichnis: " + System.getProperty("user.dir"));
		OrbLogger.logInfo("Java-Version       : " + System.getProperty("java.version"));
		OrbLogger.logInfo("Java-Runtime-Pfad  : " + System.getProperty("java.home"));
		OrbLogger.logInfo("Anwender           : " + System.getProperty("user.name"));

	}

	/**
	 * konfiguriert den Logger mit den Werten aus der Hauptkonfiguration
	 */
	public static void setLoggingSettingsFromConfigFile(String Local_PCName, String AktuellenAnwender) {

		final String XML_ELEM_LOGGING = "Protokoll";
		final String XML_ATTR_LOGFILE = "Dateiname";
		final String XML_ATTR_LOGLEVEL = "Level";
		final String XML_ATTR_LOGFILTER = "Filter";
		final String XML_ATTR_DEBUGMODE = "Debug";

		// Without a Protokoll node the logger is left unchanged.
		SettingNode loggingSetting = OrbSettings.selectSingleSettingNode(XML_ELEM_LOGGING);

		if (loggingSetting != null) {

			String DateinameLogFile = "";

			// Anpassungen wegen PC Name oder Bediener
			if ((Local_PCName.length() > 0) || (AktuellenAnwender.length() > 0)) {

				// With PC "PC1" and user "USR", the name becomes Protokoll\PC1\USR followed by
				// yyyy-MM-dd and ".txt", with no separator between the user and the date. It is
				// then resolved under the working directory.
				DateinameLogFile = "Protokoll\\";

				// Dateiname aus PC Name, Anwender und Datum
				if (Local_PCName.length() > 0)
					DateinameLogFile += Local_PCName + "\\";

				if (AktuellenAnwender.length() > 0)
					DateinameLogFile += AktuellenAnwender;

				DateinameLogFile += new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt";
				DateinameLogFile = appendPathToInstallationPath(DateinameLogFile);

			} else {
				// Dateiname aus der Konfiguration
				String logFileName = loggingSetting.getValue(XML_ATTR_LOGFILE, "");
				// A blank configured name is passed to the logger as it is, not resolved.
				if (logFileName.trim().length() > 0)
					logFileName = appendPathToInstallationPath(logFileName);

				DateinameLogFile = logFileName;
			}

			// Einstellungen setzen
			OrbLogger.getInstance().setLogFileName(DateinameLogFile);
			OrbLogger.getInstance().setCategoryFilter(loggingSetting.getValue(XML_ATTR_LOGFILTER, ""));
			// The level defaults to 4 and debug mode to false when the attributes are absent.
			OrbLogger.getInstance().setLogLevel(loggingSetting.getIntValue(XML_ATTR_LOGLEVEL, 4));
			OrbLogger.getInstance().setDebugMode(loggingSetting.getBooleanValue(XML_ATTR_DEBUGMODE, false));

			OrbLogger.logInfo("GUI", "Protokolldatei: " + DateinameLogFile);
		}
	}

	public static DatabaseConnect getDatabaseConnect() {

		final String XML_ELEM_DATENBANK = "Datenbank";
		final String XML_ATTR_CONNECTION_URL = "ConnectionUrl";
		final String XML_ATTR_USERNAME = "UserName";
		final String XML_ATTR_PASSWORD = "Password";
		final String XML_ATTR_DRIVERNAME = "DriverName";

		SettingNode dbConnectDescNode = OrbSettings.selectSingleSettingNode(XML_ELEM_DATENBANK);

		// The Datenbank node must exist; if it is missing, these calls throw a
		// NullPointerException.
		String DriverName = dbConnectDescNode.getValue(XML_ATTR_DRIVERNAME);
		String ConnectionUrl = dbConnectDescNode.getValue(XML_ATTR_CONNECTION_URL);
		String Password = dbConnectDescNode.getValue(XML_ATTR_PASSWORD);
		String Username = dbConnectDescNode.getValue(XML_ATTR_USERNAME);

		return new DatabaseConnect(ConnectionUrl, Username, Password, DriverName);
	}

	/**
	 * The unresolved name is the registration key, and the resolved path is the file that is read.
	 */
	public static void registerConfigFile(String MAIN_CONFIG_FILE) throws Exception {

		String configFilePath = appendPathToInstallationPath(MAIN_CONFIG_FILE);
		OrbSettings.registerSettingFile(MAIN_CONFIG_FILE, configFilePath, true);
	}

	public synchronized static String appendPathToInstallationPath(String relativePathToAppend) {

		// A path is treated as absolute only if it contains a colon or a double backslash, so
		// "C:\x.xml" and "\\srv\x.xml" are returned unchanged.
		String sInstallationPath = System.getProperty("user.dir");

		// is the given path absolute?
		if (relativePathToAppend.indexOf(':') >= 0 || relativePathToAppend.indexOf("\\\\") >= 0)
			return relativePathToAppend;
		else {
			// Drops the first two characters, assuming a ".\" prefix: ".\cfg.xml" becomes the
			// working directory + the platform's separator + "cfg.xml".
			if (relativePathToAppend.startsWith(".\\") || relativePathToAppend.startsWith("./"))
				relativePathToAppend = relativePathToAppend.substring(2);
			return sInstallationPath + File.separator + relativePathToAppend;
		}
	}

	public synchronized static void showErrorMessage(final String title, final Object message) {
		
		SwingUtilities.invokeLater(new Runnable() {
		      public void run() {
		    	  JOptionPane.showMessageDialog(null, message.toString(), title, JOptionPane.ERROR_MESSAGE);
		      }
		  });
	}
	
	public synchronized static void showInfoMessage(final String title, final Object message, final JFrame Myframe) {
		
		SwingUtilities.invokeLater(new Runnable() {
		      public void run() {
		    	  JOptionPane.showMessageDialog(Myframe, message.toString(), title, JOptionPane.INFORMATION_MESSAGE);
		      }
		  });
	}

	/**
	 * An IOException is only printed, so the caller gets no sign of failure. REPLACE_EXISTING
	 * overwrites an existing target.
	 */
	public synchronized static void CopyFile(String sourceFileName, String targetFileName) {
		Path source = Paths.get(sourceFileName);
		Path target = Paths.get(targetFileName);
		try {
			Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * sichert die angegebene Datei
	 * 
	 * <p>
	 * stellt sicher, dass es keine Konflikte für den Dateinamen gibt
	 */
	public synchronized static boolean backupFile(String sourceFileName, String backupFileName) {

		// The source is moved, not copied, so it is gone after a successful backup. Missing parent
		// folders of the backup path are created first.
		final int maxRenameAttempts = 10;

		File sourceFile = new File(sourceFileName);

		// stellt sicher, dass die Datei beschreibbar ist
		if (!sourceFile.canWrite())
			sourceFile.setWritable(true);

		// hat die Backup Datei bereits einen Eintrag?
		File backupFile = new File(backupFileName.toString());

		File backupFolder = backupFile.getParentFile();
		// prüft, ob Backup Ordner vorhanden
		if (backupFolder != null && !backupFolder.exists())
			backupFolder.mkdirs(); // Backup Ordner anlegen wenn nicht vorhanden

		backupFolder = null;

		// On a name clash the last character is replaced by a counter: "data.bak" becomes
		// "data.ba1", then "data.ba2", until a free name is found.
		int fileCounter = 1;
		while (backupFile.exists()) {
			// Datenamen um einen Zähler erweitern
			backupFileName = backupFileName.substring(0, backupFileName.length() - 1) + String.valueOf(fileCounter++);
			backupFile = new File(backupFileName.toString());
		}

		try {
			// versuche Datei zu verschieben
			boolean isRenamed = sourceFile.renameTo(backupFile);

			int i = 0;
			// One first try plus up to 10 retries, each 100 ms apart, gives about one second for a
			// locked file to be released.
			while ((i < maxRenameAttempts) && !isRenamed) {
				// warte kurz bevor wir die Datei nochmal umbenennen wollen
				Thread.sleep(100);

				// versuche Datei zu verschieben
				isRenamed = sourceFile.renameTo(backupFile);

				i++;
			}

			if (isRenamed) {
				OrbLogger.logInfo("Datei " + sourceFile.getAbsolutePath() + " gesichert als " + backupFile.getAbsolutePath());
				return true;
			}

			OrbLogger.logError("Fehler: Datei " + sourceFile.getAbsolutePath() + " konnte nicht gesichert werden.");
			return false;

		} catch (Exception e) {
			e.printStackTrace();
			OrbLogger.logError("Fehler: Datei " + sourceFile.getAbsolutePath() + " konnte nicht gesichert werden.");
			return false;
		}
	}

	public static boolean renameFile(String srcFile, String tgtFile) {

		File sourceFile = new File(srcFile);
		File destFile = new File(tgtFile);
		String subMessage = "rename '" + srcFile + " to '" + tgtFile + "'";

		if (sourceFile.exists()) {

			// The value -1 marks success and ends the loop. Otherwise up to 10 attempts run, with
			// 500 ms sleeps between them, and an interrupt is ignored.
			int renameCounter = 0;
			while (renameCounter < 10 && renameCounter >= 0) {
				if (sourceFile.renameTo(destFile))
					renameCounter = -1; // Umbenennen erfolgreich abgeschlossen
				else {
					renameCounter++;
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
			}
			if (renameCounter > -1) {
				OrbLogger.logError("unable to " + subMessage);
				return false;
			}
			return true;
		}

		OrbLogger.logError("renaming of file " + srcFile + " -> " + tgtFile + " skipped (missing)");
		return false;
	}

	/**
	 * Moves an overflowed month in a yyyyMM value into the next or previous year by one step:
	 * yyyy13 becomes (yyyy+1)01 and yyyy00 becomes (yyyy-1)12.
	 */
	public static int getJahr_Monat(int Jahr_Monat) {

		int jahr = Jahr_Monat / 100;
		int mont = Jahr_Monat - jahr * 100;

		if (mont > 12)
			Jahr_Monat = (jahr + 1) * 100 + (mont - 12);

		if (mont <= 0)
			Jahr_Monat = (jahr - 1) * 100 + (mont + 12);

		return Jahr_Monat;
	}

	/**
	 * Builds a column whose label is "yyyy-MM" and whose numeric value is the raw yyyyMM. A
	 * one-digit month such as 5 is padded to "05".
	 */
	public static spalten_def getJah_Monat_spalten(int jahr_monat) {
		int jahr = jahr_monat / 100;
		int monat = jahr_monat - jahr * 100;
		String S_monat = String.valueOf(monat);

		if (S_monat.length() == 1)
			S_monat = "0" + S_monat;

		return new spalten_def("", String.valueOf(jahr) + "-" + S_monat, jahr_monat);
	}

	public static boolean delFile(String srcFile) {

		File sourceFile = new File(srcFile);

		// Up to 10 delete attempts 500 ms apart. A file that does not exist counts as deleted and
		// returns true.
		int delCounter = 0;
		while (sourceFile.exists() && delCounter < 10) {
			if (sourceFile.delete())
				return true;
			
			delCounter++;
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {}
		}

		if (sourceFile.exists() == false)
			return true;

		return false;
	}

	public static String getFixLangStr(String value, int lange) {

		return public_funktion.getFixLangStr(value, lange, "R");
	}

	public static String getFixLangStr(String value, int lange, String typ) {

		return public_funktion.getFixLangStr(value, lange, typ, " ");
	}

	/**
	 * Cuts to lange characters or pads up to exactly lange. "R" pads on the right; any other typ
	 * pads on the left. For example ("42", 5, "L", "0") gives "00042". The padding is built at
	 * least one fill unit too long and then cut to size, so multi-character fills also fit.
	 * Str_fuellen must not be empty.
	 */
	public static String getFixLangStr(String value, int lange, String typ, String Str_fuellen) {

		if (value == null)
			value = "";

		if (value.length() > lange)
			return value.substring(0, lange);

		if (value.length() == lange)
			return value;

		String SPACE = Str_fuellen;
		for (int i = 0; i < lange - value.length(); i++)
			SPACE += Str_fuellen;

		if (typ.equalsIgnoreCase("R"))
			return value + (SPACE.substring(0, lange - value.length()));
		else
			return (SPACE.substring(0, lange - value.length())) + value;
	}


	/**
	 * Order matters because the tests are substring matches. The four-digit-year patterns come
	 * first because "dd.mm.yy" is contained in "dd.mm.yyyy". So "dd.mm.yyyy" gives 104, while
	 * "dd.mm.yy" passes every yyyy test and gives 4. A format with "mon dd yyyy" and "hh" gives
	 * 109 before the date-only 100 is tested.
	 */
	public static int getDatumFormat_zahl(String Datum_Format) {
		// liefert den SQL Server CONVERT-Stilcode zum angegebenen Datumsformat

		if (Datum_Format.toLowerCase().contains("mon dd yyyy") && Datum_Format.toLowerCase().contains("hh"))
			return 109;
		 else if (Datum_Format.toLowerCase().contains("mon dd yyyy"))
			return 100;
		 else if (Datum_Format.toLowerCase().contains("mm/dd/yyyy"))
			return 101;
		 else if (Datum_Format.toLowerCase().contains("yyyy.mm.dd"))
			return 102;
		 else if (Datum_Format.toLowerCase().contains("dd/mm/yyyy"))
			return 103;
		 else if (Datum_Format.toLowerCase().contains("dd.mm.yyyy"))
			return 104;
		 else if (Datum_Format.toLowerCase().contains("dd-mm-yyyy"))
			return 105;
		 else if (Datum_Format.toLowerCase().contains("dd mon yyyy"))
			return 106;
		 else if (Datum_Format.toLowerCase().contains("mon dd, yyyy"))
			return 107;
		 else if (Datum_Format.toLowerCase().contains("hh:mm:ss"))
			return 108;
		 else if (Datum_Format.toLowerCase().contains("mon dd yyyy"))
			return 109;
		 else if (Datum_Format.toLowerCase().contains("mm-dd-yyyy"))
			return 110;
		 else if (Datum_Format.toLowerCase().contains("yyyy/mm/dd"))
			return 111;
		 else if (Datum_Format.toLowerCase().contains("yyyymmdd"))
			return 112;
		 else if (Datum_Format.toLowerCase().contains("yyyy-mm-dd"))
			return 126;
		 
		 // Formate mit zweistelligem Jahr (yy)
		 else if (Datum_Format.toLowerCase().contains("mm/dd/yy"))
			return 1;
		 else if (Datum_Format.toLowerCase().contains("yy.mm.dd"))
			return 2;
		 else if (Datum_Format.toLowerCase().contains("dd/mm/yy"))
			return 3;
		 else if (Datum_Format.toLowerCase().contains("dd.mm.yy"))
			return 4;
		 else if (Datum_Format.toLowerCase().contains("dd-mm-yy"))
			return 5;
		 else if (Datum_Format.toLowerCase().contains("dd mon yy"))
			return 6;
		 else if (Datum_Format.toLowerCase().contains("mon dd, yy"))
			return 7;
		 
		 else if (Datum_Format.toLowerCase().contains("mon dd yy"))
			return 9;
		 else if (Datum_Format.toLowerCase().contains("mm-dd-yy"))
			return 10;
		 else if (Datum_Format.toLowerCase().contains("yy/mm/dd"))
			return 11;
		 else if (Datum_Format.toLowerCase().contains("yymmdd"))
			return 12;

		// Any text that matches no pattern, for example an empty string, falls back to style 104.
		return 104; // dd.mm.yyyy
	}

	/**
	 * Returns the platform line separator, such as "\r\n" on Windows.
	 */
	public static String System_lineSeparator() {
		return System.lineSeparator();
	}

}
