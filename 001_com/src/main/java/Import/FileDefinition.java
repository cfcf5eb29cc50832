/*
 * Loads the column layout of one file definition from TT_FILEDEFINITION_D and uses it to parse
 * input lines and to build SQL text. The constructor reads every column row in ascending VON order
 * into Spalten_all and copies the IO-flagged rows into Spalten_IO. The parse methods write each
 * line's fields into those shared column objects, and the SQL helpers then read the current values
 * back out, so a line must be parsed before its values are used. Table-creation methods build DDL
 * for a target table, its _H history table and a check table pair, branching on whether the
 * connection is SQL Server. Several results are cached on first use and so reflect the columns as
 * loaded at construction.
 */
package Import;

import Datenbank.DatabaseConnect;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import tools.logging.OrbLogger;

public class FileDefinition
{
	/**
	 * ID is quoted into the load query and into every generated DEFAULT clause of the FILEDEF_ID
	 * column.
	 */
	private String                     		   ID	             = ""; 
  	private String							   Name      = ""; 
  	private String						       Memo      = ""; 
  	private DatabaseConnect 			             con 		 = null;
  	
	/**
	 * Holds all column rows in ascending VON order; Spalten_IO below holds the isIO subset as the
	 * same objects, so a value set through one list is visible through the other.
	 */
	private LinkedList<FileDefinitionSpalt>    Spalten_all   = new LinkedList<FileDefinitionSpalt>();
	private LinkedList<FileDefinitionSpalt>    Spalten_IO    = new LinkedList<FileDefinitionSpalt>();
	
	
	/**
	 * Lazy caches: tableHeader and SP_default_value stay fixed once built, while SPName_List is
	 * rebuilt only while it is empty.
	 */
	private String[]                           tableHeader   = null;
	private String[]                           SP_default_value = null;
	private String							   SPName_List   = null;
	
  	/**
  	 * Loads the columns at once, so con must already be able to run queries when the object is
  	 * built.
  	 */
  	public FileDefinition(DatabaseConnect con,String ID)
	{
  		this.con          = con;
		this.ID           = ID;
		
		getFileDefinition(); 
	}
  	/**
  	 * Name and Memo are set after the load; the other constructor leaves Name as "", which is what
  	 * toString then returns.
  	 */
  	public FileDefinition(DatabaseConnect con,String ID,String Name,String Memo)
	{
  		this(con,ID);
  		this.Name         = Name;
  		this.Memo         = Memo; 
	}
  	private  void getFileDefinition()
	{
  		// Doubling single quotes keeps an apostrophe in ID from ending the SQL literal; a null ID
  		// is concatenated as the text null.
  		String safeId = (ID == null) ? null : ID.replace("'", "''");
  		String command=  "select * from TT_FILEDEFINITION_D where ID = '"+safeId+"' order by VON ";
  		ResultSet RS = con.executeQuery(command);
		// A null result returns before the lists are touched, leaving both empty on construction.
		if (RS == null){return ;}
		try
		{
			Spalten_all.clear();
			while(RS.next())
			{
				FileDefinitionSpalt FDS = new FileDefinitionSpalt(
						                                   RS.getString("Spaltname"),
						                                   RS.getString("isKey"),
						                                   RS.getString("ISCHECK"),
						                                   RS.getString("IsTarget"),
						                                   RS.getString("IsIO"),
						                                   RS.getString("Type"),
						                                   RS.getInt("von"),
						                                   RS.getInt("bis"),
						                                   RS.getString("Datum_Format"),
						                                   RS.getString("IMP_Value"),
						                                   RS.getString("IMP_S")
						                                 ); 
				Spalten_all.add(FDS);
			}
		}
		catch (SQLException e) 
		{
			// On a read error the rows read so far stay in Spalten_all, and the method still goes
			// on to close and to build Spalten_IO.
			OrbLogger.logError("Fehler bei FileDefinition lesen.");
			OrbLogger.logError(e);
			e.printStackTrace();
		} 
		
		try
		{
			// The statement behind the result set is closed too, so the query does not leave it
			// open on the connection.
			RS.getStatement().close();
			RS.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		} 
		
		
		// Spalten_IO is rebuilt from Spalten_all and keeps its VON order, which the parse methods
		// rely on when assigning fields.
		Spalten_IO.clear();
	    for(int i = 0 ; i < Spalten_all.size();i++)
	    {
	    	FileDefinitionSpalt SP = Spalten_all.get(i);
	    	if (SP.getisIO())
	    	{    	       Spalten_IO.add(SP);     
	    	}
	     }
	}
  	
  	
  	
