/*
 * Loads one import configuration by ID, together with its ordered before and after SQL snippets
 * and its optional check thresholds, and then runs a two-stage import. DateiImportieren reads a
 * text file line by line and parses each line through the FileDefinition, as fixed-width or
 * delimited. It writes a header row into CHECKTABELLE and one row per line into CHECKTABELLE +
 * "_D", gives each detail row a STATUS by comparing it with the target table, and stores totals in
 * the header row. zielTabelleImportieren then applies those statuses to ZIELTABELLE, stamping
 * LAST_CERT, ENABLE and DISABLE with the execute action id and inserting new rows. The connection,
 * the lazily built FileDefinition, the cancel flag and the progress bar are shared by all steps,
 * and DateiImportieren must run before zielTabelleImportieren for the same file action id.
 */
package Import;

import Datenbank.DatabaseConnect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JProgressBar;

import tools.GuidFactory;
import tools.logging.OrbLogger;

/**
 * Serializable configuration plus import logic; the constructor reads all database settings at
 * once, so later changes to the definition rows are not seen by an existing instance.
 */
public class ImportDefinition implements Serializable
{
   private static final long serialVersionUID = 1L;

   private String ID                  = "" ;
   private String Name                = "" ;
   private String SYSTEM              = "" ;
   
   private boolean AUTO               = false ;
   private boolean Equal_UPDATE       = false ;
   
   private String PATH                = "" ;
   
   private String FILEDEFINITION_ID   = "" ;
   private String FILETYPE            = "" ;
   private String ENCODING            = "ISO8859-1" ;
   private String TRENNZEICHEN        = "" ;
   /**
    * Name of the header check table; every detail statement uses this name with "_D" appended, so
    * both tables must follow that naming.
    */
   protected String CHECKTABELLE      = "" ;
   private String   ZIELTABELLE       = "" ;
   
   private boolean  WITH_HISTORY      = false ;
   
   private String   MEMO              = "" ;
   /**
    * Created on first use by getFileDefinition(); some methods read this field directly and rely
    * on an earlier getFileDefinition() call in the same method having filled it.
    */
   private FileDefinition FD          = null ;
   
   protected JProgressBar progressBar = null ;
   /**
    * Cancel flag checked once per file line, per copied column and per fallback insert row;
    * setAbbrechne() sets it and nothing here clears it.
    */
   protected boolean    IsAbbrechen   = false ;
   protected DatabaseConnect   con    = null ;
   protected JButton btnSchliessen    = null ;
   
   /**
    * Row statuses written into the detail table's STATUS column; the classification in
    * DateiImportieren and the target updates in zielTabelleImportieren both compare against these
    * same strings.
    */
   public static String Status_Doppelt    = "Doppelt" ;// Line Test
   public static String Status_Fehler     = "ERROR" ;  // Line Test
   
   public static String Status_new        = "NEW" ;
   public static String Status_DEL        = "DEL" ;
   public static String Status_Changed    = "CHANGED" ;
   public static String Status_Equal      = "EQUAL" ;
   
   public static String Status_OK         = "OK" ;
   public static String Status_check      = "CHECK" ;
   
   /**
    * Per-format check values from TT_IO_CHECK_PER_FMT; they stay 0 when that table or a matching
    * row is absent, and this class only hands them out through getters.
    */
   private int ABS_COUNT                  = 0 ;
   private int ABS_ERROR                  = 0 ;
   private int PRC_ERROR                  = 0 ;
   private int ABS_IDENT                  = 0 ;
   private int PRC_IDENT                  = 0 ;
   private int ABS_NEW                    = 0 ;
   private int PRC_NEW                    = 0 ;
   private int ABS_UPDATE                 = 0 ;
   private int PRC_UPDATE                 = 0 ;
   
   /**
    * SQL snippets run around the import, kept in OrderNr order; they may contain #exeaction,
    * #fileaction and #action placeholders filled by execute_sqls.
    */
   private java.util.ArrayList<String> Before_sql = new java.util.ArrayList<String>() ;
   private java.util.ArrayList<String> After_sql  = new java.util.ArrayList<String>() ;
   
   /**
    * Batch size for detail inserts: above 1, lines are gathered into one multi-row INSERT; 1 or
    * less inserts each line on its own. A SQL NULL in SQL_ANZAHL is read by getInt as 0, which
    * selects single-line mode.
    */
   private int SQL_ANZAHL                 = 1 ;
   
   /**
    * The reads run in this order and each one returns quietly on a null result set, so a missing
    * definition row leaves the field defaults (empty strings, ISO8859-1, batch size 1) in place.
    */
   public ImportDefinition(DatabaseConnect con , String ID)
   {
     this.con = con ;
     this.ID              = ID ; 
     lesenImportDefinition();
     lesenSQL(Before_sql , "BEFORE") ;
     lesenSQL(After_sql  , "AFTER")  ;
     lesenAuto_IO_Parammeter();
   }
   
