/*
 * Command-line entry point for an import. The first argument names the config file. Each of the
 * next two goes to the import file name if it names an existing regular file, and to the SQL
 * parameter otherwise. After config and logging setup, Imput_run receives the cached connection,
 * the file name and the SQL parameter, and do_imput runs.
 */
package desktop;

import DB.Imput_run;

import Datenbank.DatabaseConnect;

import java.io.File;

import tools.logging.OrbLogger;

import universal.public_funktion;

public class FileImport {
	private static String MAIN_CONFIG_FILE = "FileImport.xml";
	private static String LOG_FILE_APP_NAME = "FileImport RV";

	private static DatabaseConnect databaseConnect = null;
	private static String ImportFileName = "";
	private static String SQL_PM = "";

	public static void main(String[] args) {

		try {
			String ParameterA = "";
			String ParameterB = "";
			// Config Dateinamen und Logfileanamen setzen
			if (args.length > 0) {
				MAIN_CONFIG_FILE = args[0];
			}

			if (args.length > 1) {
				ParameterA = args[1];
			}

			if (args.length > 2) {
				ParameterB = args[2];
			}

			// Ein vorhandener Dateipfad wird Importdatei, sonst SQL-Parameter
			if (ParameterA != null && ParameterA.length() > 0) {
				File f = new File(ParameterA);
				if (f.exists() && f.isFile()) {
					ImportFileName = ParameterA;
				} else {
					SQL_PM = ParameterA;
				}
			}

			// A second existing file is taken only when no file was chosen yet. Otherwise it
			// overwrites SQL_PM. For example, with arguments cfg a.csv b.csv and both files
			// present, ImportFileName is a.csv and SQL_PM becomes b.csv.
			if (ParameterB != null && ParameterB.length() > 0) {
				File f = new File(ParameterB);
				if (f.exists() && f.isFile() && ImportFileName.length() == 0) {
					ImportFileName = ParameterB;
				} else {
					SQL_PM = ParameterB;
				}
			}

			public_funktion.registerConfigFile(MAIN_CONFIG_FILE);
			public_funktion.setLoggingSettingsFromConfigFile("", "");
			public_funktion.setLoggingSettingApplication(LOG_FILE_APP_NAME);

			Imput_run imput_run = new Imput_run(getConnection(), ImportFileName, SQL_PM);
			imput_run.do_imput();

		} catch (Exception e) {
			e.printStackTrace();
			OrbLogger.logError(e);
		}
	}
	
	public static DatabaseConnect getConnection() {
		if (databaseConnect == null) {
			databaseConnect = public_funktion.getDatabaseConnect();
		}

		return databaseConnect;
	}
}
