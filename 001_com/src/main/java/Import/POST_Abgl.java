/*
 * Matches the address rows of a caller-named import table against the street reference data in
 * T_ADR_STRASSE_PD and its province, region, district and village tables. Rows that find exactly
 * one street get its sequence and names and move from STATUS_PD 0 to 1. AutoAbgl then links
 * matched T_ADR_O rows to T_ADR_M rows in T_ADR_R and recounts those links into T_CNT. All SQL
 * goes through executeSQL, executeQuery and GetQueryString, which prefer dbClient over dbConnect.
 * So a connection setter must run before any public method; with neither set, the update methods
 * throw and AutoAbgl returns at once.
 */
package Import;

import Datenbank.DatabaseConnect;

import XmlRpc.JDBC.DatabaseConnectClient;

import java.sql.ResultSet;
import java.sql.SQLException;

public class POST_Abgl {
	
	/**
	 * Neither setter clears the other connection, so once dbClient is set it is used even after
	 * setDatabaseConnect.
	 */
	private static DatabaseConnectClient dbClient = null;
	private static DatabaseConnect dbConnect = null;
	/**
	 * Loaded lazily by getabgl_def and then kept for the life of the class, even if the connection
	 * changes later.
	 */
	private static AdrAbgl_Where abgl_def = null;
	/**
	 * Follows the setter called last: true for dbConnect and false for dbClient. When true,
	 * AutoAbgl and AutoAbglRef close each result set and its statement.
	 */
	private static boolean StatementClose = true;
	public static void setDatabaseConnectClient(DatabaseConnectClient db_con){
		dbClient = db_con;
		StatementClose = false;
	}
	public static void setDatabaseConnect(DatabaseConnect db_con){
		dbConnect = db_con;
		StatementClose = true;
	}
	/**
	 * Returns false when no connection is set. The update methods turn a false result into an
	 * Exception whose message is the SQL text.
	 */
	private static boolean executeSQL(String command){
		if(dbClient != null) return dbClient.execute(command);
		if(dbConnect != null) return dbConnect.execute(command);
		return false;
		
	}
	/**
	 * Doubles embedded quotes and wraps the value, so O'Neil becomes 'O''Neil'. A null value
	 * becomes the four-letter literal 'null' through String.valueOf.
	 */
	private static String toSqlLiteral(String value){
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	/**
	 * Returns an empty string when no connection is set, so callers treat that the same as a query
	 * that found nothing.
	 */
	private static String GetQueryString(String command){
		if(dbClient != null){
			return dbClient.GetQueryString(command);
		}
		if(dbConnect != null) return dbConnect.GetQueryString(command);
		return "";
	}
/**
* Update PLZ distinct str_seq
* @param ENABLE_SQL String - ohne ENABLE filter: ENABLE_SQL = ""
* @param table_name String 
* @param STRASSE_12 String Spalter Name mit twz. Strasse
* @param Actin_ID long
* @param b_distinct count distinct STRASSE_1_PDSEQ
* @param STRASSEPD_SP column of T_ADR_STRASSE_PD to match
* @param likeStr prefix pattern for the like
* @return String
*/
	private static String getPLZ_update(
			String ENABLE_SQL
			,String table_name
			,String STRASSE_12
			,long Actin_ID
			,boolean b_distinct
			,String STRASSEPD_SP
			,String likeStr
			){
		
		
		// Picks reference streets with the row's PLZ whose chosen column is non-empty and occurs
		// in the row's street column. SQL '+' joins the strings here. With likeStr "%" the pattern
		// is '%'+name+'%', so the name may appear anywhere. With "" it is name+'%', so the street
		// text must start with it: "Hauptstr 5" matches reference "Hauptstr" either way, but "Alte
		// Hauptstr" only with "%".
		String sub_sel = " from T_ADR_STRASSE_PD S "+
		" where S.PLZ = "+table_name+".PLZ    "+
		" and   S." + STRASSEPD_SP + " is not null "+
		" and   S." + STRASSEPD_SP + " <> ''       "+
		" and   "+STRASSE_12+" like '" + likeStr + "'+S."+STRASSEPD_SP+"+'%'  " 
		;

		// Passes the finished subselect on to getupdate_SQL_durch_subSQL, which wraps it into the
		// UPDATE.
		return getupdate_SQL_durch_subSQL(ENABLE_SQL, table_name, sub_sel, Actin_ID, b_distinct);
		
	} 
	
	/**
	 * Only touches rows still at STATUS_PD 0 with no street set, and only when the subselect
	 * yields exactly one candidate. In plain mode it needs exactly one reference row. In distinct
	 * mode it needs one distinct STRASSE_1_PDSEQ: two reference rows sharing PDSEQ 7 give count 2
	 * and are skipped in plain mode, but give count 1 and set PDSEQ 7 in distinct mode.
	 */
	private static String getupdate_SQL_durch_subSQL(
			String ENABLE_SQL
			,String table_name
			,String sub_sel
			,long Actin_ID
			,boolean b_distinct
			){
		
		String dinstinct_sql = "";
		if(b_distinct){
			dinstinct_sql = "distinct";
		}
		String command =" update "+table_name+" set   ";
		// STRASSE_1_SEQ is left out in distinct mode because several reference rows may share the
		// PDSEQ. "select S.SEQ" would then return more than one row in a scalar subquery.
		if(!b_distinct){
			command += "STRASSE_1_SEQ   = (select S.SEQ             "+sub_sel+"  ) , ";
		}
		// ENABLE is stamped with the action id as a quoted literal, so later runs can filter on it
		// through ENABLE_SQL.
		command +=
		"STRASSE_1_PDSEQ = (select "+dinstinct_sql+" S.STRASSE_1_PDSEQ "+sub_sel+"  ) , "+
		"ENABLE = '"+Actin_ID+"' "+ 
		" where STATUS_PD = 0  "+ENABLE_SQL+
		" and   STRASSE_1_PD is null    "+
		" and   STRASSE_1_PDSEQ is null "
		+ " and   (select count( "+dinstinct_sql+" S.STRASSE_1_PDSEQ) "+sub_sel+"  ) = 1 "
		
		; 
		
		return command ;
		
	} 
	   
	   
	
	/**
	 * Runs four street passes and then copies the names. Each pass only updates rows whose
	 * STRASSE_1_PDSEQ is still null, so a row keeps the result of the first pass that found a
	 * single candidate. A null or empty ENABLE means no ENABLE filter.
	 */
	public static void execute_post_plz(String table_name,String STRASSE_x,String ENABLE,long Actin_ID) throws Exception{
		String ENABLE_SQL = "";
		if(ENABLE != null && ENABLE.length() > 0){
			ENABLE_SQL = " and ENABLE = "+toSqlLiteral(ENABLE)+" ";
		}
		
		// hit --- hit ohne doppelte STRASSE_1_PDSEQ
		String command  =  "";
		// First pass: the PD column occurs anywhere in the street text and must match exactly one
		// reference row.
		command = getPLZ_update(ENABLE_SQL, table_name, STRASSE_x, Actin_ID, false, "STRASSE_1_PD", "%");
		// A failing statement stops the run, but updates that already ran are not undone here.
		if(!executeSQL(command)){throw new Exception(command);}
		
		// Second pass: the street text must start with the PD column, and several reference rows
		// are accepted if they share one PDSEQ.
		command = getPLZ_update(ENABLE_SQL, table_name, STRASSE_x, Actin_ID, true, "STRASSE_1_PD", "");
		if(!executeSQL(command)){throw new Exception(command);}
		
		// hit strasse_pd.KZ--- hit ohne doppelte STRASSE_1_PDSEQ
		command = getPLZ_update(ENABLE_SQL, table_name, STRASSE_x, Actin_ID, false, "STRASSE_1_KZ", "%");
		if(!executeSQL(command)){throw new Exception(command);}
		
		command = getPLZ_update(ENABLE_SQL, table_name, STRASSE_x, Actin_ID, true, "STRASSE_1_KZ", "");
		if(!executeSQL(command)){throw new Exception(command);}
		
		// Copies the street, province, region, district and village names for every row that
		// received a PDSEQ above, and sets STATUS_PD to 1.
		update_provinc_durch_PDSEQ(table_name,			" is not null " ,  ENABLE_SQL ,false);
		
	} 
	/**
	 * STRASSE_SEQ is a raw SQL fragment placed after STRASSE_1_PDSEQ, for example " is not null "
	 * or " = '42'". Only rows still at STATUS_PD 0 without STRASSE_1_PD are updated, so rows
	 * finished earlier are not rewritten.
	 */
	private static void update_provinc_durch_PDSEQ(
			String table_name
			,String  STRASSE_SEQ
			,String ENABLE_SQL
			,boolean ohne_provinc) throws Exception{
		// update Province etc.
		String command = " update "+table_name+" set " ;
		// When ohne_provinc is true the four area columns are left as they are, and only the
		// street name and status are set.
		if(!ohne_provinc){
		command += " Province_PD = (select PR.Province_PD "+  
		"     from T_ADR_STRASSE_PD PD,T_ADR_Province_PD PR  "+ 
		" where PR.SEQ  =  PD.Province_SEQ "+
		"              "+
		" and   PD.SEQ  = "+table_name+".STRASSE_1_PDSEQ )," +
		" Region_PD = (select R.Region_PD            "  +
		           " from T_ADR_STRASSE_PD PD,T_ADR_Region_PD R " +
		           " where R.SEQ   =  PD.Region_SEQ             "+
		           " and   PD.SEQ  =  "+table_name+".STRASSE_1_PDSEQ  ),"+
		           " District_PD = (select D.District_PD          " + 
			             " from T_ADR_STRASSE_PD PD,T_ADR_District_PD D "+ 
			           " where D.SEQ   =  PD.District_SEQ             "+
		           " and   PD.SEQ  =  "+table_name+".STRASSE_1_PDSEQ  ) ," +   
		           " Village_town_PD = (select V.Village_town_PD      "+   
			     " from T_ADR_STRASSE_PD PD,T_ADR_Village_town_PD V "+  
		         " where V.SEQ   =  PD.Village_town_SEQ             "+
		     " and   PD.SEQ  = "+table_name+".STRASSE_1_PDSEQ ),"  
		; 
		}
		// update STRASSE_1_PD
		command += " STRASSE_1_PD = (select PD.STRASSE_1_PD  from T_ADR_STRASSE_PD PD   where  PD.SEQ = "+table_name+".STRASSE_1_PDSEQ  ) ,"+
	        
		           " STATUS_PD = 1  "+
			       " where STATUS_PD = 0  "+ENABLE_SQL+ 
				       " and   STRASSE_1_PD is null "+
				      " and   STRASSE_1_PDSEQ  "+STRASSE_SEQ
		;
		if(!executeSQL(command)){throw new Exception(command);}
	} 
	// seq isnull update  Provinc etc 
	public static void execute_post_manuel(String table_name,String STRASSE_12,String PLZ,String New_str_name,String STRASSE_SEQ,long Action_id) throws Exception{
		
		
		
		// STRASSE_1_KZ
		String STRASSE_1_KZ = GetQueryString("select  STRASSE_1_KZ from T_ADR_STRASSE_PD where SEQ =" + toSqlLiteral(STRASSE_SEQ));
		// Looks up the KZ of the given reference street; when it is non-empty, it replaces the
		// caller's street name as the search text. An empty result from GetQueryString keeps the
		// caller's name.
		if(STRASSE_1_KZ != null && STRASSE_1_KZ.length() > 0) New_str_name = STRASSE_1_KZ;
		
		// update hit und PLZ
		String command = " update "+table_name +" set STRASSE_1_PDSEQ = "+toSqlLiteral(STRASSE_SEQ)+", "+
				 " STRASSE_1_SEQ  = "+toSqlLiteral(STRASSE_SEQ) +", "+
				 " ENABLE         = '"+Action_id+"'  "+
			    " where STATUS_PD = 0            "+
			    " and   PLZ =    "+toSqlLiteral(PLZ)+"       "+
			    " and   STRASSE_1_PD is null     "+ 
			    " and   STRASSE_1_PDSEQ is null  "+
			    " and   "+STRASSE_12+" like  '%'+"+toSqlLiteral(New_str_name)+"+'%'  ";
		// First assigns the given street to rows with the given PLZ whose street column contains
		// the search text. STATUS_PD stays 0 here, so the next call can still pick those rows up.
		if(!executeSQL(command)){throw new Exception(command);}	
		// update Province etc. durch STRASSE_SEQ
		update_provinc_durch_PDSEQ(table_name,			" = "+toSqlLiteral(STRASSE_SEQ) ,  "" ,false);	
		
		
		// update Prov., Reg., Dis.,
		String Province_PD =GetQueryString(
							"select Province_PD from T_ADR_STRASSE_PD S,T_ADR_Province_PD PD " +
							"where S.SEQ = "+toSqlLiteral(STRASSE_SEQ)+
							" and PD.SEQ = S.Province_SEQ");
		String Region_PD =GetQueryString(
				"select Region_PD   from T_ADR_STRASSE_PD S,T_ADR_Region_PD   PD " +
				"where S.SEQ = "+toSqlLiteral(STRASSE_SEQ)+
				" and PD.SEQ = S.Region_SEQ  ");
		String District_PD =GetQueryString(
				"select District_PD from T_ADR_STRASSE_PD S,T_ADR_District_PD PD " +
				"where S.SEQ = "+toSqlLiteral(STRASSE_SEQ)+
				" and PD.SEQ = S.District_SEQ");
		
		// Second assignment that ignores PLZ: rows in the same province, region and district with
		// the same street text get the street and status 1 directly. Village_town_PD is not set by
		// this statement.
		command = " update "+table_name +" set STRASSE_1_PDSEQ = "+toSqlLiteral(STRASSE_SEQ)+", "+
				 " STRASSE_1_SEQ  = "+toSqlLiteral(STRASSE_SEQ) +", "+
				 " ENABLE         = '"+Action_id+"', "+
				 " STRASSE_1_PD   = (select PD.STRASSE_1_PD from T_ADR_STRASSE_PD PD where PD.SEQ = "+toSqlLiteral(STRASSE_SEQ)+" ), "+
				 " STATUS_PD      = 1  "+
			    " where STATUS_PD       = 0                   "+
			    " and   Province_PD =    "+toSqlLiteral(Province_PD)+"    "+
			    " and   Region_PD   =    "+toSqlLiteral(Region_PD)+"    "+
			    " and   District_PD =    "+toSqlLiteral(District_PD)+"    "+
			    " and   STRASSE_1_PD    is null  "+ 
			    " and   STRASSE_1_PDSEQ is null  "+
			    " and   "+STRASSE_12+" like  '%'+"+toSqlLiteral(New_str_name)+"+'%'  ";
		if(!executeSQL(command)){throw new Exception(command);}	
		
	} 
	/**
	 * Resolves the area names from free text first, because every street pass below joins on those
	 * names. Then it runs eight street passes: plain with village, plain without, distinct with
	 * village, distinct without, each for the PD column and then the KZ column. The final call
	 * sets only the street name and status, since the areas are already filled.
	 */
	public static void execute_post_Province(String table_name,String ENABLE,long Action_id) throws Exception{
		String ENABLE_SQL = "";
		if(ENABLE != null && ENABLE.length() > 0){
			ENABLE_SQL = " and ENABLE = "+toSqlLiteral(ENABLE)+" ";
		}
		
		update_Province(table_name,	ENABLE_SQL);
		
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,false	,"STRASSE_1_PD",true,"%");
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,false	,"STRASSE_1_KZ",true,"%");
		
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,false	,"STRASSE_1_PD",false,"%");
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,false	,"STRASSE_1_KZ",false,"%");
		      
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,true	,"STRASSE_1_PD",true,"") ;
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,true	,"STRASSE_1_KZ",true,"") ;
		
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,true	,"STRASSE_1_PD",false,"") ;
		update_STRASSESEQ_durch_Province(	table_name, ENABLE_SQL, Action_id,true	,"STRASSE_1_KZ",false,"") ;
		update_provinc_durch_PDSEQ(table_name,			" is not null " ,  ENABLE_SQL       ,true);
	} 
	/**
	 * Matches the row's area names to the reference hierarchy and then its STRASSE_1 column
	 * against the chosen street column. The street column is fixed as STRASSE_1 here, unlike the
	 * caller-supplied column in execute_post_plz.
	 */
	private static void update_STRASSESEQ_durch_Province(
				String table_name
				,String ENABLE_SQL
				,long Action_id
				,boolean b_distinct
				,String STRASSEPD_SP
				,boolean b_Village
				,String likeStr
				) throws Exception{
		
		String Village_town_TabelName = "" ;
		String Village_town_and = "";
		// With b_Village a row whose Village_town_PD is null cannot match. The later pass with
		// b_Village false covers such rows.
		if(b_Village){
			Village_town_TabelName = ",T_ADR_Village_town_PD V ";
			Village_town_and = " and   S.Village_town_SEQ  = V.SEQ  "+
						       " and   V.Village_town_PD  = " +table_name+ ".Village_town_PD   " ;
		}
		String sub_sel = " from T_ADR_Province_PD P,T_ADR_Region_PD R,T_ADR_District_PD D,T_ADR_STRASSE_PD S  "+
							Village_town_TabelName+
		
						" where S.Province_SEQ      = P.SEQ  "+
						" and   P.Province_PD      = " +table_name+ ".Province_PD  "+
						
						" and   S.Region_SEQ        = R.SEQ  "+
						" and   R.Region_PD        = " +table_name+ ".Region_PD  "+
						
						" and   S.District_SEQ      = D.SEQ  "+
						" and   D.District_PD      = " +table_name+ ".District_PD "+
						" "+Village_town_and+
						
						" and  S." +STRASSEPD_SP+" is not null "+
						" and  S." +STRASSEPD_SP+" <> ''       "+
						
						" and  STRASSE_1 like '" + likeStr + "'+S."+STRASSEPD_SP+"+'%'  " ;
		String command = getupdate_SQL_durch_subSQL(ENABLE_SQL, table_name, sub_sel, Action_id, b_distinct);
		if(!executeSQL(command)){throw new Exception(command);}	
		
	}
	
	/**
	 * Fills area names step by step, each step needing exactly one candidate and leaving the row
	 * null otherwise. The order matters: region needs a province, district needs province and
	 * region, and the later fallbacks use what the earlier steps left empty.
	 */
	private static void update_Province(String table_name,String ENABLE_SQL) throws Exception{

		//	Province_SEQ
		String sub_sel = " from T_ADR_Province_PD P where "+
		             " CHARINDEX(P.Province_PD,Province)>0  ";
		String command = " update "+table_name+" set Province_PD = (select Province_PD "+sub_sel+"  ) "+ 
						" where STATUS_PD = 0  "+ENABLE_SQL+
						" and   STRASSE_1_PD is null     "+
						" and   STRASSE_1_PDSEQ is null  "+
						" and   Province_PD is null      "+
						" and   (select count(1) "+sub_sel+"  ) = 1 "; 
		if(!executeSQL(command)){throw new Exception(command);}
		
		//	 Region_SEQ
		 sub_sel = " from T_ADR_Province_PD P,T_ADR_Region_PD R "+
		            " where R.SEQ_MAIN     = P.SEQ  "+
		            " and   P.Province_PD  = " +table_name+ ".Province_PD   "+
		 			" and   CHARINDEX(R.Region_PD,Region ) > 0 ";
		 // Region is searched only among regions whose SEQ_MAIN is the row's province.
		 command = " update "+table_name+" set Region_PD = (select R.Region_PD "+sub_sel+"  ) "+ 
		 					" where STATUS_PD = 0  "+ENABLE_SQL+
		 					" and   STRASSE_1_PD is null "+
		 					" and   STRASSE_1_PDSEQ is null "+
		 					" and  Province_PD is not null  "+
		 					" and  Region_PD is null        "+
		 					" and   (select count(1) "+sub_sel+"  ) = 1 "; 
		 if(!executeSQL(command)){throw new Exception(command);}
		 
		// 	District_SEQ
		  sub_sel = " from T_ADR_Province_PD P,T_ADR_Region_PD R,T_ADR_District_PD D "+
		            " where R.SEQ_MAIN     = P.SEQ  "+
		            " and   D.SEQ_MAIN     = R.SEQ  "+
		            " and   P.Province_PD  = " +table_name+ ".Province_PD  "+
		            " and   R.Region_PD    = " +table_name+ ".Region_PD    "+
			 		" and   CHARINDEX(D.District_PD,District ) > 0";
		  // District is searched under the found province and region.
		  command = " update "+table_name+" set District_PD = (select D.District_PD "+sub_sel+"  ) "+ 
			   					" where STATUS_PD = 0  "+ENABLE_SQL+
			   					" and   STRASSE_1_PD is null    "+
			   					" and   STRASSE_1_PDSEQ is null "+
			   					" and  Province_PD is not null  "+
			   					" and  Region_PD   is not null  "+
			   					" and  District_PD is null      "+
			   					" and   (select count(1) "+sub_sel+"  ) = 1 "; 
		  if(!executeSQL(command)){throw new Exception(command);}
		  
		  // 	District_SEQ
		  sub_sel = " from T_ADR_Province_PD P,T_ADR_Region_PD R,T_ADR_District_PD D "+
		            " where R.SEQ_MAIN     = P.SEQ  "+
		            " and   D.SEQ_MAIN     = R.SEQ  "+
		            " and   P.Province_PD  = " +table_name+ ".Province_PD  "+
				 	 
				    " and   CHARINDEX(D.District_PD,District ) > 0"; 
		  // Fallback for rows whose region stayed null: the district is searched under the
		  // province alone, across all its regions.
		  command = " update "+table_name+" set District_PD = (select D.District_PD "+sub_sel+"  ) "+ 
				   					" where STATUS_PD = 0  "+ENABLE_SQL+
				   					" and   STRASSE_1_PD is null    "+
				   					" and   STRASSE_1_PDSEQ is null "+
				   					" and  Province_PD is not null  "+
				   					" and  Region_PD   is null      "+
				   					" and  District_PD is null      "+
				   					" and   (select count(1) "+sub_sel+"  ) = 1 "; 
		  if(!executeSQL(command)){throw new Exception(command);}
		  
		  // 	Region_SEQ
		  sub_sel = " from T_ADR_Province_PD P,T_ADR_Region_PD R,T_ADR_District_PD D "+
		            " where R.SEQ_MAIN     = P.SEQ  "+
		            " and   D.SEQ_MAIN     = R.SEQ  "+
		            " and   P.Province_PD  = " +table_name+ ".Province_PD  "+
		            " and   D.District_PD  = " +table_name+ ".District_PD  "; 
		  // Derives the missing region from the district found above without any text match; it
		  // needs exactly one region holding that district name within the province.
		  command = " update "+table_name+" set Region_PD = (select R.Region_PD "+sub_sel+"  ) "+ 
				   					" where STATUS_PD = 0  "+ENABLE_SQL+
				   					" and   STRASSE_1_PD is null  "+
				   					" and   STRASSE_1_PDSEQ is null   "+
				   					" and  Province_PD is not null "+
				   					" and  Region_PD   is null     "+
				   					" and  District_PD is not null "+
				   					" and   (select count(1) "+sub_sel+"  ) = 1 "; 
		  if(!executeSQL(command)){throw new Exception(command);}
		  
		  // 	Village_town_SEQ
		  
		  sub_sel = " from T_ADR_Province_PD P,T_ADR_Region_PD R,T_ADR_District_PD D,T_ADR_Village_town_PD V  "+ 
		            " where R.SEQ_MAIN     = P.SEQ  "+
		            " and   D.SEQ_MAIN     = R.SEQ  "+
		            " and   V.SEQ_MAIN     = D.SEQ  "+
		            " and   P.Province_PD  = " +table_name+ ".Province_PD  "+
		            " and   R.Region_PD    = " +table_name+ ".Region_PD    "+
		            " and   D.District_PD  = " +table_name+ ".District_PD  "+
		            
				 	" and   CHARINDEX(V.Village_town_PD,Village_town ) > 0"; 
		  // Village is searched only when province, region and district are all known.
		  command = " update "+table_name+" set Village_town_PD = (select V.Village_town_PD "+sub_sel+"  ) "+ 
				   					" where STATUS_PD = 0  "+ENABLE_SQL+
				   					" and   STRASSE_1_PD is null"+
				   					" and   STRASSE_1_PDSEQ is null  "+
				   					" and  Province_PD is not null "+
				   					" and  Region_PD   is not null "+
				   					" and  District_PD is not null "+
				   					" and  Village_town_PD is null "+
				   					" and   (select count(1) "+sub_sel+"  ) = 1 "; 
		  if(!executeSQL(command)){throw new Exception(command);}
		
		
	}
	
	
	/**
	 * Only a non-empty SEQ is cached. When none is found, null is returned and the query runs
	 * again on the next call.
	 */
	private static AdrAbgl_Where getabgl_def(){
		if(abgl_def == null){
			String SEQ = GetQueryString("select SEQ from T_ADR_Abgl_def where DISABLE is null and DEF_AUTO = 'Y' order by OrderNr");
			if(SEQ == null || SEQ.length() == 0) return null;
			if(dbClient != null){
				abgl_def = new AdrAbgl_Where(SEQ, dbClient,"M","O","T_ADR_Abgl");
				return abgl_def;
			}
			if(dbConnect != null){
				abgl_def = new AdrAbgl_Where(SEQ, dbConnect,"M","O","T_ADR_Abgl");
			}
		}
		return abgl_def;
	}
	
	/**
	 * 
	 * @param ADRNR
	 * @param STRASSE_ID  (STRASSE_1_PDSEQ)
	 * @param ENABLE
	 * @param Action_id
	 */
	public static void AutoAbgl(String ADRNR,String STRASSE_ID,String ENABLE,long Action_id){
		// Without an auto definition nothing is linked and T_CNT is not touched.
		if(getabgl_def() == null) return;
		String ENABLE_SQL = "";
		if(ENABLE != null && ENABLE.length() > 0){
			ENABLE_SQL = " and ENABLE = "+toSqlLiteral(ENABLE)+" ";
		}
		String STRASSE_SEQ_NR = "";
		// The single-address filter is used only when both ADRNR and STRASSE_ID are non-empty;
		// otherwise every eligible row is processed.
		if(ADRNR != null && ADRNR.length() > 0 && STRASSE_ID != null && STRASSE_ID.length() > 0){
			STRASSE_SEQ_NR = " and ADRNR = "+toSqlLiteral(ADRNR)+" and STRASSE_1_PDSEQ = "+toSqlLiteral(STRASSE_ID)+" ";
		}
		String where_SQL = " where   "+ 
				getNo_REF_where("O");
		
		
		// Candidates are active T_ADR_O rows at STATUS_PD 1 with a street sequence and no active
		// T_ADR_R link.
		String SQL_ADR_O = "select SEQ from T_ADR_O O "+where_SQL+ENABLE_SQL+STRASSE_SEQ_NR;
		ResultSet rs = executeQuery(SQL_ADR_O);
		SQLException error = null;
		try {
			while(rs.next()){
				
				// The flag is true when ENABLE differs from the action id as text. ENABLE "17"
				// with id 17 gives false, while a null ENABLE gives true. So matched rows are
				// stamped with the id only when they were not already selected by it.
				AutoAbglRef(rs.getString("SEQ"), Action_id, String.valueOf(Action_id).equalsIgnoreCase(ENABLE) == false); 
				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			error = e;
		}
		
		// Result sets are closed here only in dbConnect mode; in dbClient mode they are left open
		// by this method.
		if(StatementClose && rs != null){
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {}
			rs = null;
		}
		// A read failure is rethrown unchecked after cleanup, so Creat_CNT runs only when the
		// whole loop finished.
		if(error != null) throw new RuntimeException(error);
		Creat_CNT(Action_id);
	}
	
	/**
	 * Table_O is the name or alias the correlated subquery uses for the outer T_ADR_O row: "O" in
	 * AutoAbgl and "T_ADR_O" in setENABLE_No_REF.
	 */
	public static String getNo_REF_where(String Table_O){
		return " (DISABLE is null) and STATUS_PD = 1 and STRASSE_1_PDSEQ is not null     "+
				" and not exists (select 1 from T_ADR_R where  SOURCE_SEQ = "+Table_O+".SEQ and DISABLE is null )  ";
	}
	
	
	/**
	 * Scores every active T_ADR_M row against one T_ADR_O row with the definition's similarity
	 * expression. It keeps the best score per effective id, sorts them high to low, and links only
	 * a clear winner. With a threshold of 90 and a gap of 10: best 95 and second 80 link, because
	 * 95 ≥ 90 and 15 ≥ 10. With a single candidate the second score stays 0, so the gap equals the
	 * best score.
	 */
	private static void AutoAbglRef(String ADRO_SEQ,long Action_id,boolean update_ADRO){
		
		String Aenlichkeit_sql = "( select  "+getabgl_def().getAenlichkeit()+" from T_ADR_O O   where O.SEQ ="+ADRO_SEQ+" )";
		// A non-empty ADR_M_ID_NEW replaces ADR_M_ID, so redirected rows are grouped under their
		// new id.
		String ADR_M_ID_S = "case when ADR_M_ID_NEW is not null and ADR_M_ID_NEW<>'' then ADR_M_ID_NEW else ADR_M_ID end";
		String SQL_ADR_M = " select "+ADR_M_ID_S+" ADR_M_ID, "+Aenlichkeit_sql+"  Aenlichkeit "+
							   " from T_ADR_M M \n "+
							   " where (DISABLE is null) and (GESCH_TYP_CODE <> '999' or GESCH_TYP_CODE is null)  \n ";
		// The definition's extra condition is appended to the T_ADR_O filter. If the source row
		// fails it, the query returns no rows and nothing is linked.
		SQL_ADR_M += " and exists (select 1 from T_ADR_O O  where O.SEQ ="+ADRO_SEQ+" "+getabgl_def().getWhere_VERPFLICHTED()+" ) \n";
		
		SQL_ADR_M =  " select ADR_M_ID, max(Aenlichkeit) Aenlichkeit from ("+SQL_ADR_M+") KK "+  
					 "  group by ADR_M_ID  order by Aenlichkeit  desc ";
		 
		ResultSet rs = executeQuery(SQL_ADR_M);
		try {
			String ADR_M_ID = "" ;int Aenlichkeit1 = 0;int Aenlichkeit2 = 0;
			boolean hasnext1 = rs.next();
			if(hasnext1){
				ADR_M_ID = rs.getString("ADR_M_ID");
				Aenlichkeit1 = rs.getInt("Aenlichkeit");
			}
			if(hasnext1 && rs.next()){
				Aenlichkeit2 = rs.getInt("Aenlichkeit");
			}
			if(Aenlichkeit1 >= getabgl_def().getIdentisch() && (Aenlichkeit1 - Aenlichkeit2) >= getabgl_def().getAbstand()){
				// delete old
				String command = " delete from T_ADR_R where SOURCE_SEQ= '"+ADRO_SEQ+"'  ";
				executeSQL(command);
				// insert new
				command = " INSERT INTO T_ADR_R (ENABLE,SOURCE_SEQ,ADR_M_ID,LAST_CERT)  values ('"+Action_id+"',"+toSqlLiteral(ADRO_SEQ)+","+toSqlLiteral(ADR_M_ID)+",'"+Action_id+"') ";
				executeSQL(command);
				
				if(update_ADRO){
					command = "update T_ADR_O set ENABLE = '"+Action_id+"'  where SEQ = '"+ADRO_SEQ+"' ";
					executeSQL(command);
				}
				
			}
			
		} catch (SQLException e) {
			// Unlike AutoAbgl, a read failure here is only printed, and the loop in the caller
			// continues with the next source.
			e.printStackTrace();
		}
		if(StatementClose && rs != null){
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {}
			rs = null;
		}
		
		
		
	}
	/**
	 * Returns null when no connection is set.
	 */
	private static ResultSet executeQuery(String command){
		if(dbClient != null) return dbClient.executeQuery(command);
		if(dbConnect != null) return dbConnect.executeQuery(command);
		return null;
		
	}
	/**
	 * Rebuilds the counts for one action. It deletes the T_CNT rows of HS participants for this
	 * action's cost names, then inserts one count of T_ADR_R links per participant, month and
	 * action code. This works because T_ADR_R.ENABLE holds the action id written by AutoAbglRef.
	 */
	private static void Creat_CNT(long Action_id){
		String command = "delete from T_CNT where ACTION = "+Action_id+
						" and COSTNAME in (select AC.ACTION_CODE from TT_ACTION_GP AC where AC.ACTION = "+Action_id+") "+
						" and TLN_ID in (select T.TLN_ID from T_TLN T where T.TLN_TYP_CODE = 'HS') ";
		executeSQL(command);
		command = "insert into T_CNT (TLN_ID,ACTION,CNT_MONTH,COSTNAME,COUNT_Z) "+
							"select T.TLN_ID,R.ENABLE,AC.JAHR_MONAT,AC.ACTION_CODE,count(1)COUNT_Z  "+ 
						" from T_ADR_R R,T_ADR_O O,T_TLN T,TT_ACTION_GP AC  "+
						" where R.SOURCE_SEQ = O.SEQ    "+
						" and   O.TLN_ID = T.TLN_ID     "+
						" and   T.TLN_TYP_CODE = 'HS'   "+
						" and   AC.ACTION = R.ENABLE    "+
						" and   R.ENABLE ="+Action_id+
						" group by T.TLN_ID,R.ENABLE,AC.JAHR_MONAT,AC.ACTION_CODE ";
		executeSQL(command);
	}
    /**
     * Stamps every eligible T_ADR_O row that has no active link with the action id, using the same
     * filter as AutoAbgl.
     */
    public static void setENABLE_No_REF(long Action_id){
    	String command = "update T_ADR_O set ENABLE =  "+Action_id+"  where "+getNo_REF_where("T_ADR_O");
    	executeSQL(command);
    }
	
	
}
