/*
 * Writes an SQL statement and a message to the table T_DBProtokoll_H, creating the table with SQL
 * for the current database when it does not exist yet. On SQL Server and SQLite, each entry gets
 * max(SEQ)+1 as its key, and older rows are removed on every thousandth entry. On Oracle the table
 * is created, but add_protokell_oracle writes nothing.
 */
package Datenbank;

public class DB_Protokoll
{
	private static final String TABLENAME = "T_DBProtokoll_H";

	
	public static void Add_Protokoll(DatabaseConnect con,String SQL, String MSG)
	{
		// Statements that mention the log table itself are not logged.
		if(SQL.contains(TABLENAME))return;
		// Cuts the text to its first 1909 characters, below the 2000-character columns; this
		// happens before the quotes are doubled.
		if(SQL.length() > 1910) SQL = SQL.substring(0, 1909);
		if(MSG.length() > 1910) MSG = MSG.substring(0, 1909);
		
		 // Doubling single quotes keeps the text inside the quoted literals of the insert.
		 SQL=SQL.replaceAll("'", "''");
		 MSG=MSG.replaceAll("'", "''");

		
		if(!con.Table_EXISTS(TABLENAME))
		{
			create_table(con);
		}
		
		
		if(con.IsSQLServer()|| con.IsSqlite())
		{
			add_protokell_sql(con,SQL,MSG);
		}
		else
		{
			add_protokell_oracle(con,SQL,MSG);
		}
	
		
	}
	
	
	public static void create_table(DatabaseConnect con)
	{
		// Returns early when the table exists, so calling it more than once is harmless.
		if(con.Table_EXISTS(TABLENAME))return;
		
		if(con.IsSQLServer())
		{
			create_table_sql(con);
		}
		else
		{
			if(con.IsSqlite())
			{
				create_table_Sqlite(con);
			}
			else
			{
				create_table_oracle(con);
			}
		}
	}	
	
	
	
	
	
	
	
	private static void create_table_sql(DatabaseConnect con)
	{
		String SQL="";
		
		SQL= "CREATE TABLE T_DBProtokoll_H ("+
		             "                  SEQ           numeric(10)     NOT NULL     "+
		             ",  TIMESTAMP     DATETIME   DEFAULT GETDATE() "+
	               ",  MSG           varchar(2000)                " +
		             ",  SQL           varchar(2000)\t             "+
		             ",  CONSTRAINT PK_T_DBProtokoll PRIMARY KEY (SEQ) " +
	               ") "; 
	  
		con.execute(SQL);
		
		SQL   	= "CREATE INDEX I_DBPro_DATE ON  T_DBProtokoll_H(TIMESTAMP) " ;
		con.execute(SQL);
	
	}
	
	private static void create_table_Sqlite(DatabaseConnect con)
	{
		String SQL="";
		
		SQL= "CREATE TABLE T_DBProtokoll_H ("+
		             "                  SEQ           numeric(10)   PRIMARY KEY  NOT NULL     "+
		             ",  TIMESTAMP     DATETIME   DEFAULT  CURRENT_TIMESTAMP  "+
	               ",  MSG           varchar(2000)                " +
		             ",  SQL           varchar(2000)\t               " +
	               ") ";
	  
		con.execute(SQL);
		
		SQL   	= "CREATE INDEX I_DBPro_DATE ON  T_DBProtokoll_H(TIMESTAMP) " ;
		con.execute(SQL);
	
	}
	
	
	private static void create_table_oracle(DatabaseConnect con)
	{
		String SQL="";
		
		SQL= "CREATE TABLE T_DBProtokoll_H ("+
		              "               SEQ           NUMBER(10,0)     NOT NULL     "+
		              ",  TIMESTAMP     DATE   DEFAULT sysdate        "+
	               ",  MSG           VARCHAR2(2000)                " +
		             ",  SQL           VARCHAR2(2000)\t              "+
		             ",  CONSTRAINT PK_T_DBProtokoll PRIMARY KEY (SEQ)  " +
	                ") ";
		con.execute(SQL);
		
		SQL   	= "CREATE INDEX I_DBPro_DATE ON  T_DBProtokoll_H(TIMESTAMP) " ;
		con.execute(SQL);
		
	}
	
	
	private static void add_protokell_sql(DatabaseConnect con, String SQL, String MSG)
	{
		// The next key is one above the current maximum.
		int SEQ = con.GetQueryCount("select max(SEQ) from T_DBProtokoll_H");
		SEQ++;
		String command = "Insert into T_DBProtokoll_H (SEQ,SQL,MSG)values ("+SEQ+",'"+SQL+"','"+MSG+"')";
		con.execute(command);
		
		// every 1000 entries, drop everything older than the last 2000
		if(SEQ%1000 ==0)
		{
			// Example: at SEQ 3000, rows below 1000 are deleted, which keeps keys 1000 through
			// 3000.
			con.execute("delete from T_DBProtokoll_H where SEQ < "+(SEQ-2000));
		}
		
	}
	
	private static void add_protokell_oracle(DatabaseConnect con,String SQL, String MSG)
	{
		// logging is not implemented for Oracle
	}
	
}