	/**
	 * Returns whatever con.execute reports for the whole batch built by getZielTabelle_SQL.
	 */
	public boolean CreateZielTabelle(String ZielTabelleName)
	{ 
		boolean rb = true;
		Vector<String> SQLS = getZielTabelle_SQL(ZielTabelleName);
		rb = con.execute(SQLS);
		return rb;
	 
	}
	
	/**
	 * The target table holds the bookkeeping columns SEQ, ENABLE, DISABLE, Action, last_cert,
	 * EXPORTED and FILEDEF_ID plus every isTarget column; SQL Server numbers SEQ with an identity
	 * column, the other branch adds a sequence and an insert trigger instead.
	 */
	public Vector<String> getZielTabelle_SQL(String ZielTabelleName)
	{ 
		
		Vector<String> SQLS = new Vector<String>();
		
		if (con.IsSQLServer())
		{
			String command  = "CREATE TABLE "+ZielTabelleName+"( \n"+
			 			      " SEQ        bigint identity   NOT NULL , \n"+
					          " ENABLE     numeric(15,0)  NOT NULL , \n"+
						      " DISABLE    numeric(15,0)   , \n"+
						      " Action     numeric(15,0)   , \n"+
						      " last_cert  numeric(15,0)   , \n"+
						      " EXPORTED   numeric(15,0)   , \n"+
						      " FILEDEF_ID varchar(10) DEFAULT '"+this.ID +"' NOT NULL,\n"+
						      		getCreateSpaltenSQL(true) + "    , \n"+
					          " CONSTRAINT PK_TT_" +ZielTabelleName+"01 PRIMARY KEY (SEQ)  ) \n"; 
			SQLS.add(command);
		} 
		else
		{
			String command = "CREATE TABLE "+ZielTabelleName+"( \n"+
					          " SEQ       NUMBER(20)  NOT NULL , \n"+
		                      " ENABLE    NUMBER(15)  NOT NULL , \n"+
					          " DISABLE   NUMBER(15)   , \n"+
						      " Action    NUMBER(15)   , \n"+
						      " last_cert NUMBER(15)   , \n"+
						      " EXPORTED  NUMBER(15)   , \n"+
						      " FILEDEF_ID VARCHAR2(10) DEFAULT '"+this.ID +"' NOT NULL,\n"+
						      		getCreateSpaltenSQL(true)+" , \n"+
					          " CONSTRAINT PK_TT_" +ZielTabelleName+"01 PRIMARY KEY (SEQ)   USING INDEX ) \n"; 
			SQLS.add(command);
			// The sequence and the before-insert trigger together fill SEQ on insert, taking the
			// place of the identity column.
			command = "CREATE SEQUENCE SEQ_"+ZielTabelleName+
                        " MINVALUE 1 MAXVALUE 999999999999999999999999999 INCREMENT BY 1 START WITH 1 CACHE 20 ORDER NOCYCLE ";
			SQLS.add(command);
			command = "	CREATE OR REPLACE TRIGGER trg_"+ZielTabelleName+"_Insert "+
					  " BEFORE INSERT ON "+ZielTabelleName+" FOR EACH ROW "+
					  " BEGIN "+
					  "	   SELECT SEQ_"+ZielTabelleName+".NEXTVAL INTO :NEW.SEQ FROM dual; "+
					  "	END; "; 
			SQLS.add(command);
		}
		 
		// Only columns that are both key and target are indexed; keys A and B give "A , B ", and
		// with no such column the unique index is skipped.
		String keyList = getSelectSpalten_SQL(true,true);
		if (keyList.length()>0)
		{
			SQLS.add("CREATE UNIQUE INDEX "+ZielTabelleName+"_key ON "+ZielTabelleName+" ("+keyList+") ");
		}
		// The EXPORTED index is added in both dialects and regardless of keys.
		SQLS.add("CREATE INDEX "+ZielTabelleName+"_EXPORTED ON "+ZielTabelleName+" (EXPORTED) ");
		
		
		return SQLS;

	 
	}
	public boolean CreateZielTabelle_history(String ZielTabelleName)
	{ 
		boolean rb = true;
		Vector<String> SQLS = getZielTabelle_history(ZielTabelleName);
		rb = con.execute(SQLS);
		return rb;
	 
	}
 
