package XmlRpc.Server;

import Datenbank.User;

import org.apache.xmlrpc.client.XmlRpcClient;

import tools.logging.OrbLogger;

/**
 * Client Klasse zur Ausführung von Funktionen auf dem Datenbank Server
 */
public class WebServerClient {

	private XmlRpcClient client = null;
	private User loggedInUser = null;

	/**
	 * Konstruktur
	 * @param client
	 */
	public WebServerClient(XmlRpcClient client) {
		this.client = client;
	}

	/**
	 * Funktion um Version des Datenbank Programms vom Server zu erhalten
	 */
	public String getVersion() {
		Object[] params = new Object[0];
		String Version = "";
		try {
			Version = (String) client.execute("webServer.getVersion", params);
		} catch (Exception e) {
			OrbLogger.logError(e);
		}
		return Version;
	}
	/**
	 * Funktion um SMTP Daten vom Server zu erhalten
	 * @return
	 */
	public String[] getSMTP() {
		Object[] params = new Object[0];
		String[] smtp = null;
		try {
			String aaa = (String) client.execute("webServer.getSMTP", params);
			smtp = new String[4];
			smtp[0] = aaa.substring(0, aaa.indexOf("|"));
			aaa = aaa.substring(aaa.indexOf("|")+1);
			smtp[1] = aaa.substring(0, aaa.indexOf("|"));
			aaa = aaa.substring(aaa.indexOf("|")+1);
			smtp[2] = aaa.substring(0, aaa.indexOf("|"));
			aaa = aaa.substring(aaa.indexOf("|")+1);
			if (aaa.endsWith("|")) {
				aaa = aaa.substring(0,aaa.length()-1);
			}
			smtp[3] = aaa;
		} catch (Exception e) {
			e.printStackTrace();
			OrbLogger.logError(e);
		}
		return smtp;
	}
	/**
	 * Funktion um Fehler auf dem Server zu zeichnen
	 * @param message
	 */
	public void logError(String message) {
		Object[] params = {message};
		try {
			client.execute("webServer.logError", params);
		} catch (Exception e) {
			e.printStackTrace();
			OrbLogger.logError(e);
		}
	}
	/**
	 * Funktion um Informationen auf dem Server zu zeichnen
	 * @param message
	 */
	public void logInfo(String message) {
		Object[] params = {message};
		try {
			client.execute("webServer.logInfo", params);
		} catch (Exception e) {
			e.printStackTrace();
			OrbLogger.logError(e);
		}
	}
	/**
	 * Funktion um Benutzer zu speichern
	 * @param loggedInUser
	 */
	public void setUser(User loggedInUser) {
		this.loggedInUser = loggedInUser;
	}
	/**
	 * Funktion um gespeicherter Benutzer zu erhalten
	 * @return
	 */
	public User getUser() {
		return loggedInUser;
	}
}