   /**
    * Uses only the first row for this ID; an empty PATH falls back to "C:" and an empty ENCODING
    * to ISO8859-1, while the other text columns may be set to null from the database.
    */
   private void lesenImportDefinition()
   {    
         String command = "select * from TT_IMPORTDEFINITION where ID = '" + ID + "' " ;
         ResultSet RS   = con.executeQuery(command);
         if ( RS == null ) return ;
         try
         {
           if (RS.next())
           {
              Name        = RS.getString("Name") ;
              SYSTEM      = RS.getString("SYSTEM") ;
              AUTO        = "Y".equals(RS.getString("AUTO")) ;
              PATH        = RS.getString("PATH") ;
              if (PATH == null || PATH.length() == 0 ) PATH = "C:" ;
              FILEDEFINITION_ID = RS.getString("FILEDEFINITION_ID") ;
              FILETYPE        = RS.getString("FILETYPE") ;
              TRENNZEICHEN    = RS.getString("TRENNZEICHEN") ;
              ENCODING        = RS.getString("ENCODING") ;
              if (ENCODING == null || ENCODING.length() == 0 ) ENCODING = "ISO8859-1" ;
              CHECKTABELLE    = RS.getString("CHECKTABELLE") ;
              ZIELTABELLE     = RS.getString("ZIELTABELLE") ;
              WITH_HISTORY    = "Y".equals(RS.getString("WITH_HISTORY")) ;
              Equal_UPDATE    = "Y".equals(RS.getString("Equal_UPDATE")) ;
              MEMO            = RS.getString("MEMO") ;
              SQL_ANZAHL      = RS.getInt("SQL_ANZAHL") ;
              
           }
         }
         catch ( java.sql.SQLException e  ) 
         { 
           OrbLogger.logError("Fehler bei ImportDefinition lesen.");
           OrbLogger.logError(e);
           e.printStackTrace(); 
         }
         // The statement is closed before the result set here and in the other readers; close
         // errors are ignored.
         if ( RS != null  ) 
         { try{RS.getStatement().close();RS.close();} catch ( java.sql.SQLException i ) {} 
           RS = null ;}        
         
   }
   
   /**
    * Appends every non-blank IMP_SQL of the given TYPE in OrderNr order; because it appends,
    * calling it twice for the same list would duplicate entries.
    */
   private void lesenSQL( java.util.ArrayList<String> sqlList , String TYPE )
   {    
         String command = "select IMP_SQL from TT_IMP_SQL where ID = '" + ID + "' and TYPE = '" + TYPE + "'  order by OrderNr   " ;
         ResultSet RS   = con.executeQuery(command);
         if ( RS == null ) return ;
         try
         {
           while (RS.next())
           {
              String IMP_SQL = RS.getString("IMP_SQL") ;
              if ( IMP_SQL != null && IMP_SQL.trim().length() > 0 )
              {
                sqlList.add(IMP_SQL) ;
              }              
           }
         }
         catch ( java.sql.SQLException e  ) 
         { 
           OrbLogger.logError("Fehler bei TT_IMP_SQL ("+ TYPE +") lesen.");
           OrbLogger.logError(e);
           e.printStackTrace(); 
         }
         if ( RS != null  ) 
         { try{RS.getStatement().close();RS.close();} catch ( java.sql.SQLException i ) {} 
           RS = null ;}        
         
   }
   
   /**
    * Returns without touching the thresholds when the table does not exist, so older databases
    * keep the zero defaults.
    */
   private void lesenAuto_IO_Parammeter()
   {
     if (!con.Table_EXISTS("TT_IO_CHECK_PER_FMT"))
     {
       return ;
     }
     
     String command = "select * from TT_IO_CHECK_PER_FMT where FMT_ID = '" + ID + "' " ;
     ResultSet RS   = con.executeQuery(command);
     if ( RS == null ) return ;
     try
     {
       if (RS.next())
       {
          ABS_COUNT       = RS.getInt("ABS_COUNT") ;
          ABS_ERROR       = RS.getInt("ABS_ERROR") ;
          PRC_ERROR       = RS.getInt("PRC_ERROR") ;
          ABS_IDENT       = RS.getInt("ABS_IDENT") ;
          PRC_IDENT       = RS.getInt("PRC_IDENT") ;
          ABS_NEW         = RS.getInt("ABS_NEW") ;
          PRC_NEW         = RS.getInt("PRC_NEW") ;
          ABS_UPDATE      = RS.getInt("ABS_UPDATE") ;
          PRC_UPDATE      = RS.getInt("PRC_UPDATE") ;    
       }
     }
     catch ( java.sql.SQLException e  ) 
     { 
       OrbLogger.logError("Fehler bei Auto_IO_Parammeter lesen.");
       OrbLogger.logError(e);
       e.printStackTrace(); 
     }
     if ( RS != null  ) 
     { try{RS.getStatement().close();RS.close();} catch ( java.sql.SQLException i ) {} 
       RS = null ;}        
     
}

   
   
   /**
    * Builds the FileDefinition from FILEDEFINITION_ID once and then reuses it, so parsed values
    * left by one setSpaltenValue_* call stay in that shared object until the next parse.
    */
   public FileDefinition getFileDefinition()
   {
     if ( FD == null )
     {
       FD = new FileDefinition(con , FILEDEFINITION_ID) ;
     }
     
     return FD ;
   }
   
   /**
    * Inserts one detail row with ACTION and NUMMER as literals and LINE bound as a parameter;
    * SP_List and Values_list are appended as raw SQL, so Values_list must already be quoted.
    * Example: Action 7, Nummer 3, SP_List "A,B", Values_list "'x','y'" give INSERT INTO <check>_D
    * (ACTION,NUMMER,LINE,A,B) VALUES (7,3,?,'x','y'). Returns false, after logging, when the
    * update reports failure or throws.
    */
   private boolean Linecheck_Insert(long Action, int Nummer ,String line, String SP_List ,String Values_list)
   {
       String deteilTabelleName = CHECKTABELLE + "_D" ;
       
       String command = "INSERT INTO " + deteilTabelleName +" (ACTION,NUMMER,LINE," + SP_List+") VALUES (" + Action + "," +  Nummer +",?," + Values_list +")";          
       
       java.sql.PreparedStatement pstmt = con.prepareStatement(command) ;
       boolean return_b = false ;

       try 
       { pstmt.setString(1, line) ;
         return_b = con.executeUpdate(pstmt) ;
         if(!return_b)
         {
           OrbLogger.logError("Error with command: " + command) ;
         }
       }
       catch ( java.sql.SQLException e ) 
       { 
         OrbLogger.logError("Error with command: " + command) ;
         OrbLogger.logError(e);
         e.printStackTrace(); 
         return_b =  false ;
       }
       if ( pstmt != null ) { try{pstmt.close();} catch ( java.sql.SQLException e ) {} pstmt = null ;}
       
       return return_b ;
   }
   
