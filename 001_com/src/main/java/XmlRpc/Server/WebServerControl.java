/*
 * Exposes handler methods for XML-RPC calls. shutdown and getPort act on the static web server
 * that Server starts, and return 0 when there is none. getSMTP turns the array stored by setSMTP
 * into the bar-separated string that WebServerClient.getSMTP splits back apart.
 */
package XmlRpc.Server;

import Import.GdtGlobal;

import tools.logging.OrbLogger;

/**
 * Klasse um Funktionen auf Webserver auszuführen
 */
public class WebServerControl {

	private static String[] SMTP = null;
	
	public Integer shutdown() {
		if (Server.webServer != null) {
			Server.webServer.shutdown();
			return 1;
		} else { return 0; }
	}

	public Integer getPort() {
		if (Server.webServer != null) {
			return Server.webServer.getPort();
		} else { return 0; }
	}

	
	public String getVersion() {
		return GdtGlobal.version;
	}

	public void logError(String message) {
		OrbLogger.logError(message);
	}

	public void logInfo(String message) {
		OrbLogger.logInfo(message);
	}


	public String getSMTP() {
		String smtp = "";
		if (SMTP != null) {
			for (int i = 0; i < SMTP.length;i++ ) {
				// Each element is followed by a bar, so {"a","b"} becomes "a|b|", which is why the
				// client strips a trailing bar.
				smtp = smtp + SMTP[i] + "|";
			}
		} else { return smtp; }
		return smtp;
	}

    static public void setSMTP(String[] smtp) {
    	SMTP = smtp;
    }

}
