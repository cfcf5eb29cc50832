/*
 * makeWriteSeqForWrite looks up the highest WRITE_SEQ in T_RW_LOG for the given sender, recipient
 * and record type with IO_MODE "W". It returns the next number and remembers it along with today's
 * date. storeRecord then inserts a row with those fields plus the constructor's action id, the
 * format and a count, so it must be called after makeWriteSeqForWrite on the same instance.
 */
package Import;

import Datenbank.DatabaseConnect;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * erzeugt die Schreib-Sequenz je Absender, Empfaenger und Satzart
 * und protokolliert sie in T_RW_LOG
 */
public class WriteSeq {

/**
 * Start value: with no earlier row, the sequence becomes 9999999 + 1 = 10000000.
 */
private static long firstWriteSeq =  10000000 ; 
private long writeSeq = 0 ; 
private String satzart =null;
private String absender =null;
private String empfaenger=null;
private long   Action_id = 0 ; 
private String writeDate =null; 
private String ioMode=null;
private DatabaseConnect con = null;

public WriteSeq(  long action_id, DatabaseConnect con ){
	this.con = con;
	
	Action_id = action_id;
}

public String toString(){
	return       "WriteSeq[satzart="  +satzart
	
			   +",absender="   +absender
	           +",empfaenger="  +empfaenger
		       +",writeSeq="    +writeSeq
		       +",writeDate="   +writeDate
		       +",ioMode="  +ioMode
		       +",action="  +Action_id
		       + "]";
}

// Hochkommas fuer SQL-Literale verdoppeln
private static String sqlText(String value){
	return value==null ? null : value.replace("'", "''");
}

public long makeWriteSeqForWrite( String absender, String empfaenger , String satzart )throws Exception{
	this.satzart = satzart;
	this.absender = absender;
	this.empfaenger = empfaenger;
	// Only write mode is handled here; the value is embedded unquoted by sqlText since it is a
	// fixed literal.
	ioMode = "W";
	String command = "select max( WRITE_SEQ )              "
		            +"from T_RW_LOG                                "
	  				+"where ABSENDER   = '"+sqlText(this.absender)+"'     "
	  				+"    and EMPFAENGER = '"+sqlText(this.empfaenger)+"'   "
	  				+"    and SATZART    = '"+sqlText(this.satzart)+"'      "
	  				+"    and IO_MODE    = '"+this.ioMode+"'       "
	  				+"";
	String lastWriteSeq =con.GetQueryString(command);
	// Example: a stored maximum of 10000041 gives 10000042 after the increment below.
	writeSeq  = (lastWriteSeq==null? firstWriteSeq - 1 : Long.parseLong(lastWriteSeq));
	writeSeq+=1;
	SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd");
	// Only yyyyMMdd digits, inserted without quotes in storeRecord.
	writeDate = SDF.format(new java.util.Date());
	
	return writeSeq;
}

public void  storeRecord( String FMT, Long count ){
	    
	    String command = "INSERT INTO T_RW_LOG (ABSENDER,EMPFAENGER,SATZART,WRITE_SEQ,ACTION,IO_MODE, WRITE_DATE,FMT, RW_COUNT ) VALUES ('"
	    			+ sqlText(absender) +"','"+sqlText(empfaenger)+"','"+sqlText(satzart)+"',"+writeSeq+", "+Action_id
 	                +",'"+ioMode+"', "+writeDate+",'"+sqlText(FMT)+"',"+count+" ) ";
	   con.execute(command);
}


}
