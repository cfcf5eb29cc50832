/*
 * Base for queued import/export requests. It carries a numeric command code, queue priority and
 * launch strings, the requesting user and the action group id fixed at construction. commandName
 * maps codes to names and falls back to "CMD_NONE"; subclasses can extend the queue name through
 * getNameForQueueSelf and supply a participant id through getTln_ID. execute records a "Request
 * Execute" action and opens a message session in execute_start, then closes it in execute_end,
 * using the database connection and message service from GdtGlobal.
 */
package Import;

import Datenbank.Action;

import java.io.Serializable;

// **************************************************************************************************
//	Request 
// *************************************************************************************************
public class ExRequest  implements  Serializable {  
// **************************************************************************************************
//	FORM Import/Export.
// **************************************************************************************************

		private static final long serialVersionUID	= 1L;

// ----------------------------------------------------------------------------
// 	Command
// ----------------------------------------------------------------------------
		protected int command = 0;
		/**
		 * Codes stored in command; each has a matching name below except CMD_NONE.
		 */
		public static final int    CMD_NONE      =  0; 
		public static final int    CMD_READ      = 10; 
		public static final int    CMD_POST	     = 11;
		public static final int    CMD_WRITE     = 12; 
		public static final int    CMD_Dubl_BER  = 13; 
		public static final int    CMD_MULTI_BER = 14; 
		public static final int    CMD_AUTOABGL  = 15; 

		public static final String CMD_READ_NAME     =  "FILEREAD";
		public static final String CMD_POST_NAME     =  "POSTABGL";
		public static final String CMD_WRITE_NAME     =  "FILEWRITE";
		public static final String CMD_Dubl_BER_NAME  =  "Dubl_BER" ;
		public static final String CMD_MULTI_BER_NAME =  "MULTI_BER" ;
		public static final String CMD_AUTOABGL_NAME  =  "AUTOABGL";  // Import/AutoAbgl

// Pool-Queueing
		private String queuePriority  = ("PRIO_" 	+  "10"); 
		/**
		 * Queued defaults; AutoOut replaces the launch with LAUNCH_10.
		 */
		private String queueLaunch    = ("LAUNCH_"  +  "30"); 
		/**
		 * Stays -1 until setQueueActionId is called.
		 */
		private long   queueActionId  = -1;


// Ausführung
		protected long executeActionId = -1;

// User
		public static   String   USR_ID_ADMIN = "0001";
		/**
		 * USR_ID_ADMIN is static and not final; reassigning it changes the default only for
		 * requests created afterwards.
		 */
		private String   USR_ID	  = USR_ID_ADMIN;
// Import
		protected String  Action_code = "FILEREAD";
		/**
		 * Passed as info to the execute action; empty unless a subclass sets it.
		 */
		protected String  Action_info = "";

// flags
		private boolean   queued;

// Gruppe
		private 	  long ACTION_GRP = -1;

// ****************************************************************************
// Constructor (public)	
// ****************************************************************************
		public ExRequest(long ACTION_GRP) {
			this.ACTION_GRP = ACTION_GRP;
		}
		
// ****************************************************************************
// Command Name
// ****************************************************************************
		
	public static String commandName(int command) 	{
		String CommandName = "";
		
			// Example: 12 gives FILEWRITE; 99 or CMD_NONE gives "CMD_NONE".
			switch (command) {
					case CMD_NONE:
						CommandName ="CMD_NONE";
						break;
					case CMD_READ :
						CommandName = CMD_READ_NAME;
						break;
					case CMD_POST :
						CommandName = CMD_POST_NAME;
						break;
					case CMD_WRITE :
						CommandName = CMD_WRITE_NAME;
						break;
					case CMD_Dubl_BER :
						CommandName = CMD_Dubl_BER_NAME;
						break;
					case CMD_MULTI_BER :
						CommandName = CMD_MULTI_BER_NAME;
						break;
					case CMD_AUTOABGL :
						CommandName = CMD_AUTOABGL_NAME;
						break;	
				default:
					CommandName ="CMD_NONE";
					break;
			}
			return CommandName;
	}
	
	
	public String getCommandString() {
				return  commandName(command);
	}
	
		public String getNameForQueue() {
			// Example: CMD_WRITE with the empty base suffix gives FILEWRITE; single quotes are
			// then doubled for an SQL literal.
			String name = commandName(command)+ getNameForQueueSelf();
			name  = name.replaceAll("'", "''");
			return name;
		}

		protected String getNameForQueueSelf() {
			return "";
		}

		public String getPriority() {
			return queuePriority;
		}

		public void setPriority(String readPrio) {
			this.queuePriority = readPrio;
		}

		public String getLaunch() {
			return queueLaunch;
		}

		public void setLaunch(String readLaunch) {
			this.queueLaunch = readLaunch;
		}
			
		public void setQueueActionId(long queueActionId) {
			this.queueActionId = queueActionId;
		}

		public long getqueueActionId() {
			return queueActionId;
		}

		public void setUserId(String USR_ID) {
			this.USR_ID = USR_ID;
		}

		public String getUserId() {
			return USR_ID;
		}
		
		public String getAction_code() {
			return Action_code;
		}
//	----------------------------------------------------------------------------

		public long getACTION_GRP() {
			return ACTION_GRP;
		}
//	----------------------------------------------------------------------------

		protected String getAction_info() {
			return Action_info;
		}
//	----------------------------------------------------------------------------

		public void setQueued(boolean queued) {
			// setQueued(false) clears launch and priority to null; setQueued(true) afterwards does
			// not bring the defaults back.
			this.queued = queued;
			if(!this.queued) {
				this.queueLaunch = null;
				this.queuePriority = null;
			}
		}

//	----------------------------------------------------------------------------
// Kommando Aktionen
    	public void execute() throws Exception { 
			execute_start();
			execute_end();
		}

		
	    protected void execute_start() {
	    	// Every execution logs its own action in the request's group.
	    	Action executeAction = new Action(GdtGlobal.getDatabaseConnect());
	    	String tlnID=getTln_ID();
	    	// The all-zero id or an empty id is taken as no participant and uses the overload
	    	// without TLN; the base getTln_ID returns "", so it always takes that branch.
	    	if(tlnID.equals("0000000000")||tlnID.length()==0){
				executeAction.createAction("Request Execute",ACTION_GRP, getUserId(),getAction_info());
			}else{
				executeAction.createAction("Request Execute",ACTION_GRP,tlnID, 0, getUserId(),getAction_info());
			}
	    	
			// Kept so subclass work can refer to the action logged for this execution.
			executeActionId = executeAction.getId();
			// logSql chooses between start and startQuiet for the session opened here.
			if(GdtGlobal.logSql) {
			    GdtGlobal.msgSrv.start(this.toString());
			}else {
			    GdtGlobal.msgSrv.startQuiet(this.toString());
			}

			GdtGlobal.msgSrv.write("ExRequest: "+commandName(command)+"-execute-result: "+"Start");
		}
			
		
		protected void execute_end() {
			GdtGlobal.msgSrv.write("ExRequest: "+commandName(command)+"-execute-result: "+"End");
			// Ends the message session opened in execute_start.
			GdtGlobal.msgSrv.stop();
		}


		protected String getTln_ID() {
			return "";
		}

}