	/**
	 * The _H table keeps one row per version of a target row, keyed by SEQ and ENABLE; only the
	 * SQL Server branch also creates the trigger that fills it.
	 */
	public Vector<String> getZielTabelle_history(String ZielTabelleName)
	{ 
		Vector<String> SQLS = new Vector<String>();
		if (con.IsSQLServer())
		{
			String command ="CREATE TABLE "+ZielTabelleName+"_H ( \n"+
			                " SEQ          numeric(20,0)  NOT NULL , \n"+
			                " last_cert    numeric(15,0)  NOT NULL , \n"+
			                " ENABLE       numeric(15,0)  NOT NULL , \n"+
					        " DISABLE      numeric(15,0)  , \n"+
					        " FILEDEF_ID varchar(10) DEFAULT '"+this.ID +"' NOT NULL,\n"+
					        		getCreateSpaltenSQL(true)+" , \n"+
						    " CONSTRAINT PK_"+ZielTabelleName+"02 PRIMARY KEY (SEQ,ENABLE) ) \n";
			SQLS.add(command);
			
			// Trace for a row with SEQ 7 whose ENABLE goes from 100 to 200: any _H row (7,200) is
			// deleted, the open row (7,100) gets DISABLE 200, then (7,200) is inserted with the
			// current values; an update of DISABLE alone copies it to the _H row with the same SEQ
			// and ENABLE.
			String CREATE_TRIGGER = " CREATE TRIGGER trig_INSERT_"+ZielTabelleName+"H ON "+ZielTabelleName+" \n"+
									" AFTER UPDATE,INSERT  \n"+
									" AS \t\t\n"+
									" Begin  \n\n"+
									"\tif update(ENABLE) \n"+
									"\tbegin \n "+
									"       delete from  "+ZielTabelleName+"_H from INSERTED \n"+
									"       where "+ZielTabelleName+"_H.SEQ   =INSERTED.SEQ  \n"+
									"        and  "+ZielTabelleName+"_H.ENABLE=INSERTED.ENABLE;  \n\n"+
									"      UPDATE "+ZielTabelleName+"_H SET DISABLE = INSERTED.ENABLE  \n"+
									"      FROM INSERTED \n"+
									"      WHERE "+ZielTabelleName+"_H.SEQ = INSERTED.SEQ \n"+
									"      and  "+ZielTabelleName+"_H.ENABLE < INSERTED.ENABLE\n "+
									"      and "+ZielTabelleName+"_H.DISABLE is null ;\n\n"+
									"\t\tinsert into "+ZielTabelleName+"_H (SEQ,last_cert,ENABLE,DISABLE,FILEDEF_ID," +this.getSelectSpalten_SQL(false,true)+")  \n"+
								    "\t\tselect SEQ,last_cert,ENABLE,DISABLE,FILEDEF_ID," +this.getSelectSpalten_SQL(false,true)+"  \n"+
								    "       from INSERTED; \n"+
								    "\tend  \n\n"+
								    "   if UPDATE (DISABLE)  \n"+
								    "   BEGIN \n"+
								    "   \tUPDATE "+ZielTabelleName+"_H SET DISABLE = INSERTED.DISABLE \n"+
								    "       FROM INSERTED \n"+
								    "       WHERE "+ZielTabelleName+"_H.SEQ    = INSERTED.SEQ     \n"+
								    "       and   "+ZielTabelleName+"_H.ENABLE = INSERTED.ENABLE  \n"+
								    "   END\t\n\n"+
									" End; \n";

			SQLS.add(CREATE_TRIGGER);
		}
		else
		{
			// This branch creates only the table; no trigger is generated for it here.
			String command ="CREATE TABLE "+ZielTabelleName+"_H ( \n"+
			                " SEQ          NUMBER(20)  NOT NULL , \n"+
			                " last_cert    NUMBER(15)  NOT NULL , \n"+
			                " ENABLE       NUMBER(15)  NOT NULL , \n"+
					        " DISABLE      NUMBER(15)  , \n"+
					        " FILEDEF_ID VARCHAR2(10) DEFAULT '"+this.ID +"' NOT NULL,\n"+
					        		getCreateSpaltenSQL(true)+" , \n"+
						    " CONSTRAINT PK_"+ZielTabelleName+"02 PRIMARY KEY (SEQ,ENABLE)   USING INDEX ) \n";
			SQLS.add(command);
		}
		// The history key index is not unique because one key has one row per ENABLE value.
		String keyList = getSelectSpalten_SQL(true,true);
		if (keyList.length()>0)
		{
			SQLS.add("CREATE INDEX "+ZielTabelleName+"_H_key ON "+ZielTabelleName+"_H ("+keyList+") ");
		}
		return SQLS;
	}
	/**
	 * Both tables are attempted even if the first fails, and the result is true only if both
	 * succeed; A must come first because _D references it.
	 */
	public boolean CreateCheckTabelle(String checkTabelleName)
	{
		boolean  rb = true;
		rb = CreateCheckTabelle_A(checkTabelleName);
		rb = CreateCheckTabelle_D(checkTabelleName) && rb;
		return rb;
	}
	private boolean CreateCheckTabelle_A(String checkTabelleName)
	{
		boolean rb = true;
		Vector<String> SQLS =getCheckTabelle_A(checkTabelleName);
		rb = con.execute(SQLS);
		return rb;
		
	}
	/**
	 * The check table holds one row per Action, keyed on Action, with the counters of one import
	 * run.
	 */
	public Vector<String> getCheckTabelle_A(String checkTabelleName)
	{ 
		// welche Datei ist konvertiert worden
		// Time of Action                       
		// Status 
		Vector<String> SQLS = new Vector<String>();
		
		if (con.IsSQLServer())
		{
			String command  = "CREATE TABLE "+checkTabelleName+"( \n"+
			                  " Action    numeric(15,0)  NOT NULL , \n"+
			                  " FILEDEF_ID VARCHAR(10) DEFAULT '"+this.ID +"' NOT NULL,\n"+
					          " last_cert numeric(15,0)           , \n"+
					          " FileName  VARCHAR(200)            , \n"+
					          " Status    VARCHAR(10)             , \n"+ // Exports/Import
					          " Total     numeric(9,0)            , \n"+ // Gesamt anzahl Sätz in Quelle
					          " Equal     numeric(9,0)            , \n"+ // unv
					          " Changed   numeric(9,0)            , \n"+ // geändert
					          " New       numeric(9,0)            , \n"+ // neu
					          " Del       numeric(9,0)            , \n"+ // histore
					          " Error     numeric(9,0)            , \n"+ // Fehler
					          " Doppelt   numeric(9,0)            , \n"+ // Fehler
					          " CONSTRAINT PK_"+checkTabelleName+"01 PRIMARY KEY (Action) )\n"; 
			SQLS.add(command);		

		}
		else
		{ 
			String command = "CREATE TABLE "+checkTabelleName+"( \n"+
					         " Action    NUMBER(15)  NOT NULL , \n"+
			                 " FILEDEF_ID VARCHAR2(10) DEFAULT '"+this.ID +"' NOT NULL,\n"+
				             " last_cert NUMBER(15)     , \n"+
					         " FileName  VARCHAR2(200)  , \n"+
					         " Status    VARCHAR2(10)   , \n"+
					         " Total     NUMBER(9)      , \n"+
					         " Equal     NUMBER(9)      , \n"+
					         " Changed   NUMBER(9)      , \n"+
					         " New       NUMBER(9)      , \n"+
					         " Del       NUMBER(9)      , \n"+
					         " Error     NUMBER(9)      , \n"+
					         " Doppelt   NUMBER(9)      , \n"+
					         " CONSTRAINT PK_"+checkTabelleName+"01 PRIMARY KEY (Action)   USING INDEX )\n"; 
			SQLS.add(command);
		}
		
		return SQLS;

	}
	private boolean CreateCheckTabelle_D(String checkTabelleName)
	{
		boolean rb = true;
		Vector<String> SQLS = getCheckTabelle_D(checkTabelleName);
		rb = con.execute(SQLS);
		return rb;		
	}
	/**
	 * The _D table holds one row per raw line of an Action, keyed by Action and Nummer, with all
	 * defined columns rather than only the target ones.
	 */
	public Vector<String> getCheckTabelle_D(String checkTabelleName)
	{
		Vector<String> SQLS = new Vector<String>();
		
		if (con.IsSQLServer())
		{
			String command = "CREATE TABLE "+checkTabelleName+"_D ( \n"+
					          " Action    numeric(15,0)  NOT NULL , \n"+       //ID von A
					          " Nummer    numeric(8,0)   NOT NULL , \n"+       //Nr der Temp Datei
					          " Line      VARCHAR(2000)       \t , \n"+     //Roh daten
					          " Status    VARCHAR(10)         \t , \n"+     //statt Index 0=neu
					          " Nummer2   numeric(8,0)            , \n"+
					          		getCreateSpaltenSQL(false) + " \t\t     , \n"+
					          " CONSTRAINT PK_"+checkTabelleName+"03 PRIMARY KEY (Action,Nummer) ) \n"; 
			SQLS.add(command);
			// The foreign key needs the table from getCheckTabelle_A to exist before this
			// statement runs.
			command= " ALTER TABLE "+checkTabelleName+"_D ADD CONSTRAINT FK_"+checkTabelleName+"01 FOREIGN KEY (Action) REFERENCES "+checkTabelleName+" (Action)  \n"; 
			SQLS.add(command);
		} 
		else
		{
			String command = "CREATE TABLE "+checkTabelleName+"_D ( \n"+
					         " Action    NUMBER(15)  NOT NULL , \n"+                //ID von A
					         " Nummer    NUMBER(8)   NOT NULL , \n"+                //Nr der Temp Datei
					         " Line      VARCHAR2(2000)       , \n"+              //Roh daten
					         " Status    VARCHAR2(10)         , \n"+              //statt Index 0=neu
					         " Nummer2    NUMBER(8)           , \n"+
					        		getCreateSpaltenSQL(false) + " , \n"+    
					         " CONSTRAINT PK_"+checkTabelleName+"03 PRIMARY KEY (Action,Nummer)   USING INDEX ) \n"; 
			SQLS.add(command);
			command= " ALTER TABLE "+checkTabelleName+"_D ADD CONSTRAINT FK_"+checkTabelleName+"01 FOREIGN KEY (Action) REFERENCES "+checkTabelleName+" (Action)  \n"; 
			SQLS.add(command);
		}
		// Here all key columns count, target or not; the unique index covers Action, the keys and
		// Nummer2.
		String keyList = getSelectSpalten_SQL(true,false);
		if (keyList.length()>0)
		{
			SQLS.add("CREATE UNIQUE INDEX "+checkTabelleName+"_D_key ON "+checkTabelleName+"_D (Action,"+keyList+",Nummer2) ");
		}
		return SQLS;
	}

