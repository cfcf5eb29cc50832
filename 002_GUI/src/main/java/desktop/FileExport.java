/*
 * Command-line entry point for an export. It takes up to three positional arguments: the config
 * file, an SQL parameter and an export file name. Arguments that are absent keep their defaults.
 * It registers the config file and logging settings, then passes a cached database connection and
 * the three values to Export_run and calls do_export. Any exception is printed and logged.
 */
package desktop;

import DB.Export_run;

import Datenbank.DatabaseConnect;

import tools.logging.OrbLogger;

import universal.public_funktion;

public class FileExport {
	private static String MAIN_CONFIG_FILE = "FileExport.xml";
	private static String LOG_FILE_APP_NAME = "FileExport RV";
	private static String ExportFileName = "";
	private static String SQL_PM = "";
	private static DatabaseConnect databaseConnect = null;

	public static void main(String[] args) {
		try {

			// Config Dateinamen und Logfileanamen setzen
			if (args.length > 0) {
				MAIN_CONFIG_FILE = args[0];
			}

			if (args.length > 1) {
				SQL_PM = args[1];
			}
			
			if (args.length > 2) {
				ExportFileName=args[2];
			}

			// Config registration and logging setup come before the Export_run construction, so
			// the connection is requested only after the config file has been registered.
			public_funktion.registerConfigFile(MAIN_CONFIG_FILE);
			public_funktion.setLoggingSettingsFromConfigFile("", "");
			public_funktion.setLoggingSettingApplication(LOG_FILE_APP_NAME);

			Export_run export_run = new Export_run(getConnection(),MAIN_CONFIG_FILE, SQL_PM, ExportFileName);
			export_run.do_export();

		} catch (Exception e) {
			e.printStackTrace();
			OrbLogger.logError(e);
		}
	}

	/**
	 * The first call fetches a connection from public_funktion and stores it in the static field,
	 * and later calls return that same instance.
	 */
	public static DatabaseConnect getConnection() {
		if (databaseConnect == null) {
			databaseConnect = public_funktion.getDatabaseConnect();
		}

		return databaseConnect;
	}

}
