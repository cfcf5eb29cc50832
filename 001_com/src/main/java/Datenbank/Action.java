/*
 * Keeps a log of actions in the table TT_ACTION_GP. Each createAction overload copies its
 * arguments into fields and then delegates to the three-argument version. That version takes a new
 * id, fills in the group and the year-month if they are missing, and inserts one row with a
 * timestamp written in the SQL of the current database. A constructor that takes an existing
 * action number first loads that action's group, TLN_ID and JAHR_MONAT, so a later createAction
 * adds the new action to the same group. Static helpers set the STATUS column of any action, and
 * addActionR links this action to another one.
 */
package Datenbank;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import tools.logging.OrbLogger;

public class Action
{
	/**
	 * These values are written to the STATUS column by setActionStatus.
	 */
	private final static String AC_OK = "AC_OK";
	private final static String AC_CANCELED = "AC_CANCELED";
	private final static String AC_STORNIERT = "AC_STORNIERT";
	
	private String code;
	/**
	 * Stays -1 until getSequenceId or the loading constructor sets it; every call to createAction
	 * replaces it.
	 */
	private long   id = -1;
	/**
	 * -1 means no group is set, so createAction uses the new id as the group; the first action of
	 * a chain becomes its own group.
	 */
	private long   ACTION_GRP= -1;
	private String TLN_ID = "";
	private String JAHR_MONAT= "";

	private String USR_ID  ="";
	private DatabaseConnect      con;
	private Date   timeStamp;
	/**
	 * Used only by getTIMESTAMP, which is called only inside the synchronized block of
	 * createAction.
	 */
	private static SimpleDateFormat SDF_120 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


	
	public Action(DatabaseConnect con)
	{
		this.con = con;
	}
	
	
	/**
	 * Each of the three lookups matches the row whose ACTION equals VORGANGSNR; the id is set
	 * directly without a query.
	 */
	public Action(DatabaseConnect con,long VORGANGSNR)
	{
		this.con = con;
		this.id  = VORGANGSNR;		
		
		this.ACTION_GRP = con.GetQueryCount("select ACTION_GRP from TT_ACTION_GP  where ACTION ="+ VORGANGSNR);
		this.TLN_ID     = con.GetQueryString("select TLN_ID from TT_ACTION_GP     where ACTION ="+ VORGANGSNR);
		this.JAHR_MONAT = con.GetQueryString("select JAHR_MONAT from TT_ACTION_GP where ACTION ="+ VORGANGSNR);
		
		
	}
	
	public boolean createAction(String code, String USR_ID, String info)
	{	
		
		// Locking on the class makes id allocation and insert one step for all instances in this
		// JVM, so two threads here never both read the same max(ACTION).
		synchronized (Action.class) 
		{
			this.USR_ID = USR_ID;
			this.code = code;
			
			if(!getSequenceId())
			{
				return false;
			}
			
			timeStamp = new Date(System.currentTimeMillis());
			
			// Example: with no group set and a new id of 57, both ACTION and ACTION_GRP are
			// written as 57.
			if(ACTION_GRP==-1) ACTION_GRP = id;
			
		  // The result is an SQL expression and not a literal, so it is added to the values
		  // without quotes.
		  String SysDate = getTIMESTAMP(new Date());
		  String sql_insert  =" ACTION" + ", ACTION_GRP, ACTION_CODE, TIMESTAMP, USR_ID, INFO ";
			String sql_values =  "'"+id+"'," + "'"+ACTION_GRP+"'," +"'"+escapeSql(code)+"', "+ SysDate+","+ "'"+escapeSql(USR_ID)+"',"+ "'"+escapeSql(info)+"'";
			
			
			if(TLN_ID.length()>0)
			{
				sql_insert = sql_insert +",TLN_ID";
				sql_values = sql_values +",'"+ escapeSql(TLN_ID)+"'";
			}
			
			// fall back to the current year and month (YYYYMM)
			if(JAHR_MONAT.length()<=1)
			{
				Calendar cal = new GregorianCalendar();
				cal.setTime(new Date());
				// Calendar.MONTH counts from zero, hence the +1; a MONTH of 11 gives year*100+12.
				JAHR_MONAT = String.valueOf(cal.get(Calendar.YEAR )*100+cal.get(Calendar.MONTH )+1);
			}
			
			// JAHR_MONAT is inserted without quotes, so it has to be numeric text.
			if(JAHR_MONAT.length()>0)
			{
				sql_insert = sql_insert +",JAHR_MONAT";
				sql_values = sql_values +","+ JAHR_MONAT;
			}
			
			String sql =  "INSERT INTO TT_ACTION_GP (" + sql_insert   +" ) "
					+                    "VALUES ("+ sql_values +" ) ";

			// On failure, id, timeStamp and JAHR_MONAT keep their new values even though no row
			// was written.
			if(!con.execute(sql))
			{
				return false;
			}
			
			
			return true;
		}
		
	}
	