	//---------------------------------------- In/Out -----------------------------------------------
	public boolean setSpaltenValue_FIX(String line)
	{
		try
		{
			// von and bis are 1-based and inclusive, so von 3 and bis 5 take substring(2,5), the
			// third to fifth characters; a line too short throws, the method returns false, and
			// columns already set keep their new values.
			for (int i =0; i < Spalten_IO.size(); i++)
			{
				FileDefinitionSpalt FDS = Spalten_IO.get(i);
				String str =line.substring(FDS.getvon()-1, FDS.getbis());
				FDS.setValue(str);
			}
			return true;
		}
		catch(Exception e)
		{
			OrbLogger.logError(e);
			e.printStackTrace();
			return false;
		}
	}

	public boolean setSpaltenValue_CSV(String line,String trenenzeichen)
	{
		try
		{
	 	    // A configured delimiter written as the two characters backslash and t is turned into
	 	    // a real tab.
	 	    if (trenenzeichen.equalsIgnoreCase("\\t"))
	 	    {
	 	    	trenenzeichen = "\t";
	 	    }
	 	    // delimiters are returned as tokens; a delimiter in place of a value means an empty field
	 	    StringTokenizer st = new StringTokenizer((trenenzeichen.trim().length() == 0 ? line : line.trim()), trenenzeichen+"",true);
			for (int i =0; i < Spalten_IO.size(); i++)
			{
				FileDefinitionSpalt FDS = Spalten_IO.get(i);
				// Trace for "a;;c" with ";" and three columns: tokens are a ; ; c, so column 1
				// takes a and skips one ";", column 2 meets ";" and gets "", column 3 takes c;
				// columns beyond the tokens get "".
				String str =st.hasMoreTokens() ? st.nextToken() : "";
				if (str.equals(trenenzeichen))
				{
					str = "";
				}
				else
				if (i < Spalten_IO.size()-1)
				{
					// After a real value the following delimiter is consumed, except after the
					// last column, where none need follow.
					st.nextToken();
				}
				FDS.setValue(str);
			}
			return true;
		}
		catch(Exception e)
		{
			OrbLogger.logError(e);
			e.printStackTrace();
			return false;
		}
	}

