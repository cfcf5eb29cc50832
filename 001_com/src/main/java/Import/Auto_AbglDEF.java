/*
 * Holds one matching definition and runs a three-step reconciliation that links active addresses
 * of participant TLN_A to the ADR_M_ID already referenced by matching addresses of TLN_B. The
 * constructor loads the match conditions; the public fields are assigned by the caller afterwards
 * and must be set before Auto_MC_TLN_ref runs. insert_TEP refills the work table
 * T_ADR_Abgl_TLN_TEP with candidate source rows, update_MC_TLN_TARGET gives each candidate an
 * ADR_M_ID and marks those already referenced exactly once, and update_ADR_R writes T_ADR_R and
 * T_ADR_O under a new action id and records a count in T_CNT. The steps share state only through
 * the work table, so their order matters.
 */
package Import;

import Datenbank.Action;
import Datenbank.DatabaseConnect;

import com.util.MsgChannel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

// **************************************************************************************************
//  Auto_AbglDEF 
// **************************************************************************************************
// T_ADR Import/Export

public class Auto_AbglDEF {

	/**
	 * One entry per condition row; update_MC_TLN_TARGET joins their SQL fragments with AND.
	 */
	private Vector<DEF> CMD;

	/**
	 * Appended after WHERE to the ADR_M_ID update, so it limits which work-table rows get a
	 * target.
	 */
	public String AUTO_WHERE = ""; //  Where-abfrage für MC
	public String TLN_A = "";      //  Quell-TLN
	public String TLN_B = "";      //  HERSTELLER TLN
	/**
	 * Only "Y", in any case, skips re-checking addresses that already have an active reference.
	 */
	public String ONLY_NEW ="";    //  nur neue Adressen abgleichen

	
// **************************************************************************************************
//  MascherParameter
// **************************************************************************************************
private class DEF {

	String   SP_NAME   = "";
	String   OP        = "";		// "=" -> gleich; ">" -> A like %B%; "<" -> B like %A%

	/**
	 * A and B are the T_ADR_O aliases in update_MC_TLN_TARGET. Example: OP "=" with SP_NAME "NAME"
	 * gives isnull(A.NAME,'')=isnull(B.NAME,''). Any other OP, or a blank one, returns "" and the
	 * caller drops the condition. OP is trimmed in place.
	 */
	public String getMC_SQL_TLN(String MC_A,String MC_B) {
		if ( OP != null && OP.trim().length() > 0 ) {
			OP = OP.trim();
			if ( OP.equals("=") ) {			
				return getSpname(SP_NAME,MC_A)+"="+getSpname(SP_NAME,MC_B);
			} else
			if ( OP.equals(">") ) {
				return getSpname(SP_NAME,MC_A)+" like  '%'+"+getSpname(SP_NAME,MC_B)+"+'%'";
			} else			
			if ( OP.equals("<") ) { 
				return getSpname(SP_NAME,MC_B)+" like  '%'+"+getSpname(SP_NAME,MC_A)+"+'%'";
			} else
			return "";
		}
	   return "";
	}
 }