   /**
    * Creates the header row for this action, writing the action id into both ACTION and LAST_CERT
    * and binding the file name as a parameter.
    */
   private boolean  checkMain_Insert(long Action, String Dateiname)
   {
     String command = "INSERT INTO " +CHECKTABELLE +" (ACTION,LAST_CERT,FILENAME) VALUES (" + Action + "," +  Action +",?)";          
     java.sql.PreparedStatement pstmt = con.prepareStatement(command) ;
     boolean return_b = false ;

     try 
     { pstmt.setString(1, Dateiname) ;
       return_b = con.executeUpdate(pstmt) ;
     }
     catch ( java.sql.SQLException e ) 
     { 
       OrbLogger.logError("Error with command: " + command) ;
       OrbLogger.logError(e);
       e.printStackTrace(); 
       return_b =  false ;
     }
     if ( pstmt != null ) { try{pstmt.close();} catch ( java.sql.SQLException e ) {} pstmt = null ;}
     
     return return_b;
   }
   
   /**
    * Does nothing when no progress bar was set, so imports can run without a UI.
    */
   protected void setprogressBarValue(int value)
   {
     if ( progressBar != null )
     {
       progressBar.setValue(value) ;
     }
   }
   
   /**
    * Parses one line with the same FIX versus delimited choice as the import loop; the type check
    * is case-insensitive, and every other type is treated as delimited. The result is the
    * FileDefinition's all-column value array, not the array first allocated, and on a parse
    * failure slot 0 is overwritten with the raw line.
    */
   public String[] getLineValue(String Line)
   {
     String[] LineValue = new String[getFileDefinition().gettableHeader_All().length] ;
     
     boolean status_fehler = false;
     
     if ( FILETYPE.toUpperCase().equals("FIX") )
     {
       status_fehler = !getFileDefinition().setSpaltenValue_FIX(Line) ;      
     }
     else
     {
       status_fehler = !getFileDefinition().setSpaltenValue_CSV(Line,TRENNZEICHEN) ;
     }
     
     LineValue = getFileDefinition().getLineValue_All() ;
     
     if ( status_fehler )
     {
       LineValue[0] = Line ;
     }
     
     return LineValue;
   }
   
   /**
    * Handles a detail insert that failed: it retries with an extra Nummer2 column holding the line
    * number and treats a successful retry as a duplicate. Rows matched by WhereKey are then marked
    * Doppelt with Nummer2 set to their own NUMMER, and the current row is reset to null right
    * after, so only the other matching rows keep that mark. When the retry also fails, a bare row
    * carrying only the line and Nummer2 is inserted and marked ERROR. Returns true only for the
    * duplicate case.
    */
   private boolean doFehler(long fileActionId, int Nummer ,String zeile, String SP_List ,String Values_list , String where_Nummer,String WhereKey)
   {
     boolean status_Doppelt = false ;
     status_Doppelt        = Linecheck_Insert(fileActionId , Nummer, zeile,SP_List+",Nummer2",Values_list+","+String.valueOf(Nummer));
     if (status_Doppelt)
     {
       if ( WhereKey.length() > 0 )
       {
         con.execute("update " + CHECKTABELLE +"_D "
                   +" set STATUS  = '"+Status_Doppelt+"',"
                   +"     Nummer2 = NUMMER "
                   +"  where  " +WhereKey);
         con.execute("update " + CHECKTABELLE +"_D set STATUS = null,Nummer2=null where "+where_Nummer) ;
       }
     }
     else
     {
       System.out.println(zeile);
       
       Linecheck_Insert(fileActionId , Nummer ,zeile,"Nummer2",String.valueOf(Nummer));
       con.execute("update " + CHECKTABELLE +"_D set STATUS = '"+Status_Fehler+"' where "+where_Nummer);
     }
     
     return status_Doppelt ; 
   }
   
   /**
    * Runs a batched multi-row INSERT and returns {errors, duplicates}. When the batch fails, every
    * buffered line is replayed through SQL1_Execute and the counts are summed; e.g. three lines
    * with one duplicate give {0,1}. When it succeeds, each row gets the default-value updates and
    * then its LINE text, because the batch INSERT does not include the LINE column.
    */
   private int[] SQL100_Execute(String SQLs,ArrayList<ImportObj> SQLValues,String SP_List)
   {
     int[] status_i = new int[2] ;
     status_i[0] = 0 ; // Error;
     status_i[1] = 0 ; // Dobbelt
     
     if ( !con.execute(SQLs) )
     {
        for( int j=0;j<SQLValues.size();j++)
        {
          ImportObj obj = SQLValues.get(j) ;
          int[] temp_i = SQL1_Execute(obj.getAction(),obj.getNummer(),obj.getline(),SP_List,obj.getValues_list(),obj.getWhereKey());
          status_i[0] += temp_i[0] ;
          status_i[1] += temp_i[1] ;
        }     
     }
     else
     {
        String[] update_default = getFileDefinition().getSP_default_value() ;
        for( int j=0;j<SQLValues.size();j++)
        {
          ImportObj obj = SQLValues.get(j) ;
          String where_Nummer = "  ACTION = "+obj.getAction() + " and NUMMER="+obj.getNummer() ;
          for( int i=0 ; i<update_default.length ;i++ )
          {
            // Each default entry from the FileDefinition is followed directly by " and " and the
            // row condition, so the entry text has to end in a condition that this suffix can
            // extend.
            con.execute("update " + CHECKTABELLE +"_D set " + update_default[i]
                     +" and " +where_Nummer);
          }
          // LINE is written through a bound parameter, so a line's raw text is never spliced into
          // the SQL; a failure here is only logged and does not count as an error.
          java.sql.PreparedStatement pstmt = con.prepareStatement("update " + CHECKTABELLE +"_D set LINE = ? where " + where_Nummer) ;
          try
          { pstmt.setString(1, obj.getline()) ;
            con.executeUpdate(pstmt) ;
          }
          catch ( java.sql.SQLException e )
          {
            OrbLogger.logError(e);
          }
          if ( pstmt != null ) { try{pstmt.close();} catch ( java.sql.SQLException e ) {} pstmt = null ;}
        }
     }
     return status_i ;
   }
   
