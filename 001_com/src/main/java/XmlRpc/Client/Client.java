/*
 * Bundles a database connection and a web-server client for one XML-RPC host and port. The
 * constructor opens the DatabaseConnectClient first and builds the WebServerClient on that
 * connection's underlying client. setUser passes the logged-in user to both.
 */
package XmlRpc.Client;

import Datenbank.User;

import Import.GdtGlobal;

import XmlRpc.JDBC.DatabaseConnectClient;
import XmlRpc.Server.WebServerClient;

public class Client {
	
		private WebServerClient webServer =null;
	    // JDBC  
		private String HostName ="127.0.0.1";
		private String Port="8090";
		private DatabaseConnectClient DatabaseConnect =null;
	    
		//Client constructor
		public Client(String HostName,String Port) throws Exception {
			this.HostName=HostName;
	        this.Port=Port;	     
	        DatabaseConnect = new DatabaseConnectClient(HostName,Port);//JDBC with Xmlrpc	          
			webServer=new WebServerClient(DatabaseConnect.getclient());			
		
		}
		
		
		
		public void setUser(User loggedInUser) {
			DatabaseConnect.setUser(loggedInUser);
			webServer.setUser(loggedInUser);
			
		}
		public String getHostName() {return HostName;};
		public String getPort() {return Port;};
		
		public WebServerClient getwebServer() {return webServer;};

		/**
		 * True only when the version reported through webServer exactly equals GdtGlobal.version.
		 */
		public boolean isVersionequals() {
		   return webServer.getVersion().equals(GdtGlobal.version);
		}

		public DatabaseConnectClient getDatabaseConnect(){
			return DatabaseConnect;	
		};

}