	//---------------------------for andere ZUGRIFFE --------------------------------------------
	public String getID(){return ID;}
	public String getName(){return Name;}
	public String getMemo(){return Memo;}
	public String toString() { return Name;}
	
	//------------------------ for  SQL --------------------------------------------------------- 
	
	private String getCreateSpaltenSQL(boolean Only_IsTarget)
	{
		String SQL = "";
		for (int i = 0 ; i < Spalten_all.size();i++)
		{
			FileDefinitionSpalt FDS = Spalten_all.get(i);
			if (!Only_IsTarget || FDS.getisTarget())
			{
				if (SQL.length()>0)
				{
					SQL += " , \n";   
				}
				SQL +=FDS.getSpaltname() + "  " +FDS.getType();
			}	
		}
		return SQL;
	}
    /**
     * Builds "A = v1 , B = v2 " from the values last parsed, formatting each value for the
     * connection's dialect.
     */
    public String getLineUpdate_IO()
	{
		String SQL = "";
		for (int i = 0 ; i < Spalten_IO.size();i++)
		{
			if (SQL.length()>0)
			{
				SQL += " , ";
			}
			SQL +=Spalten_IO.get(i).getSpaltname() + " = "+ Spalten_IO.get(i).getValue_SQL(con.IsSQLServer())+" ";
			
		}
		return SQL;
	}
    /**
     * The list is cached because Spalten_IO does not change after construction; with no IO columns
     * it is rebuilt as "" on each call.
     */
    public String    getSpaltens_IO()
    {
    	if (this.SPName_List == null)
    	{
    		SPName_List = "";
    	}
    	if ( SPName_List.length() == 0)
    	{
    		for (int i = 0; i <this.Spalten_IO.size();i++)
    		{
    			if (SPName_List.length()>0)
    			{
    				SPName_List +=" , ";
    			}    	
    			SPName_List +=this.Spalten_IO.get(i).getSpaltname();
    		}
    	}
    	return SPName_List;
    }
	