   /**
    * Inserts a single detail row and returns {error, duplicate}, each 0 or 1 and never both 1. A
    * successful insert gets the default-value updates; a failed one goes to doFehler, and a
    * detected duplicate clears the error flag so it is counted only as Doppelt.
    */
   private int[] SQL1_Execute(long fileActionId, int Nummer ,String zeile, String SP_List, String Values_list ,String WhereKey)
   {
     int[] status_i = new int[2] ;
     status_i[1] = 0 ; // Dobbelt
     status_i[0] = 0 ; // Error;
    
     String where_Nummer = "  ACTION = "+fileActionId + " and NUMMER="+Nummer ;
     
     boolean status_fehler = !Linecheck_Insert(fileActionId , Nummer,zeile,SP_List,Values_list);
     boolean status_Doppelt = false ;
     if (!status_fehler)
     {
       String[] update_default = getFileDefinition().getSP_default_value() ;
       for( int i=0 ; i<update_default.length ;i++ )
       {  
         con.execute("update " + CHECKTABELLE +"_D set " + update_default[i]
                  +" and " +where_Nummer
           );
       }
     }
     else
     {
       status_Doppelt = doFehler(fileActionId,Nummer,zeile,SP_List,Values_list,where_Nummer,WhereKey) ;
       
       if ( status_Doppelt )
       {
         status_fehler = false ;
       }
     }
     
     if ( status_fehler)
     {
       status_i[0] = 1 ;
     }
     
     if (status_Doppelt)
     {
       status_i[1] = 1 ;
     }
     
     return status_i ;
   }
   
   
   /**
    * Stage one of the import: it writes the header row, loads every line into the detail table,
    * classifies the rows and stores the totals on the header row. It returns false when the header
    * insert fails, when the file has length 0 (File.length is also 0 for a missing file) or on an
    * IOException, and otherwise returns true unless the import was cancelled.
    */
   public boolean DateiImportieren(long fileActionId, String DateiName)
   {
     if ( !checkMain_Insert( fileActionId ,  DateiName ) )
     {
       return false ;
     }

     ArrayList<ImportObj>  SQLValues = new ArrayList<ImportObj>()  ;
     
     long totalsitz    = 10 ;
     int  gelesendeSitz= 0 ;
     int  Nummer       = 0 ;
     int  Error        = 0 ;
     int  Doppelt      = 0 ;
     
     // The file size in bytes is the basis for the progress percentage.
     File mngReport = new File(DateiName);
     totalsitz = mngReport.length();
     
     if (totalsitz == 0)
     {
       return false ;
     }
     
     
     BufferedReader br = null;
     String SQLs = "" ;
     try
     {
           br = new BufferedReader(new InputStreamReader(new FileInputStream(mngReport),ENCODING));
           String zeile = br.readLine();
           
           while( zeile != null  )
           {
             // Blank lines are skipped but still counted, so NUMMER stays the 0-based position of
             // the line in the file.
             if ( zeile.trim().length()==0 ) { zeile = br.readLine(); Nummer++;continue; }
             if ( IsAbbrechen )break ;
             gelesendeSitz += zeile.length();
             // Characters read are divided by the file's byte length, excluding line breaks; e.g.
             // 500 characters of a 2000-byte file give 25. The multiplication uses long arithmetic
             // so large files do not overflow int.
             setprogressBarValue((int)((gelesendeSitz*100L)/totalsitz)) ;
             
             
             boolean status_fehler = true ;
             
             try
             {
               if ( FILETYPE.toUpperCase().equals("FIX") )
               {
                 status_fehler = !getFileDefinition().setSpaltenValue_FIX(zeile) ;
               }
               else
               {
                 status_fehler = !getFileDefinition().setSpaltenValue_CSV(zeile,TRENNZEICHEN) ;
               }
                
               // An unparsable line is stored only with its text and Nummer2, the result of that
               // insert is ignored, and it counts as one error.
               if ( status_fehler )
               {
                 Linecheck_Insert(fileActionId ,Nummer,zeile,"Nummer2",String.valueOf(Nummer));
                 Error++ ;
                 zeile = br.readLine();
                 Nummer++;
                 continue ;
               }
               
               String  SP_List    = getFileDefinition().getSpaltens_IO() ;
               String  Values_list=  getFileDefinition().getValues_IO() ;
               
               // When the definition has a BWG_SYSID column, every line gets a freshly generated
               // GUID as an extra quoted value.
               if ( getFileDefinition().hasBWG_SYSID() )
               {
                 SP_List     =  SP_List+", " + FileDefinitionSpalt.COL_BWG_SYSID ;
                 Values_list =  Values_list + ",'"+GuidFactory.generateGUID()+"'" ;
               }
               
               // Batch mode keeps an ImportObj per line so a failed batch can be replayed line by
               // line, and grows one multi-row VALUES string starting with the column list of the
               // first buffered line.
               if ( SQL_ANZAHL > 1 )
               {
                 SQLValues.add( new ImportObj(fileActionId, Nummer ,zeile,Values_list , getFileDefinition().getWhereKey()) ) ;
                 
                 if(SQLs.length() == 0 )
                 {
                   SQLs = " INSERT INTO "+CHECKTABELLE +"_D (ACTION,NUMMER," + SP_List + ") VALUES " ;  
                 }
                 else
                 {
                   SQLs = SQLs + " ," ;
                 }
                 
                 SQLs = SQLs + "(" +fileActionId + "," +  Nummer +"," + Values_list +")";
                 
               }
               else
               {
                 int[] staus_i = SQL1_Execute(fileActionId,Nummer,zeile,SP_List,Values_list,getFileDefinition().getWhereKey()) ;
                 Error  += staus_i[0] ;
                 Doppelt+= staus_i[1] ;
               }
               
               // Flushes once the buffer reaches SQL_ANZAHL lines; e.g. with 100 the flush happens
               // after the hundredth buffered line, and the counts from it are added to the
               // totals.
               if( SQL_ANZAHL > 1 && SQLValues.size() >= SQL_ANZAHL )
               {
                 int[] staus_i = SQL100_Execute(SQLs,SQLValues,SP_List) ;
                 
                 Error  += staus_i[0] ;
                 Doppelt+= staus_i[1] ;
                 SQLs = "" ;
                 SQLValues.clear() ;
               }
               
             }
             catch ( Exception e )
             {
               e.printStackTrace();
               Error++ ;
             }
             
             zeile = br.readLine();
             Nummer++;
           }
           
           
           // Flushes the remainder smaller than a full batch; the column list is rebuilt here from
           // the FileDefinition because the loop's local list is out of scope.
           if( SQL_ANZAHL > 1 && SQLValues.size() > 0 )
           {
             String SP_List_Rest = getFileDefinition().getSpaltens_IO() ;
             if ( getFileDefinition().hasBWG_SYSID() )
             {
               SP_List_Rest = SP_List_Rest+", " + FileDefinitionSpalt.COL_BWG_SYSID ;
             }
             int[] staus_i = SQL100_Execute(SQLs,SQLValues,SP_List_Rest) ;
             Error  += staus_i[0] ;
             Doppelt+= staus_i[1] ;
           }
           
           // Classification and totals are skipped after a cancel, so a cancelled action keeps
           // unclassified detail rows and no counts.
           if ( !IsAbbrechen )
           {
             String where = " where ACTION = "+fileActionId;
             String whereKey = getFileDefinition().getWhereKey(ZIELTABELLE,CHECKTABELLE +"_D") ;
             String whereCheck = getFileDefinition().getWhereCheck(ZIELTABELLE,CHECKTABELLE +"_D") ;
             
             String[] update_sqls = getFileDefinition().getSPsUpdate_sqls() ;
             
             for( int i=0 ; i<update_sqls.length ;i++ )
             {  
               // Update statements from the FileDefinition run once per detail table for this
               // action, before the before-SQL, so the snippets see the updated values.
               con.execute("update " + CHECKTABELLE +"_D set " + update_sqls[i]+where);
             }
             
             // Both placeholder kinds receive the file action id here, because no execute action
             // exists yet at this stage.
             execute_sqls(Before_sql,String.valueOf(fileActionId) , String.valueOf(fileActionId));
            
             
             // Each status update only touches rows whose STATUS is still null, so the order
             // decides precedence. Doppelt and ERROR from loading come first, then DEL, then NEW
             // (no key match in the target), then EQUAL (key and check columns match), and CHANGED
             // takes whatever is left. Without a key every remaining row becomes NEW.
             if ( whereKey.length() > 0 )
             {
               if( FD.hasCOL_STATUS())
               {
                 String UPDATE_DEL = "update " + CHECKTABELLE +"_D set STATUS = '"+Status_DEL+"'  "+where 
                                    +" and  STATUS is null    "
                                    +" and  "+FileDefinitionSpalt.COL_STATUS +" = '"+FileDefinitionSpalt.STATUS_DELETE +"'" ;
                 con.execute(UPDATE_DEL);
               }
               
               String UPDATE_new = "update " + CHECKTABELLE +"_D set STATUS = '"+Status_new+"'  "+where 
                                 +" and STATUS is null    "
                                 +" and not exists (select 1 from "+ZIELTABELLE+" where "+whereKey +" )  ";
               con.execute(UPDATE_new);
               
               
               String UPDATE_Equal = "update " + CHECKTABELLE +"_D set STATUS = '"+Status_Equal+"'  "+where 
                                    +" and STATUS is null   "
                                    +" and exists (select 1 from " + ZIELTABELLE + " where "+whereKey+" " 
                                    +" and   "+whereCheck+")  ";
               con.execute(UPDATE_Equal);
               
               String UPDATE_changed = "update " + CHECKTABELLE +"_D set STATUS = '"+Status_Changed+"'  "+where 
                                     +" and STATUS is null   " ;
               con.execute(UPDATE_changed);
             }
             else
             {
               String UPDATE_new = "update " + CHECKTABELLE +"_D set STATUS = '"+Status_new+"'  "+where 
                                  +" and STATUS is null    ";
               con.execute(UPDATE_new);
             }

             // Total is the count of lines read including blank ones, while Doppelt and Error come
             // from the loading counters; the four status counts are recounted from the detail
             // table.
             String UPDATE_Error = " update "+CHECKTABELLE+" set Total = "+Nummer+ where ;
             con.execute(UPDATE_Error);
            
             UPDATE_Error = " update "+CHECKTABELLE+" set Doppelt = "+Doppelt + where;
             con.execute(UPDATE_Error);
             
             UPDATE_Error = " update "+CHECKTABELLE+" set Error = "+Error+ where;
             con.execute(UPDATE_Error);
             
             UPDATE_Error = " update "+CHECKTABELLE+" set Del = "
                          + "(select count(1) from "+CHECKTABELLE+"_D "+where + " and STATUS = '"+Status_DEL+"' ) " +where;
             con.execute(UPDATE_Error);
             
             UPDATE_Error = " update "+CHECKTABELLE+" set New = "
                          + "(select count(1) from "+CHECKTABELLE+"_D "+where + " and STATUS = '"+Status_new+"' ) " +where;
             con.execute(UPDATE_Error);
             
             UPDATE_Error = " update "+CHECKTABELLE+" set Equal = "
                          + "(select count(1) from "+CHECKTABELLE+"_D "+where + " and STATUS = '"+Status_Equal+"' ) " +where;
             con.execute(UPDATE_Error);
             
             UPDATE_Error = " update "+CHECKTABELLE+" set Changed = "
                 + "(select count(1) from "+CHECKTABELLE+"_D "+where + " and STATUS = '"+Status_Changed+"' ) " +where;
             con.execute(UPDATE_Error);
             
           }
           
          
     }
     catch ( IOException e )
     {
       e.printStackTrace();
       // The reader is closed before returning false, so the file handle is not left open on a
       // read error.
       try { if ( br != null )br.close() ;br = null ; }
       catch (IOException eio){}
       return false ;
     }
     try { if ( br != null ) br.close() ;br = null;}
     catch (IOException e){}
     return !IsAbbrechen ;
   }
   