	public boolean createAction(String code, String USR_ID,  String TLN_ID ,String info)
	{	
		this.TLN_ID= TLN_ID;
		return createAction(code,USR_ID,info);
	}
	
	
	public boolean createAction(String code,long ACTION_GRP,  String USR_ID,String info)
	{	
		this.ACTION_GRP= ACTION_GRP;
		return createAction(code, USR_ID,info);
	}
	
	
	public boolean createAction(String code,long ACTION_GRP,  String TLN_ID,int JAHR_MONAT, String USR_ID,String info)
	{	
		this.ACTION_GRP= ACTION_GRP;
		this.TLN_ID= TLN_ID;
		this.JAHR_MONAT= String.valueOf(JAHR_MONAT);
		return createAction(code, USR_ID,info);
	}
	
	
	public boolean createAction(String code,long ACTION_GRP,  String TLN_ID,int JAHR_MONAT)
	{	
		this.ACTION_GRP= ACTION_GRP;
		this.TLN_ID= TLN_ID;
		// Uses the fixed user "0001" and empty info text.
		String USR_ID = "0001";
		String info = "";
		this.JAHR_MONAT= String.valueOf(JAHR_MONAT);
		return createAction(code, USR_ID,info);
	}
	
	
	
	/**
	 * On Oracle the id comes from the sequence; on SQL Server and SQLite it is max(ACTION)+1, and
	 * an empty table gives a NULL that getLong reads as 0, so the id is 1. Returns false only when
	 * the query throws.
	 */
	private boolean getSequenceId() 
	{
			String sql = " SELECT SEQ_TT_ACTION_GP.NextVal FROM dual ";
			if(con.IsSQLServer() || con.IsSqlite()) sql = " SELECT max(ACTION) from TT_ACTION_GP  ";
			
			ResultSet RS	= con.executeQuery(sql);	
			boolean rs_b= false;

			try
			{
				if(RS.next())
				{
					id = RS.getLong(1);
				  rs_b= true;
				}
				
				
				if(con.IsSQLServer() || con.IsSqlite())
				{
					id = id +1;
					rs_b= true;
				}

				

			}
			catch(SQLException e)
			{
				OrbLogger.logError("Error with command: " + sql);
				OrbLogger.logError(e);
				e.printStackTrace();
				rs_b= false;
			}
			
			if(RS != null)
			{
				try
				{
					// Closing the statement as well releases the statement that executeQuery
					// opened for this result set.
					RS.getStatement().close();
					RS.close();
				}
				catch(SQLException ignore)
				{
					// ignored
				}
				
				RS = null;

			}
			
			
			return rs_b;
	}
	
	private String getTIMESTAMP (Date datetime)
	{
		 String TIMESTAMP = "";  
		
		// SQL Server style 120 reads the text as yyyy-mm-dd hh:mi:ss, which matches SDF_120.
		if(con.IsSQLServer() )
		{
			TIMESTAMP = "convert(datetime,'"+SDF_120.format(datetime)+"',120)";
		}
		else
		{
			if(con.IsSqlite())
			{
				TIMESTAMP = "datetime('"+SDF_120.format(datetime)+"')";
			}
			else
			{
				TIMESTAMP = "to_date('"+SDF_120.format(datetime)+"','YYYY-MM-DD HH24:MI:SS')";
			}
		}
		
		return TIMESTAMP;
	}

	private static String escapeSql(String value)
	{
		// Doubling single quotes keeps the value inside its SQL string literal.
		return value == null ? null : value.replace("'", "''");
	}


	/**
	 * @return Returns the code.
	 */
	public String getCode()
	{
		return code;
	}
	/**
	 * @return Returns the id.
	 */
	public long getId()
	{
		return id;
	}
	
	public long getACTION_GRP()
	{
		return ACTION_GRP;
	}
	
	/**
	 * @return Returns the date.
	 */
	public Date getDate()
	{
		return timeStamp;
	}
	
	public String getTLN_ID() 
	{
		return TLN_ID;
	}

	public String getJAHR_MONAT()
	{
		return JAHR_MONAT;
	}

	public String getUSR_ID() 
	{
		return USR_ID;
	}
	
	public DatabaseConnect getcon() 
	{
		return con;
	}

	public static boolean storniereAction(DatabaseConnect databaseConnect,String sVorgang)
	{
		return setActionStatus( databaseConnect, sVorgang, Action.AC_STORNIERT);
	}
	
	public static boolean AC_OKAction(DatabaseConnect databaseConnect,String sVorgang)
	{
		return setActionStatus( databaseConnect, sVorgang, Action.AC_OK);
	}
	
	public static boolean AC_CANCELEDAction(DatabaseConnect databaseConnect,String sVorgang)
	{
		return setActionStatus( databaseConnect, sVorgang, Action.AC_CANCELED);
	}
	
	
	

	private static boolean setActionStatus(DatabaseConnect databaseConnect, String sActionId, String sStatus)
	{
		// A null or empty id returns false without touching the database; ACTION is compared with
		// a quoted string.
		if (sActionId==null || sActionId.equals("")) return false;
		 String command=  "update TT_ACTION_GP set STATUS = '" + escapeSql(sStatus) + "' where ACTION = '"+escapeSql(sActionId)+"'";			
 	   return databaseConnect.execute(command);
	}
	
	
	  /**
	   * Writes this action's id as ACTION1; call it after createAction or the loading constructor
	   * so that id is no longer -1. The result of execute is ignored.
	   */
	  public void addActionR(String ActionD_ID,String MEMO)
	  {
	   con.execute
	   (
	     "insert into  TT_ACTION_R (ACTION1,ACTION2,MEMO) values ("
	    +id
	    +",'"
	    +escapeSql(ActionD_ID)
	    +"','"
	    +escapeSql(MEMO)
	    +"') "
	   );
	  
	  }


	
	
}
