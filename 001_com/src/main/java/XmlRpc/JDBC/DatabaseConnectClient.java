/*
 * A client-side proxy that sends SQL strings over XML-RPC to remote "Database.*" methods, whose
 * names match the public methods of DatabaseControl. Every call catches its failure, logs it
 * through OrbLogger and returns a fallback: null for queries and strings, -1 for counts, false for
 * booleans. It also holds the logged-in User for other code to share.
 */
package XmlRpc.JDBC;

import Datenbank.User;

import java.net.URL;
import java.sql.ResultSet;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.apache.xmlrpc.client.XmlRpcCommonsTransportFactory;

import tools.logging.OrbLogger;

public class DatabaseConnectClient {
  private String HostName = "127.0.0.1";
  private String Port = "8090";
  private XmlRpcClient client = null;
  private User loggedInUser = null;

  public DatabaseConnectClient(String HostName, String Port) throws Exception {
    this.HostName = HostName;
    this.Port = Port;
    XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
    // The server URL has no path, only host and port.
    config.setServerURL(new URL("http://" + HostName + ":" + Port));
    // Extensions let the server send back Java-serialized objects such as a row set, which plain
    // XML-RPC types cannot carry.
    config.setEnabledForExtensions(true);
    // 1000*60 ms allows one minute each for connecting and for the reply.
    config.setConnectionTimeout(1000*60);
    config.setReplyTimeout(1000*60);
    this.client = new XmlRpcClient();
    this.client.setTransportFactory(new XmlRpcCommonsTransportFactory(client));
    this.client.setConfig(config);
  }

  public XmlRpcClient getclient() {
    return client;
  }

  public String getHostName() {
    return HostName;
  }

  public String getPort() {
    return Port;
  }
  
  public void setUser(User loggedInUser) {
    this.loggedInUser = loggedInUser;
  }
  
  public User getUser() {
    return loggedInUser;
  }
   
  public ResultSet executeQuery(String command){
    Object[] params = new Object[]{command};
    ResultSet RS = null;
    try {
      // On an XmlRpcException the method returns null, so callers must expect a null ResultSet.
      RS = (ResultSet) client.execute("Database.executeQuery", params);
    } catch (XmlRpcException ex) {
      ex.printStackTrace();
      OrbLogger.logError("executeQuery: SQL = "+command);
      OrbLogger.logError(ex);
    }
    return RS;
  }

  public int GetQueryCount(String command)  {
    Object[] params = new Object[]{command};
    int count = -1;
    try {
      // -1 means the call failed, which callers can tell apart from a real count of zero.
      count = (Integer) client.execute("Database.GetQueryCount", params);
    } catch (Exception ex) {
    	ex.printStackTrace();
      OrbLogger.logError("GetQueryCount: SQL = "+command);
      OrbLogger.logError(ex);
    }
    return count;
  }
  public String GetQueryString(String command) {
	  Object[] params = new Object[]{command};
	    String Str_value="";
	    try {
	    	Str_value = (String) client.execute("Database.GetQueryString", params);
	    } catch (Exception ex) {
	    	// Failure returns null, while a successful call returns the server's value.
	    	Str_value = null;
	    	ex.printStackTrace();
	      OrbLogger.logError("GetQueryCount: SQL = "+command);
	      OrbLogger.logError(ex);
	    }
	    return Str_value;
  }

  /**
   * The whole batch goes to the server in one call; on failure every statement in it is logged.
   */
  public boolean execute(Vector<String> SQLS)  {
    Object[] params = new Object[]{SQLS};
    boolean rt = false;
    try {
      rt = (Boolean) client.execute("Database.executeSQLS", params);
    } catch (Exception ex) {
    	ex.printStackTrace();
      for (int i=0;i<SQLS.size();i++)
        OrbLogger.logError("execute: SQL = "+SQLS.get(i));
      OrbLogger.logError(ex);
    }
    return rt;
  }
  
  public boolean execute(String command)  {
    Object[] params = new Object[]{command};
    boolean rt = false;
    try {
      rt = (Boolean) client.execute("Database.execute", params);
    } catch (Exception ex) {
    	ex.printStackTrace();
      OrbLogger.logError("execute: SQL = "+command);
      OrbLogger.logError(ex);
    }
    return rt;
  }
  
  /**
   * Any failure reports false, so callers such as Client_Action then take the non-SQL-Server
   * branch.
   */
  public boolean IsSQLServer(){
	 Object[] params = new Object[]{};
    boolean rt = false;
    try {
      rt = (Boolean) client.execute("Database.IsSQLServer", params);
    } catch (Exception ex) {
    	ex.printStackTrace();
      OrbLogger.logError(ex);
    }
    return rt;
  }

  /**
   * Returns true only if the server answers true; any error gives false.
   */
  public boolean hasReceiveFile(String Destination){
	   Object[] params = new Object[]{Destination};
    boolean rt = false;
    try {
      rt = (Boolean) client.execute("Database.hasReceiveFile", params);
    } catch (Exception ex) {
    	ex.printStackTrace();
      OrbLogger.logError(ex);
    }
    return rt;
  }
}