   /**
    * Passes when no global receiver id is configured or the detail table lacks the receiver
    * column. It fails when any row of this action has a different receiver and a STATUS other than
    * ERROR; rows with a null STATUS are not counted, since a comparison with null is not true in
    * SQL.
    */
   public boolean EMPFAENGER_TEST(long fileActionId)
   {
     if ( GdtGlobal.EMF_TLN_ID == null || GdtGlobal.EMF_TLN_ID.length()==0 )return true ;
     
     if ( !con.Column_EXISTS(CHECKTABELLE +"_D",FileDefinitionSpalt.COL_EMPFAENGER)) return true ;
     
     int error_count = con.GetQueryCount(""
                                  +"select count(1) from " +CHECKTABELLE +"_D "
                                  +" where  "+FileDefinitionSpalt.COL_EMPFAENGER +" <> '"+ GdtGlobal.EMF_TLN_ID +"'  "
                                  +" and    STATUS <>  '"+Status_Fehler+"'    "
                                  +" and    Action = " +String.valueOf(fileActionId) );
     
     if(error_count>0)
     {
       return false ;
     }
     
     return true ;
   }
   
   /**
    * Passes when the check is switched off, when the target is T_TLN itself or when the sender
    * column is missing. It fails when any non-ERROR row of this action names a sender with no
    * matching T_TLN.TLN_ID; as above, null STATUS rows are not counted.
    */
   public boolean ABSENDER_TEST(long fileActionId)
   {
     if ( !GdtGlobal.ABSENDER_TEST)return true ;
     
     if ( ZIELTABELLE.equalsIgnoreCase("T_TLN")) return true ;
     
     if ( !con.Column_EXISTS(CHECKTABELLE +"_D",FileDefinitionSpalt.COL_ABSENDER)) return true ;
     
     int error_count = con.GetQueryCount(""
                                  +"select count(1) from " +CHECKTABELLE +"_D D  "
                                  +" where  not exists ( select 1 from T_TLN T where D."+FileDefinitionSpalt.COL_ABSENDER+" =  T.TLN_ID)  "
                                  +" and    STATUS <>  '"+Status_Fehler+"'    "
                                  +" and    Action = " +String.valueOf(fileActionId) );
     
     if(error_count>0)
     {
       return false ;
     }
     
     return true ;
   }
   
