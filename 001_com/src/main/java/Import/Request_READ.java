/*
 * Imports one incoming file, identified by its file action id, as a queued request; the file's
 * name, participant (TLN_ID) and format (FMT_ID) are read from t_io_file on demand. execute
 * records the queue status and then runs read. A normal run imports the file, checks the counts
 * against the format's limits, and then either imports into the target table and archives the file
 * or marks the file for checking. A redo run skips the file import and goes straight to the
 * target-table import. Holding the ExRequest class lock keeps this request from overlapping any
 * other request that locks the same class, including Request_WRITE.
 */
package Import;

import com.util.TcFiles;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

import tools.logging.OrbLogger;

public class Request_READ extends ExRequest implements Serializable  {
	private static final long serialVersionUID = 1L;

	private long fileActionId = -1;   
	private boolean isRedo  = false;
	
	public Request_READ(long fileActionId, boolean isRedo){
		super(fileActionId);
	    command    = 10;  
	    Action_code = "FILEREAD";
	    this.isRedo = isRedo;
	    // Must be set before getpureFileName below, which queries by this field; otherwise the
	    // lookup would run with -1.
	    this.fileActionId = fileActionId;
		String info = "read ";
		if (isRedo) info = "re " + info;
		info += getpureFileName();
		Action_info = info;
	}
	
	@Override
	protected String getNameForQueueSelf(){
		return Action_info + " (fileActionId : " + String.valueOf(fileActionId) + ")";
	}

	@Override
	protected String getAction_info(){
		return Action_info;
	}
	@Override
	public void execute() throws Exception{
		synchronized(ExRequest.class)  {
			execute_start();
			// REQUEUE marks a redo run, QUEUE a normal run; the status is written before any
			// reading starts.
			AutoIO.setFioStatus(fileActionId, (isRedo?"REQUEUE":"QUEUE")); // <read_child> START (Übernahme in die Queue OK!) 
			read();
			execute_end();
		}
	}

	private void read() throws Exception{
		ImportDefinition IDef = GetIDef();
		IDef.CreateTabelle();
		// On a redo run, a failed recipient or sender test returns quietly, with no exception and
		// no further status change.
		if(isRedo&&!IDef.EMPFAENGER_TEST(fileActionId)) return;
		if(isRedo&&!IDef.ABSENDER_TEST  (fileActionId)) return;
		
		// File status becomes READING and is tied to this execution's action id and the queue
		// action id.
		AutoIO.fillFileAttrTableCommitted(fileActionId, "READING", executeActionId,getqueueActionId());    
		if(isRedo){
		    read_Action();
		}else{ // normaler Import - nicht Re_IMPORT
			// ----- IO_IMPORT_Intern
			boolean imported = IDef.DateiImportieren(fileActionId, getFilePath());  // ob das File/nächste File dann auch importiert werden muss/soll könnte von hier aus entschieden werden!
			// A failed file import aborts with an exception, so no status or check result is
			// written and execute_end is skipped.
			if(!imported) throw new Exception("Import Fehler: File--" + getFilePath());
	 		// ----- IO_CHECK_Intern
			if(IO_CHECK_test(IDef)&&IDef.EMPFAENGER_TEST(fileActionId)&&IDef.ABSENDER_TEST  (fileActionId)) {
				IDef.setStatus(fileActionId, ImportDefinition.Status_OK);
				read_Action();
			}else{
				IDef.setStatus(fileActionId, ImportDefinition.Status_check);
				AutoIO.setFioStatus(fileActionId, "CHK"); // CHK von IO vergeben!   
			}
		}
	}	
	
	private String getpureFileName(){

		return GdtGlobal.getDatabaseConnect().GetQueryString(
				"Select FILE_NAME " +
				"from t_io_file " +
				"where FILE_ACTION = " + fileActionId);
	}
	
