/*
 * The server-side counterpart of the XML-RPC calls. Its public instance methods receive SQL and
 * delegate to one static DatabaseConnect shared by all instances. executeQuery copies the live
 * ResultSet into a disconnected CachedRowSetImpl that can be serialized back to the client, then
 * closes the statement and result set. The connection is created on the first getDatabaseConnect
 * call from the "Datenbank" settings node, or injected through setDatabaseConnect. The instance
 * methods read the static field directly, so one of those two calls must happen before any
 * request.
 */
package XmlRpc.JDBC;

import Datenbank.DatabaseConnect;

import com.sun.rowset.CachedRowSetImpl;

import java.sql.ResultSet;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcException;

import tools.settings.OrbSettings;
import tools.settings.SettingNode;

public class DatabaseControl   {
  private static DatabaseConnect databaseConnect = null;
  private static String DatenbankName = "";

  public static DatabaseConnect getDatabaseConnect() {
    if (databaseConnect == null) {

      String XML_ELEM_DATENBANK = "Datenbank";
      String XML_ATTR_CONNECTION_URL = "ConnectionUrl";
      String XML_ATTR_USERNAME = "UserName";
      String XML_ATTR_PASSWORD = "Password";
      String XML_ATTR_DRIVERNAME = "DriverName";

      SettingNode dbConnectDescNode = OrbSettings.selectSingleSettingNode(XML_ELEM_DATENBANK);
      String DriverName = dbConnectDescNode.getValue(XML_ATTR_DRIVERNAME);
      String ConnectionUrl = dbConnectDescNode.getValue(XML_ATTR_CONNECTION_URL);
      // Takes the text between the first '@' and the next ':'. For example, "x:y:@dbhost:1521:SID"
      // becomes "dbhost:1521:SID" and then "dbhost". Without an '@', indexOf gives -1, so the
      // search starts at index 0.
      DatenbankName = ConnectionUrl.substring(ConnectionUrl.indexOf('@')+1);
      DatenbankName = DatenbankName.substring(0,DatenbankName.indexOf(':'));

      String Password = dbConnectDescNode.getValue(XML_ATTR_PASSWORD);
      String Username = dbConnectDescNode.getValue(XML_ATTR_USERNAME);

      databaseConnect = new DatabaseConnect(ConnectionUrl, Username, Password, DriverName);
    }
    return databaseConnect;
  }
  public static void setDatabaseConnect(DatabaseConnect con){
    databaseConnect = con;
  }

  public CachedRowSetImpl executeQuery(String command) throws XmlRpcException {
    ResultSet rs = databaseConnect.executeQuery(command);
    // A null result becomes an exception with an empty message, which the client sees as a failed
    // call.
    if (rs==null){
      throw new XmlRpcException("");
    }
    CachedRowSetImpl crs=null;
    try {
      crs = new CachedRowSetImpl();
      // populate reads every row into memory, so the row set stays usable after the statement
      // below is closed.
      crs.populate(rs);
    } catch(Exception e) {
      throw new XmlRpcException("SQL = "+command+
                                "\n"+
                                " Error during populate! IFX Driver throws error here. Error: "+e.getMessage());
    } finally {
      try {
        // Runs whether or not populate succeeded, freeing the server statement; close errors are
        // ignored.
        rs.getStatement().close();
        rs.close();
      } catch (Exception e) {}
    }

    return crs;
  }

  public String GetQueryString(String command) throws XmlRpcException{
	  return databaseConnect.GetQueryString(command);
  }
  
  public int GetQueryCount(String command)throws XmlRpcException {
    return databaseConnect.GetQueryCount(command);
  }
  
  public boolean executeSQLS(Vector<String> SQLS) throws XmlRpcException {
    return databaseConnect.execute(SQLS);
  }
  
  public boolean execute(String command) throws XmlRpcException {
    return databaseConnect.execute(command);
  }
  
  public boolean IsSQLServer() throws XmlRpcException{
    return databaseConnect.IsSQLServer();
    }

  public boolean hasReceiveFile(String Destination) throws XmlRpcException{
    // Counts TT_ACTION_FILE rows for this destination whose SendFileStart is still empty. Single
    // quotes in the destination are doubled so they stay inside the literal.
    String command = "select count(1)  from TT_ACTION_FILE" +
                     "  where Destination = '" + Destination.replace("'", "''") + "' " +
                     " and  SendFileStart is null ";
      if(GetQueryCount(command) > 0)
        return true;
      return false;
    }
}