   /**
    * Stage two: applies the detail statuses for fileActionId to the target table, stamping rows
    * with executeActionId. Progress goes to 5 and 10 for the EQUAL and CHANGED marks, 10 to 50 for
    * the column copies and 50 to 100 for the row-by-row inserts. Exceptions are printed and
    * swallowed, so callers get no failure signal.
    */
   public void zielTabelleImportieren(long fileActionId,long executeActionId )
   {
        // The header Total is used only to scale progress for the row-by-row fallback.
        int total = con.GetQueryCount("select Total from " +CHECKTABELLE +"  where Action="+ fileActionId)   ;
        
        ResultSet rs   = null ;
   
          try 
          {
            
            // The key condition names the detail table as alias D, matching the subqueries below.
            String whereKey = getFileDefinition().getWhereKey(ZIELTABELLE,"D") ;
   
            if ( whereKey.length() > 0 )
            {
                
             String Equal_UPDATE_STR = "" ;
             // EQUAL rows always get a new LAST_CERT; ENABLE is moved to this execution only when
             // Equal_UPDATE is set.
             if ( Equal_UPDATE )
             {
               Equal_UPDATE_STR = ", ENABLE = "+executeActionId +" " ;
             }
            
             String SQL_Equal = "update "+ZIELTABELLE+" set LAST_CERT = "+executeActionId+" "+Equal_UPDATE_STR
                              + " where exists (select 1 from " +CHECKTABELLE +"_D D "
                              +" where  D.Action="+fileActionId+" and D.STATUS = '"+Status_Equal+"' "
                              +" and  "+whereKey+")   " ;
             con.execute(SQL_Equal);
             setprogressBarValue(5) ;
             
             // DISABLE = executeActionId is used as a temporary marker for the rows being changed;
             // the column copies below only touch rows carrying this marker.
             String SQL_Changed = "update "+ZIELTABELLE+" set DISABLE = "+executeActionId+ "  "
                              + " where exists (select 1 from " +CHECKTABELLE +"_D D "
                              +" where  D.Action="+fileActionId+" and D.STATUS = '"+Status_Changed+"' "
                              +" and  "+whereKey+")   " ;
             con.execute(SQL_Changed);
             setprogressBarValue(10) ;
             
             List<String> SpaltenList_ohne_key = FD.getSpaltenList_onlyIsTarget_ohne_key() ;
             int spalten_count = SpaltenList_ohne_key.size() ; 
             // Copies each non-key target column from the matching CHANGED detail row into the
             // marked rows, one UPDATE per column. A cancel stops the copying, but the marker is
             // still cleared below. Example: with 4 columns, i = 2 sets progress to 10 + 2*40/4 =
             // 30.
             for( int i=0 ; i<SpaltenList_ohne_key.size() && !IsAbbrechen ;i++ )
             {
                String      spalt_name = SpaltenList_ohne_key.get(i) ;
                String      select_check = " select "+spalt_name
                                          +" from " + CHECKTABELLE +"_D D "
                                          +" where D.Action="+fileActionId
                                          + " "
                                          +" and   D.STATUS = '"+Status_Changed+"' "
                                          +" and "+whereKey ;
                
                String      SQL_update = " update "+ZIELTABELLE+" set "+spalt_name+" = ("+ select_check+") "
                                        +" where DISABLE = "+executeActionId
                                        +" and exists ("+select_check+") ";
                con.execute(SQL_update);
                setprogressBarValue(10+(i*40/spalten_count));
             }
             
             // Clears the marker and stamps LAST_CERT and ENABLE only on marked rows that still
             // match a CHANGED detail row; this must follow the column copies.
             SQL_Changed = "update "+ZIELTABELLE+" set DISABLE = null,  LAST_CERT = "+executeActionId+",ENABLE = "+executeActionId
                                                                                 +" where DISABLE  = " +executeActionId
                              + " and exists (select 1 from " +CHECKTABELLE +"_D D "
                              +" where  D.Action="+fileActionId+" and D.STATUS = '"+Status_Changed+"' "
                              +" and  "+whereKey+")   " ;
             con.execute(SQL_Changed);
             
             // DEL runs after the marker reset, so the DISABLE it sets to executeActionId stays in
             // place as a lasting disable.
             String SQL_DEL = "update "+ZIELTABELLE+" set LAST_CERT = "+executeActionId+",DISABLE = "+executeActionId
                            + " where exists (select 1 from " +CHECKTABELLE +"_D D "
                            +" where  D.Action="+fileActionId+" and D.STATUS = '"+Status_DEL+"' "
                            +" and  "+whereKey+")   " ;
             con.execute(SQL_DEL);
          
            }
            
            // Rows with status NEW, null or empty are inserted in one statement, joined with the
            // header row of the same action to fill Action. LAST_CERT and ENABLE both get
            // executeActionId.
            String command = " INSERT INTO " + ZIELTABELLE +" (Action,  LAST_CERT, ENABLE,     "+ getFileDefinition().getSelectSpalten_SQL(false, true) +  ") "
                           + " SELECT                  M.Action,"+executeActionId+","+executeActionId+"," + getFileDefinition().getSelectSpalten_SQL(false, true) 
                           + "  "
                           + " from  " +CHECKTABELLE +" M, "+CHECKTABELLE +"_D D "
                           + " where D.Action="+fileActionId+" "
                           + " and (D.STATUS = '"+Status_new+"' or D.STATUS is null or  D.STATUS = '' ) "
                           + " and M.Action=D.Action";
            if ( !con.execute(command))
            {
              // bulk insert failed: insert the rows one by one
              command = "select Nummer from " +CHECKTABELLE +"_D where Action="+fileActionId+" and (STATUS = '"+Status_new+"' or STATUS is null or  STATUS = '')  " ;
              rs   = con.executeQuery(command);
              
              // Fallback inserts per NUMMER so one failing row does not block the others; a failed
              // single insert is skipped. Example: Nummer 150 of Total 300 sets progress to 50 +
              // 150*50/300 = 75.
              while ( rs.next() && !IsAbbrechen )
              {
                long Nummer = rs.getLong("Nummer") ;
                command = " INSERT INTO " + ZIELTABELLE +" (Action,  LAST_CERT, ENABLE,     "+ getFileDefinition().getSelectSpalten_SQL(false, true) +  ") "
                        + " SELECT                      M.Action,"+executeActionId+","+executeActionId+"," + getFileDefinition().getSelectSpalten_SQL(false, true) 
                        + "  "
                        + " from  " +CHECKTABELLE +" M, "+CHECKTABELLE +"_D D "
                        + " where D.Action="+fileActionId+" and D.Nummer="+Nummer
                        + " and M.Action=D.Action";
                
                con.execute(command);
                setprogressBarValue(50+ (int)(Nummer*50/total)) ;
              }
            }
            
            // Here #exeaction becomes the execute action id, while #fileaction and #action both
            // become the file action id.
            execute_sqls(After_sql,String.valueOf(executeActionId) , String.valueOf(fileActionId) );
           
            setprogressBarValue(100) ; 
          }
          catch (Exception e){e.printStackTrace();}
          
          // The result set exists only when the fallback path ran; its statement is closed first.
          if ( rs != null  ) 
          { try{rs.getStatement().close();rs.close();} catch ( java.sql.SQLException i ) {} 
            rs = null ;}
   }
   
   
   