	/**
	 * Values come in the same order as getSpaltens_IO, so the two strings can serve as an insert's
	 * column list and VALUES list.
	 */
	public String getValues_IO()
	{
		String SQL = "";
		for (int i = 0 ; i < Spalten_IO.size();i++)
		{
			if (SQL.length()>0)
			{
				SQL += " , ";
			}
			SQL +=Spalten_IO.get(i).getValue_SQL(con.IsSQLServer())+" ";
		}
		return SQL;
	}
	
	/**
	 * Both filters are optional; each selected name is followed by a space and joined by " , ".
	 */
	public String getSelectSpalten_SQL(boolean onlyKey,boolean onlyTarget)
	{
		String SQL = "";
		for (int i = 0 ; i < Spalten_all.size();i++)
		{
			if ((!onlyKey || Spalten_all.get(i).getisKey()) && 
				(!onlyTarget || Spalten_all.get(i).getisTarget()))
			{
				if (SQL.length()>0)
				{
					SQL += " , ";
				}
				SQL +=Spalten_all.get(i).getSpaltname()+" ";
			}
		}
		return SQL;
	}
	
	/**
	 * Joins key = current value with " and "; with no key columns the result is "".
	 */
	public String getWhereKey()
	{
		String SQL = "";
		for (int i = 0 ; i < Spalten_all.size();i++)
		{
			if (Spalten_all.get(i).getisKey())
			{
				if (SQL.length()>0)
				{
					SQL += " and ";
				}
				String keyName = Spalten_all.get(i).getSpaltname();
				String keyValue =Spalten_all.get(i).getValue_SQL(con.IsSQLServer());
				SQL +=keyName + " = "+keyValue + " ";
			}
		}
		return SQL;
	}
	
