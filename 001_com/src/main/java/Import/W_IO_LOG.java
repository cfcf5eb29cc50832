/*
 * Reads and writes T_IO_LOG through a DatabaseConnect. makeWriteCONTENTForWrite stores the
 * recipient and content and returns the highest ACTION already logged for that pair. storeRecord
 * inserts a row with those two values, the constructor's action id and FMT, so it needs
 * makeWriteCONTENTForWrite to have run first.
 */
package Import;

import Datenbank.DatabaseConnect;

public class W_IO_LOG {
private String CONTENT=null;
private String empfaenger=null;
private long   Action_id = 0 ; 
private long   lastAction_id = 0 ;
private DatabaseConnect con = null;

public W_IO_LOG(   long action_id, DatabaseConnect con){
	this.con = con;
	Action_id = action_id;
}

public String toString(){
	return       "WriteSeq[CONTENT="  +CONTENT
	           +",empfaenger="  +empfaenger
	           +",action="  +Action_id
	           +",lastAction_id="  +lastAction_id
		       + "]";
}

// Hochkommas fuer SQL-Literale verdoppeln
private static String sqlText(String value){
	// Doubling each single quote lets the value sit inside a quoted SQL literal; null is passed
	// through.
	return value==null ? null : value.replace("'", "''");
}

public long makeWriteCONTENTForWrite( String empfaenger, String CONTENT )throws Exception{
	this.CONTENT= CONTENT;
	this.empfaenger = empfaenger;
	String command = "select max(ACTION )                 "
		            +"from  T_IO_LOG                              "
	  				+"where  TLN_ID  = '"+sqlText(this.empfaenger)+"'     "
	  				+"    and CONTENT    = '"+sqlText(this.CONTENT)+"'      "
	  				+"";
	String lastWriteSeq =con.GetQueryString(command);
	// A null query result is read as 0, so the method returns 0 when the pair has not been logged.
	if( lastWriteSeq==null) lastWriteSeq ="0";
    lastAction_id = Long.parseLong(lastWriteSeq);
    
	return lastAction_id;
}

public void  storeRecord( String FMT, Long count ){
	    
	    String command = "INSERT INTO T_IO_LOG (TLN_ID,CONTENT,ACTION,FMT) VALUES ('"
	    			+ sqlText(empfaenger) +"','"+sqlText(CONTENT)+"', "+Action_id
 	                +",'"+sqlText(FMT)+"' ) ";
	   con.execute(command);
}


}