   /**
    * Runs each snippet in list order after replacing the placeholders; replaceAll treats them as
    * patterns, but they contain no special characters, and the replacements are plain digit
    * strings. The result of each execute is ignored.
    */
   private void execute_sqls( java.util.ArrayList<String> sqlList  ,String exeaction ,String fileaction )
   {
     for(int i=0 ;i<sqlList.size() ;i++ )
     {
      String sql = sqlList.get(i) ;
      sql = sql.replaceAll("#exeaction", exeaction) ;
      sql = sql.replaceAll("#fileaction", fileaction) ;
      sql = sql.replaceAll("#action", fileaction) ;
      con.execute(sql) ;
     }
   }
   
   /**
    * Writes the given text into the header row's Status for this action.
    */
   public void setStatus(long Action , String Status )
   {
     String update_Sql =  " update "+CHECKTABELLE+" set Status = '"+Status+"' where Action = "+ Action ;
     con.execute(update_Sql);
   }
   
   protected void setLAST_CERT(long Action , long LAST_CERT  )
   {
     String update_Sql =  " update "+CHECKTABELLE+" set LAST_CERT = "+LAST_CERT+" where Action = "+ Action ;
     con.execute(update_Sql);
   }
   
   
   /**
    * The history table is created only together with a new target table, so switching on
    * WITH_HISTORY for an existing target adds no history table here. The check table is created
    * only when missing.
    */
   public void CreateTabelle()
   {
     FileDefinition fd      = getFileDefinition() ;
     
     if ( !con.Table_EXISTS(ZIELTABELLE) )
     {
       fd.CreateZielTabelle(ZIELTABELLE);
       if ( isWITH_HISTORY() )
       {
         fd.CreateZielTabelle_history(ZIELTABELLE) ;
       }
     }
     
     if ( !con.Table_EXISTS(CHECKTABELLE) )
     {
       fd.CreateCheckTabelle(CHECKTABELLE);
     }
    
     
   }
   
