package XmlRpc.Server;

import Datenbank.DatabaseConnect;

import XmlRpc.JDBC.DatabaseControl;

import java.net.InetAddress;

import universal.public_funktion;

import org.apache.xmlrpc.server.PropertyHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcServer;
import org.apache.xmlrpc.server.XmlRpcServerConfigImpl;
import org.apache.xmlrpc.webserver.WebServer;

/**
 * Klasse zur Konfiguration von WEB-Server
 */
public class Server {

	private static int port = 8090;
	public static int n = 2;
	public static char t = 'h';
	public static WebServer webServer = null;
	private static String Local_PCName= "";
	private static String Local_PCIP= "";
	/**
	 * Konstruktor mit DatenbankCon und WEB-Server-Parameter
	 * @param args
	 * @param con
	 * @throws Exception
	 */
	public Server(String[] args, DatabaseConnect con) throws Exception {
		DatabaseControl.setDatabaseConnect(con);
		this.Server_start(args);
	}
	/**
	 * Konstruktor mit WEB-Server-Parameter
	 * @param args
	 * @throws Exception
	 */
	public Server(String[] args) throws Exception {
		DatabaseControl.getDatabaseConnect();
		this.Server_start(args);
	}
	/**
	 * Start als eigenes Programm im Installationsverzeichnis: Datenbank aus WAConfig.xml, z.B. -p 8090
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		public_funktion.registerConfigFile("WAConfig.xml");
		public_funktion.setLoggingSettingsFromConfigFile("", "");
		new Server(args);
	}
	/**
	 * Start des Servers
	 * @param args
	 * @throws Exception
	 */
	private void Server_start(String[] args) throws Exception {

		// Argumente paarweise: -p <Port> (Standard 8090), -n <zahl> (Standard 2), -t <zeichen> (Standard h)
		if (args.length > 0) {
			String Notation = "";
			String Value = "";
			for (int i = 0; i < args.length; i++) {
				if (i%2 == 0) {
					Notation = args[i];
				}
				if (i%2 == 1) {
					Value = args[i];
					setServerParam(Notation,Value);
				}

			}
		}

		webServer = new WebServer(port);
		XmlRpcServer xmlRpcServer = webServer.getXmlRpcServer();

		PropertyHandlerMapping phm = new PropertyHandlerMapping();
		// logError/logInfo von WebServerControl liefern void: ohne dies werden sie nicht registriert
		phm.setVoidMethodEnabled(true);
		phm.load(Thread.currentThread().getContextClassLoader(),  "XmlRpc/Server/MyHandlers.properties");
		xmlRpcServer.setHandlerMapping(phm);

		XmlRpcServerConfigImpl serverConfig =  (XmlRpcServerConfigImpl)xmlRpcServer.getConfig();
		serverConfig.setEnabledForExtensions(true);
		serverConfig.setContentLengthOptional(false);

		webServer.start();
		
	}
	/**
	 * Setzt die Server-Parameter
	 * @param Notation
	 * @param Value
	 */
	private static void setServerParam(String Notation,String Value) {
		if (Notation.equals("-p")) {
			if (istDigit(Value)) {
				port = Integer.valueOf(Value);
			}
		}
		if (Notation.equals("-n")) {
			if (istDigit(Value)) {
				n = Integer.valueOf(Value);
			}
		}
		if (Notation.equals("-t")) {
			t = Value.charAt(0);
		}
	}
	/**
	 * Überprüft ob der String ganz aus Zahlen besteht
	 * @param text
	 * @return
	 */
	private static boolean istDigit(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gibt Server Status zurück
	 * @return
	 */
	public static String getServerStatus() {
		getLocalHost();
		String status = "* Webserver Status:  <br>\n";
		status = status + "* Host: " + Local_PCName + "   <br>\n";
		status = status + "* IP  : " + Local_PCIP + "     <br>\n";
		status = status + "* Port: " + port + "           <br>\n";
		return status;
	}
	/**
	 * Bestimmt die Local_PCName und Local_PCIP
	 */
	public static void getLocalHost () {
		if (Local_PCName.length() == 0) {
			try {
				Local_PCName = InetAddress.getLocalHost().getHostName();
				Local_PCIP = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
}
