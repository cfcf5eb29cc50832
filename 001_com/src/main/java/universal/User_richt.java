/*
 * Static helpers that register modules and read a user's access right, sending SQL through
 * whichever connection was set. setDatabaseConnect must be called first; it stores the connection
 * and the user id that all later calls share. Each query helper prefers the direct DatabaseConnect
 * and falls back to the client. With neither set, the helpers return 0, false or an empty string,
 * and nothing reaches a database.
 */
package universal;

import Datenbank.DatabaseConnect;

import XmlRpc.JDBC.DatabaseConnectClient;

public class User_richt {
	
	protected static DatabaseConnect databaseConnect=null;
	protected static DatabaseConnectClient DConClient=null;
	protected static String USR_ID=null;
	
	
	public static void setDatabaseConnect(DatabaseConnect d_con,String use_id)
	{
		databaseConnect = d_con;
		USR_ID=use_id;
	}
	
	public static void setDatabaseConnect(DatabaseConnectClient d_con,String use_id)
	{
		DConClient = d_con;
		USR_ID=use_id;
	
	}

	private static int GetQueryCount(String command)
	{
		if(databaseConnect!=null)
			return  databaseConnect.GetQueryCount(command);
		else if(DConClient!=null)
			return  DConClient.GetQueryCount(command);
		else 
			return 0;
	}

	private static boolean executeSQL(String command)
	{
		if(databaseConnect!=null)
			return  databaseConnect.execute(command);
		else if(DConClient!=null)
			return  DConClient.execute(command);
		else 
			return false;
	}
	
	private static String GetQueryString(String command)
	{
		if(databaseConnect!=null)
			return  databaseConnect.GetQueryString(command);
		else if(DConClient!=null)
			return  DConClient.GetQueryString(command);
		else 
			return "";
	}
	
	// Doubles single quotes so a value can be placed inside an SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Legt ein Modul an oder aktualisiert dessen Namen.
	 * @param MODULE_ID
	 * @param MODULE_NAME
	 */
	public static void create_moduls(String MODULE_ID,String MODULE_NAME)
	{
		String module_name="";
		// Inserts when no row exists for the id. Otherwise it updates only if the stored name
		// differs ignoring case, so "Sales" stored against "SALES" causes no write. MODULE_NAME
		// must not be null on the update path.
		if(GetQueryCount("select count(*) from T_MODULES_H  where MODULE_ID='"+escapeSql(MODULE_ID)+"'")<=0)
		{
			
			executeSQL("insert into T_MODULES_H (MODULE_ID,MODULE_NAME) values ('"+escapeSql(MODULE_ID)+"','"+escapeSql(MODULE_NAME)+"')");
		}
		else
		{
			module_name=GetQueryString("select MODULE_NAME from T_MODULES_H  where MODULE_ID='"+escapeSql(MODULE_ID)+"'");
			if(!MODULE_NAME.equalsIgnoreCase(module_name))
			{
				executeSQL("update T_MODULES_H  set MODULE_NAME='"+ escapeSql(MODULE_NAME)+"'  where MODULE_ID='"+escapeSql(MODULE_ID)+"'");
			}
		}
		
		
	}
	
	/**
	 * 
	 * @param MODULE_ID
	 * @return Zugriffsrecht des aktuellen Benutzers für das Modul
	 */
	public static int getUserModule_richt(String MODULE_ID)
	{
		// The ZUGRIFF_RICHT value comes back through GetQueryCount, so the result is whatever that
		// call returns for this query, and 0 when no connection is set.
		return GetQueryCount("select ZUGRIFF_RICHT from T_USR_RICHT_H  where USR_ID='"+escapeSql(USR_ID)+"' and MODULE_ID='"+escapeSql(MODULE_ID)+"'");
	}
}