   /**
    * Empties the detail table and the header table for every action, not only for one.
    */
   public void clearCHECKTABELLE() 
   {
      con.execute("truncate table "+ CHECKTABELLE +"_D");
      con.execute("delete from "+ CHECKTABELLE );
   
   }
   
   /**
    * Appends to the vector returned for the target table, in the order target, history (if
    * enabled), check header DDL, check detail DDL, and returns that same vector.
    */
   public Vector<String> GetCreateTabelle_SQL()
   {
     
     FileDefinition fd      = getFileDefinition() ;
     Vector<String> SQLS    = fd.getZielTabelle_SQL(ZIELTABELLE) ;
       
     if ( isWITH_HISTORY() )
     {
       Vector_Add(SQLS, fd.getZielTabelle_history(ZIELTABELLE)) ;
     }
    
     Vector_Add(SQLS , fd.getCheckTabelle_A(CHECKTABELLE)) ;
     Vector_Add(SQLS , fd.getCheckTabelle_D(CHECKTABELLE)) ;
     
     
     return SQLS ;
   }
   
  /**
   * Appends every element of the second vector to the first in order; the first vector is changed
   * in place.
   */
  private void Vector_Add(Vector<String> Vector_f,Vector<String> Vector_k)
  {
    for( int i=0; i< Vector_k.size() ;i++)
    {
      Vector_f.add(Vector_k.get(i)) ;
    }
  }
  
  /**
   * Reads the sender id from a file by parsing its second line, or the first line when the second
   * is missing or blank, and searching the IO headers for the ABSENDER column and then for TLN_ID.
   * Values and headers are matched by index, so this relies on the all-column value array lining
   * up with the IO header order. Returns null for an empty or missing file, when neither column is
   * found or on a read error.
   */
  public String getTlnIDfromFile(String srcFile)
  {
      String tlnID=null ;
      
      File mngReport = new File(srcFile);
      long totalsitz = mngReport.length();

      if (totalsitz == 0)
      {
          return null;
      }

      BufferedReader br = null;

      try
      {
          br = new BufferedReader(new InputStreamReader(new FileInputStream(mngReport), getENCODING()));
          String zeile1 = br.readLine();
          
          String zeile2 = null;
          if ( zeile1 != null )
          {
            zeile2 = br.readLine();
          }
          
          if ( zeile2 == null || zeile2.trim().length() == 0 )
          {
            zeile2 = zeile1 ;
          }

          String[] Values  = getLineValue(zeile2) ;
          String[] Headers = getFileDefinition().gettableHeader_IO();
          
          for ( int i = 0 ; i<Headers.length ;i++ )
          {
            if ( FileDefinitionSpalt.COL_ABSENDER.equalsIgnoreCase(Headers[i]) )
            {
              tlnID = Values[i];
              break ;
            }
          }
          
          if ( tlnID == null )
          {
            for ( int i = 0 ; i<Headers.length ;i++ )
            {
              if ( "TLN_ID".equalsIgnoreCase(Headers[i]) )
              {
                tlnID = Values[i];
                break ;
              }
            }
          }

          

      }
      catch (IOException e)
      {
          e.printStackTrace();
      }
      finally
      {
          try
          {
              if (br != null)
                  br.close();
              br = null;
          }
          catch (IOException e)
          {
          }
      }

      return tlnID;  
  }
   
   public String getID()   { return ID ; }
   public String getName() { return Name ; }
   public String getSYSTEM(){ return SYSTEM ; }
   public boolean isAUTO() { return AUTO ; }
   public String getPATH(){ return PATH ; }
   public String getENCODING(){ return ENCODING ; }
   public String getFILEDEFINITION_ID(){ return FILEDEFINITION_ID ; }
   public String getFILETYPE(){ return FILETYPE ; }
   public String getTRENNZEICHEN(){ return TRENNZEICHEN ; }
   public String getCHECKTABELLE(){ return CHECKTABELLE ; }
   public String getZIELTABELLE(){ return ZIELTABELLE ; }
   public boolean isWITH_HISTORY()     { return WITH_HISTORY ; }
   
   public String  getMEMO(){ return MEMO ; }
   
   /**
    * Because the flag is never reset, a later DateiImportieren on this instance writes its header
    * row and then stops at the first non-blank line, returning false.
    */
   public void setAbbrechne() { IsAbbrechen = true ; }
   
   public void setprogressBar(JProgressBar progressBar){ this.progressBar=progressBar ; }
   public void setbtnSchliessen( JButton btnSchliessen )
   {
     this.btnSchliessen = btnSchliessen ;
   }
   
   /**
    * Return the threshold values as loaded by the constructor, or 0 when none were found.
    */
   public  int getABS_COUNT()     { return ABS_COUNT ; }
   public  int getABS_ERROR()     { return ABS_ERROR ; }
   public  int getPRC_ERROR()     { return PRC_ERROR ; }
   public  int getABS_IDENT()     { return ABS_IDENT ; }
   public  int getPRC_IDENT()     { return PRC_IDENT ; }
   public  int getABS_NEW()       { return ABS_NEW ; }
   public  int getPRC_NEW()       { return PRC_NEW ; }
   public  int getABS_UPDATE()    { return ABS_UPDATE ; }
   public  int getPRC_UPDATE()    { return PRC_UPDATE ; }

   public String[] gettableHeader()
   {
     return getFileDefinition().gettableHeader_All() ;
   }

}