	/**
	 * Builds a join condition between two table aliases, e.g. aliases Z and C with key K give "Z.K
	 * = C.K ".
	 */
	public String getWhereKey(String T_Z,String T_CH)
	{
		String SQL = "";
		for (int i = 0 ; i < Spalten_all.size();i++)
		{
			if (Spalten_all.get(i).getisKey())
			{
				if (SQL.length()>0)
				{
					SQL += " and ";
				}
				String keyName = Spalten_all.get(i).getSpaltname();
				SQL += T_Z+"."+keyName + " = "+T_CH+"."+keyName + " ";
			}
		}
		return SQL;
	}
	/**
	 * Same form as the alias key join, but over the isCheck columns.
	 */
	public String getWhereCheck(String T_Z,String T_CH)
	{
		String SQL = "";
		for (int i = 0 ; i < Spalten_all.size();i++)
		{
			if (Spalten_all.get(i).getisCheck())
			{
				if (SQL.length()>0)
				{
					SQL += " and ";
				}
				String keyName = Spalten_all.get(i).getSpaltname();
				SQL += T_Z+"."+keyName + " = "+T_CH+"."+keyName + " ";
			}
		}
		return SQL;
	}
	
	/**
	 * The cached array itself is returned, so every caller shares and can alter the same array.
	 */
	public String[] gettableHeader_All()
	{
		if (tableHeader == null)
		{
			tableHeader   = new String[Spalten_all.size()];
			for (int i = 0 ; i < Spalten_all.size();i++)
			{
				tableHeader[i] = Spalten_all.get(i).getSpaltname();
			}
		}
		return tableHeader;
	}
	/**
	 * A new array is built on each call, holding the values as last set.
	 */
	public String[] getLineValue_All()
	{
		
		String[] LineValue   = new String[Spalten_all.size()];
		for (int i = 0 ; i < Spalten_all.size();i++)
		{ 
			LineValue[i] = Spalten_all.get(i).getValue();  
		}
		return LineValue;
	}     
	public String[] gettableHeader_IO()
	{
		String[] LineValue   = new String[Spalten_IO.size()];
		for (int i = 0 ; i < Spalten_IO.size();i++)
		{
			LineValue[i] = Spalten_IO.get(i).getSpaltname();
		}
		return LineValue;
	}
	
 
	
