/*
 * Runs one SQL statement against a SQL Server database from the command line. Arguments are read
 * as switch/value pairs and stored in static fields by setParam. After config and logging setup,
 * main checks that the server, user and statement are set, then builds a connection from a JDBC
 * URL and executes the statement. Each missing value is reported separately, and the statement
 * runs only if none was missing.
 */
package desktop;

import Datenbank.DatabaseConnect;

import tools.logging.OrbLogger;

import universal.public_funktion;

public class sqlcmd {
	private static final String MAIN_CONFIG_FILE = "sqlcmd.xml";
	private static final String LOG_FILE_APP_NAME = "sqlcmd RV";
	private static String UserName = "";
	private static String Password = "";
	private static String Server = "";
	private static String sqlcmd = "";
	private static String Datenbank = "master";
	private static DatabaseConnect con = null;
	private static String ConnectionUrl = null;
	private static String DriverName = "com.microsoft.sqlserver.jdbc.SQLServerDriver";

	public static void main(String[] args) {
		try {
			// Argumente paarweise lesen: Schalter, dann Wert
			if (args.length > 0) {
				String Notation = "";
				String Value = "";
				// Even indices hold the switch and odd indices the value. For example, -S db1 -U
				// admin gives two setParam calls, and a trailing switch with no value is dropped.
				for (int i = 0; i < args.length; i++) {
					if ((i % 2) == 0) {
						Notation = args[i];
					}
					if ((i % 2) == 1) {
						Value = args[i];
						setParam(Notation, Value);
					}
				}
			}

			public_funktion.registerConfigFile(MAIN_CONFIG_FILE);
			public_funktion.setLoggingSettingsFromConfigFile("", "");
			public_funktion.setLoggingSettingApplication(LOG_FILE_APP_NAME);

			boolean run_b = true;
			String error_s = "";
			if (Server == null || Server.length() == 0) {
				error_s = "Server ist unbekannt!";
				System.out.println(error_s);
				OrbLogger.logError(error_s);
				run_b = false;
			}
			if (UserName == null || UserName.length() == 0) {
				error_s = "UserName ist unbekannt!";
				System.out.println(error_s);
				OrbLogger.logError(error_s);
				run_b = false;
			}
			if (sqlcmd == null || sqlcmd.length() == 0) {
				error_s = "SqlCommand ist unbekannt!";
				System.out.println(error_s);
				OrbLogger.logError(error_s);
				run_b = false;
			}

			if (run_b == true) {
				if (getConnection().execute(sqlcmd)) {
					System.out.println("Das SqlCommand wurde erfolgreich gestartet.");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			OrbLogger.logError(e);
		}
	}

	private static DatabaseConnect getConnection() {
		if (con == null) {
			con = new DatabaseConnect(getConnectionUrl(), UserName, Password, DriverName);
		}

		return con;
	}

	private static String getConnectionUrl() {

		// The URL is built once, on first use, from Server and Datenbank and then cached. No
		// switch sets Datenbank, so it stays master.
		if (ConnectionUrl == null) {
			ConnectionUrl = "jdbc:sqlserver://" + Server + ":1433;DatabaseName=" + Datenbank;
		}

		return ConnectionUrl;

	}

	private static void setParam(String Notation, String Value) {
		// Switches match case-insensitively, so -P and -p both set the password. Unknown switches
		// are ignored, and a repeated switch keeps its last value.
		if (Notation.equalsIgnoreCase("-p")) {
			Password = Value;
		}
		if (Notation.equalsIgnoreCase("-U")) {
			UserName = Value;
		}
		if (Notation.equalsIgnoreCase("-S")) {
			Server = Value;
		}
		if (Notation.equalsIgnoreCase("-Q")) {
			sqlcmd = Value;
		}

	}

	/**
	 * liefert die Parameter
	 * 
	 * @return String
	 */
	public static String getServerStatus() {
		String status = "------------Status--------------- \n";
		status = status + "Server: \t" + Server + "\n";
		status = status + "UserName: \t" + UserName + "\n";
		status = status + "Password: \t" + Password + "\n";
		status = status + "sqlcmd: \t" + sqlcmd + "\n";
		status = status + "ConnectionUrl: \t" + getConnectionUrl() + "\n";
		status = status + "DriverName: \t" + DriverName + "\n";
		status = status + "--------------------------------- \n";

		return status;
	}
}