	private  void read_Action() throws Exception{
	
		// These tests repeat the ones already done in read, and each GetIDef call builds a new
		// ImportDefinition from a fresh FMT_ID lookup.
		if(		 !GetIDef().EMPFAENGER_TEST(fileActionId)) return;
		if(		 !GetIDef().ABSENDER_TEST  (fileActionId)) return;
		
		GetIDef().zielTabelleImportieren(fileActionId,      executeActionId);
		
		// OK is set before the archive move, so a failing rename still leaves the file marked OK.
		AutoIO.setFioStatus(fileActionId, "OK" );   // <read_child> STOP OK(Import OK) 
		String pureFileName = getpureFileName();
		String    tlnId     = GdtGlobal.getDatabaseConnect().GetQueryString  //hole EMPFAENGER: 
				( "Select TLN_ID    from t_io_file where FILE_ACTION = " + fileActionId					);
		// Archive path is srvArchDir plus "/" plus a name built from the participant, this
		// execution's action id and the original file name.
		String    newPath   = GdtGlobal.srvArchDir
				              + "/" 
				              + FileUtil.autoRegisteredFilename(tlnId,executeActionId,pureFileName);		
		TcFiles.asureDirOfFile(newPath,GdtGlobal.msgSrv);
		FileUtil.renameFile(
				getFilePath(), 
				newPath,
				GdtGlobal.msgSrv);  
		
	}

	// false as soon as a configured absolute or percentage limit is reached
	private boolean IO_CHECK_test(ImportDefinition IDef){
		String command = "select * "
			  	+ "from " + GetIDef().getCHECKTABELLE()
			  	+ " where  Action = " + fileActionId + "  ";                	
		
		// Uses only the first row of the check table for this action; a null result set counts as
		// a failed check.
		ResultSet RS =  GdtGlobal.getDatabaseConnect().executeQuery(command);
		if(RS == null) return false;
		int Total = 0, Error = 0, Equal = 0, New = 0, Changed = 0;
		
		try {
			if(RS.next()){
					Total = RS.getInt("Total");
					Equal = RS.getInt("Equal");
				  Changed = RS.getInt("Changed");
				      New = RS.getInt("New");
				    Error = RS.getInt("Error");
			}
		} catch (SQLException e) {
			OrbLogger.logError("Fehler bei ImportDefinition lesen.");
			OrbLogger.logError(e);
			e.printStackTrace();
		}
		if(RS != null){
			try{
				RS.getStatement().close();
				RS.close();
			}catch(SQLException e){}
			RS = null;
		}		 	

		// No row, or an SQL error that leaves the counters at 0, passes the check; it also
		// prevents division by zero below.
		if(Total < 1) return true;
		// A limit of 0 or less switches that check off.
		if(Total   >= IDef.getABS_COUNT()&&IDef.getABS_COUNT()>0) return false;
		if(Error   >= IDef.getABS_ERROR()&&IDef.getABS_ERROR()>0) return false;
		if(Equal   >= IDef.getABS_IDENT()&&IDef.getABS_IDENT()>0) return false;
		if(New     >= IDef.getABS_NEW  ()&&IDef.getABS_NEW  ()>0) return false;
		if(Changed >= IDef.getABS_UPDATE()&&IDef.getABS_UPDATE()>0) return false;
		// Percentages use integer division: Total 200 with Error 15 gives 1500/200 = 7, which
		// fails at PRC_ERROR 5, while Error 9 gives 4 and passes.
		if(Error   *100/Total >= IDef.getPRC_ERROR()&&IDef.getPRC_ERROR()>0) return false;
		if(Equal   *100/Total >= IDef.getPRC_IDENT()&&IDef.getPRC_IDENT()>0) return false;
		if(New     *100/Total >= IDef.getPRC_NEW  ()&&IDef.getPRC_NEW  ()>0) return false;
		if(Changed *100/Total >= IDef.getPRC_UPDATE()&&IDef.getPRC_UPDATE()>0) return false;
		
		return true;
	}
	
	
	public int getAnzahl_er(long action_ID){
	    String select_error = "select Error from " 
	                                    + GetIDef().getCHECKTABELLE()          
	                                    + " where  Action = " +  action_ID + " ";            
	    return GdtGlobal.getDatabaseConnect().GetQueryCount(select_error);
	}


	/**
	 * Each call runs two queries, one for the participant and one for the file name.
	 */
	private String getFilePath(){
		String tlnID = getTln_ID();
		String pureFileName = getpureFileName();
		return FileUtil.autoRegisteredFilepath(tlnID,fileActionId,pureFileName);
	}
	
	protected String getTln_ID(){   
		return GdtGlobal.getDatabaseConnect().GetQueryString(
				"Select TLN_ID    from t_io_file where FILE_ACTION = " + fileActionId);
	}
	
	private ImportDefinition GetIDef(){
		ImportDefinition IDef = null;
		String ImportID = 
			GdtGlobal.getDatabaseConnect().GetQueryString(
					"Select FMT_ID    from t_io_file where FILE_ACTION = " + fileActionId);
		IDef = new ImportDefinition(GdtGlobal.getDatabaseConnect(), ImportID);
		return IDef;
	}

}