	public List<String> getSpaltenList_onlyIsTarget_ohne_key()
	{
		List<String> SpaltenList = new ArrayList<String>();
		for (int i = 0 ; i < Spalten_all.size();i++)
 
		{
			if (Spalten_all.get(i).getisTarget() && !Spalten_all.get(i).getisKey() )
			{
				SpaltenList.add(Spalten_all.get(i).getSpaltname());
			}
		}
		return SpaltenList;
	}
	
	/**
	 * Returns on the first column flagged as COL_STATUS.
	 */
	public boolean hasCOL_STATUS()
	{
		for (int i = 0 ; i < Spalten_all.size();i++)
	    {
			if (Spalten_all.get(i).getisCOL_STATUS())
			{
				return true;
			}
		}
		return false;
	}
 
	/**
	 * For columns whose IMP_S is not Y and whose IMP_Value is not blank, builds "name = IMP_Value"
	 * with IMP_Value inserted as an unquoted SQL expression; unlike getSP_default_value this list
	 * is rebuilt on each call.
	 */
	public String[] getSPsUpdate_sqls()
	{	
		LinkedList<String> sqlList = new LinkedList<String>();
		for (int i = 0 ; i < Spalten_all.size();i++)
		{
			if   (!Spalten_all.get(i).getIMP_S().equalsIgnoreCase("Y"))
			{
				FileDefinitionSpalt SP = Spalten_all.get(i);
				String IMP_Value = SP.getIMP_Value();
				if (IMP_Value != null && IMP_Value.trim().length()>0)
				{
					sqlList.add(" "+SP.getSpaltname() + " = "+ IMP_Value +" ");
				}
			}
		}
		String[] sqls = new String[sqlList.size()];
		for (int i = 0 ; i < sqlList.size();i++)
		{
			sqls[i] = sqlList.get(i);
		}
		return sqls;
	}
	
	
	/**
	 * For IMP_S Y the fragment only sets null or empty cells; column C with value 'X' on SQL
	 * Server gives " C = 'X' where (C is null or LEN(C)=0 )", using LENGTH on other databases.
	 */
	public String[] getSP_default_value()
	{	
		if (SP_default_value == null)
		{
			LinkedList<String> sqlList = new LinkedList<String>();
			for (int i = 0 ; i < Spalten_all.size();i++)
			{
				if   (Spalten_all.get(i).getIMP_S().equalsIgnoreCase("Y"))
				{
					FileDefinitionSpalt SP = Spalten_all.get(i);
					String IMP_Value = SP.getIMP_Value();
					if (IMP_Value != null && IMP_Value.trim().length()>0)
					{// Nur wenn NULL oder ""
						sqlList.add( " "+SP.getSpaltname() + " = "+ IMP_Value +" where ("+SP.getSpaltname() +" is null or "+(con.IsSQLServer() ? "LEN(" : "LENGTH(")+SP.getSpaltname() +")=0 )  ");
					}
				}
			}
			SP_default_value = new String[sqlList.size()];
			for (int i = 0 ; i < sqlList.size();i++)
			{
				SP_default_value[i] = sqlList.get(i);
			}
		}
		return SP_default_value;
	}
	/**
	 * Checks only the columns that indexOf does not find in Spalten_IO, returning true on the
	 * first of them with the BWG_SYSID flag.
	 */
	public boolean hasBWG_SYSID() 
	{
		for (int i = 0 ; i < Spalten_all.size();i++)
		{
			FileDefinitionSpalt Fs = Spalten_all.get(i);
			if (Spalten_IO.indexOf(Fs) < 0)
			{
				if (Fs.getisBWG_SYSID())
				{
					return true;
				} 
			}    		
		}
		return false;
	}
}