	/**
	 * Loads one condition per row with a non-blank OP. Read errors are printed, leaving whatever
	 * rows were read, possibly none.
	 */
	public Auto_AbglDEF(DatabaseConnect gc, String ABGL_ID,String TablleName){
		CMD = new Vector<DEF>();
		ResultSet rs = null;
		try  {
			String sql = " select OP, SP_NAME "+
			" from "+TablleName+" DEF " +
			" WHERE DEF.SEQ_MAIN = '"+ABGL_ID +"'  "+
			" AND   ( OP is not null)"+
			" AND   OP<>''  ";
			// ABGL_ID and the table name are pasted into the SQL as given.
			rs = gc.executeQuery(sql);
			while (rs.next())  { 
				DEF def = new DEF();
				def.OP	    = rs.getString("OP");
				def.SP_NAME	= rs.getString("SP_NAME");
				CMD.add(def);
			} 
		} catch(Exception e) {
			e.printStackTrace();
		}   
		if ( rs != null ) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e ) {
			}
		}
	}

	/**
	 * Builds the column expression for one alias. Example: "NAME1 + NAME2" with alias A gives
	 * isnull(A.NAME1,'')+isnull(A.NAME2,''), so null parts become empty and concatenate. PLZ and
	 * TLN_ADR_ID, in any case, are returned bare as " A.PLZ " without isnull. A null SP_NAME
	 * throws NullPointerException at the trim.
	 */
	private String getSpname(String SP_NAME,String table_NAME)  {
		SP_NAME = SP_NAME.trim();
		String sql = "";
		if (   (! SP_NAME.equalsIgnoreCase("PLZ")) && (! SP_NAME.equalsIgnoreCase("TLN_ADR_ID")) ) {
			// Each pass cuts off the part before the first '+'; the part after the last '+' is
			// added after the loop.
			while  (SP_NAME.contains("+")) {
				int index_ = SP_NAME.indexOf('+');
				String SP_n =  SP_NAME.substring(0,index_);
				SP_n = SP_n.trim();
				SP_NAME = SP_NAME.substring(index_+1);
				SP_NAME = SP_NAME.trim();
				if (sql.length()>0) {
					sql += "+";
				}
				sql += "isnull("+table_NAME+"."+SP_n+",'')";
			}

			if (sql.length()>0) {
				sql += "+";
			}
			sql += "isnull("+table_NAME+"."+SP_NAME+",'')"	;
			return sql;
		}
		else  {return " "+table_NAME+"."+SP_NAME+" ";}	
	}

// **************************************************************************************************
//  Auto_MC_TLN_ref
// **************************************************************************************************
	public void Auto_MC_TLN_ref(MsgChannel msg,DatabaseConnect gc) throws Exception  {
		// An exception from any step is passed to msg and not rethrown, so the later steps are
		// skipped and the work table keeps its state.
		try {
			insert_TEP(gc);				//  vorbereitung
			update_MC_TLN_TARGET(gc);  	//  Hersterller Mascherinen
			update_ADR_R(gc);   		//  Eintragen
		}
		catch (Exception ex) {
			msg.exception(ex);
		}  
	}


	// **********************************************************************************************************************************************************
//  insert_TEP 
// **********************************************************************************************************************************************************
private void insert_TEP(DatabaseConnect gc) throws Exception  {

// TRUNCATE 
	gc.execute(" TRUNCATE TABLE T_ADR_Abgl_TLN_TEP ");

	String stmt ="";


	// Adds active TLN_A addresses that have an active reference, but none whose ENABLE equals the
	// address's current ENABLE.
	if (!"Y".equalsIgnoreCase(ONLY_NEW)) {
// exists('A') 
    stmt = " insert into T_ADR_Abgl_TLN_TEP (SOURCE_SEQ,ENABLE) " +
            " SELECT SEQ,ENABLE FROM T_ADR_O "+
            "  WHERE exists (select 1 from T_ADR_R "+
            "               where  SOURCE_SEQ = SEQ   "+
            "            and DISABLE is null ) "+
            " AND not exists (select 1 from T_ADR_R "+
            "           where  SOURCE_SEQ = SEQ   "+   
            "           and     DISABLE is null       "+ 
            "           and ENABLE = T_ADR_O.ENABLE ) "+ 
            " AND   (TLN_ID = '"+TLN_A+"') "+
            " AND   (DISABLE is null) ";
    
	gc.execute(stmt);
	}

// not exists
    stmt = " insert into T_ADR_Abgl_TLN_TEP (SOURCE_SEQ,ENABLE) "+
            " SELECT SEQ,ENABLE FROM T_ADR_O "+
            " WHERE not exists (select 1 from T_ADR_R "+
            "           where  SOURCE_SEQ = T_ADR_O.SEQ "+
            "           and DISABLE is null ) "+
            " AND (TLN_ID = '"+TLN_A+"') "+
            " AND (DISABLE is null)      ";

 // Adds active TLN_A addresses with no active reference at all; the two inserts are disjoint
 // because one needs an active reference and the other excludes it.
 gc.execute(stmt);



}

// **********************************************************************************************************************************************************
//  update MC_TLN 
// **********************************************************************************************************************************************************
private void update_MC_TLN_TARGET(DatabaseConnect gc) throws Exception  {
	String SQL_VALUE; 
	// Correlated subquery: each work row gets the smallest ADR_M_ID among active references of
	// active TLN_B addresses that satisfy every condition, or null when none match.
	String SQL = "update T_ADR_Abgl_TLN_TEP set ADR_M_ID = ";
	SQL_VALUE =  "(select min(R.ADR_M_ID)                           "+
            " from  T_ADR_R R,T_ADR_O A,T_ADR_O B              "+
            " where B.TLN_ID = '"+TLN_B+"'                     "+
            " and   A.SEQ    = T_ADR_Abgl_TLN_TEP.SOURCE_SEQ   "+
            " and   B.SEQ    = R.SOURCE_SEQ                    "+
            " and   R.DISABLE IS NULL                          "+
            " and   B.DISABLE IS NULL                          ";
	// Prints only the update prefix, not the conditions.
	System.out.println(SQL);
	int count = 0;
	
	for (int i = 0;i<CMD.size();i++) {
		DEF def = CMD.get(i);
		String def_sql = def.getMC_SQL_TLN("A","B");
		if ( def_sql.length() > 0 ) {
			SQL_VALUE += " AND "+def_sql+" "+"\n";
			count++;
		}
	}

	// With no usable condition nothing is updated, so every ADR_M_ID stays null and no address can
	// be matched in this run.
	if  ( count>0 ) {
		SQL_VALUE += ")  \n";
		SQL += SQL_VALUE;
		if ( AUTO_WHERE != null && AUTO_WHERE.trim().length() > 0 ) {
			SQL += "WHERE "+AUTO_WHERE;
		}
	} else {
		SQL = "";
	}

	if ( SQL.length() > 0 ) {
		gc.execute(SQL);
	}



			// ------ Check CERT 
	// genau eine Referenz

	gc.execute(	   "update T_ADR_Abgl_TLN_TEP "+
			   "   set L_CERT = '1' "+
			   "               where ADR_M_ID is not NULL "+
			   "   and 1 = (select count(*) "+
			   "                         from  T_ADR_R R "+
			   "                         where R.SOURCE_SEQ = T_ADR_Abgl_TLN_TEP.SOURCE_SEQ "+
			   "             and   R.ADR_M_ID   = T_ADR_Abgl_TLN_TEP.ADR_M_ID "+
			   "               and   R.DISABLE IS NULL  "+
			   "                  )                           "
			);


// After the previous update set L_CERT '1' for rows whose source already has exactly one active
// reference to that same ADR_M_ID, every other row, including those without ADR_M_ID, gets '0'.
gc.execute("update T_ADR_Abgl_TLN_TEP TEP set L_CERT = '0' where L_CERT is null ");

}    
// **********************************************************************************************************************************************************
//  update ADR_R 
// **********************************************************************************************************************************************************
private void update_ADR_R(DatabaseConnect gc) throws Exception  {

	int count_zu;

// count_zu  -  @ HERSTELLER MCS
count_zu = gc.GetQueryCount("select count(1) from  T_ADR_Abgl_TLN_TEP where "+
						    " ADR_M_ID is not null ");
// If no candidate found a target, nothing is written and the work rows stay in place.
if ( count_zu == 0 )  { return;}

Action  actionCode =  new Action(gc);
String    actionId ;


// Logged under the admin user with TLN_A as participant, e.g. "B7_to_A3 (5 ADR)".
actionCode.createAction("TLN_abgl",ExRequest.USR_ID_ADMIN,TLN_A,TLN_B+"_to_"+TLN_A+" ("+count_zu+" ADR)");
actionId = String.valueOf(actionCode.getId());


	String command = null;	  
	   	       
// -------- ADR_R    Update alle                           
	command =                                     " update  T_ADR_R  "+
			                                      " set LAST_CERT = '"+actionId+"', "+
			   		                              "      ENABLE = (select ENABLE from T_ADR_Abgl_TLN_TEP TEP  "+ 
			                                      "                where TEP.L_CERT = '1'                     "+
			                                      "                and   TEP.SOURCE_SEQ = T_ADR_R.SOURCE_SEQ "+
			                                      "                and   TEP.ADR_M_ID   = T_ADR_R.ADR_M_ID)  "+
			                                      "  where exists (select 1  from T_ADR_Abgl_TLN_TEP TEP     "+
			                                      "                where TEP.L_CERT = '1'                     "+
			                                      "                and   TEP.SOURCE_SEQ = T_ADR_R.SOURCE_SEQ "+
			                                      "                and   TEP.ADR_M_ID   = T_ADR_R.ADR_M_ID) "+
												  "  and T_ADR_R.DISABLE IS NULL                               ";
             

// Certified rows only refresh LAST_CERT and copy the row's ENABLE onto the matching active
// reference.
gc.execute(command);
// -------- delete_L_CERT
gc.execute("delete from T_ADR_Abgl_TLN_TEP where L_CERT = '1' ");
                 

// -------- ADR_R  Update_ADR_R
     	                        
			    command = "update  T_ADR_R  set DISABLE = '"+actionId+"'"+
							"                                 \n"+
							"  where SOURCE_SEQ  in (select SOURCE_SEQ  from  T_ADR_Abgl_TLN_TEP TEP   )   \n"+
					        "  and   DISABLE IS NULL  ";             

		// Every remaining source loses its active references, which are marked with this action
		// id.
		gc.execute(command);

//  Master
				command = "update  T_ADR_O  set DISABLE = '"+actionId+"'"+
						    "                                 \n"+
					 		"  where SEQ  in (select SOURCE_SEQ  from  T_ADR_Abgl_TLN_TEP TEP   )   \n"+
					 		"  and   DISABLE IS NULL  ";             

					 // The remaining source addresses are disabled with the action id so the next
					 // statement can find exactly these rows.
					 gc.execute(command);
//  Re_Enable
					command = "update  T_ADR_O  set DISABLE = null, ENABLE = '"+actionId+"'"+
							  "                  \n"+
							  "  where SEQ  in (select SOURCE_SEQ  from  T_ADR_Abgl_TLN_TEP TEP   )   \n"+
							  "  and   DISABLE = '"+actionId+"'  ";             

							// Re-activates only the addresses disabled just above, stamping ENABLE
							// with the action id.
							gc.execute(command);

// -------- ADR_R  insert
					command = "insert into T_ADR_R (SOURCE_SEQ,ADR_M_ID,ENABLE,LAST_CERT ) "+ 
							  "  select  SOURCE_SEQ,ADR_M_ID,'"+actionId+"',  '"+actionId+"'  "+
							  "  from  T_ADR_Abgl_TLN_TEP TEP                          ";

							// Adds a new reference for every remaining work row with the ADR_M_ID
							// found for it.
							gc.execute(command);				

 // Counts references whose ENABLE is this action id, which the insert above sets on each row it
 // adds.
 count_zu = gc.GetQueryCount("select count(1) from  T_ADR_R where  "+
						     " ENABLE =  '"+actionId+"' ");

  // Records the count against the action created above.
  Creat_CNT(actionCode,count_zu,gc) ;
}

// **********************************************************************************************************************************************************
//	Creat_CNT
// **********************************************************************************************************************************************************
private  void Creat_CNT( Action  action,int COUNT_Z,DatabaseConnect  gc)   {
	// Writes a T_CNT row only for a non-zero count and only when the action's TLN_ID is exactly
	// one T_TLN row of type HS.
	if ( COUNT_Z == 0 ) {return;}
	if (gc.GetQueryCount("select count(1)  from T_TLN   where TLN_ID ='"+ action.getTLN_ID()+"' "+
			" and TLN_TYP_CODE = 'HS' ")!= 1) { return;}
	// The row stores the action's TLN_ID, id, year-month value, code and the count.
	String command = "insert into T_CNT (TLN_ID,ACTION,CNT_MONTH,COSTNAME,COUNT_Z) values "+
	             "('"+action.getTLN_ID()+"',"+action.getId()+","+action.getJAHR_MONAT()+","+"'"+action.getCode()+"',"+COUNT_Z+") ";
	gc.execute(command);
	}

}
