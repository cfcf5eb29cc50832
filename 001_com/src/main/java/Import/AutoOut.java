/*
 * Builds file-write requests and hands them to the scheduler through Schedule.addRequest. Each
 * entry point fills a Request_WRITE with priority PRIO_10 and launch LAUNCH_10, adds W_CONTENT
 * entries and queues it; errors go to msg and are never thrown. The three-argument variant reads
 * active TLN_IDs of a type from T_TLN and the auto-export content codes of that type from
 * TT_EXPORTDEFINITION, then pairs every content with every TLN. msg and databaseConnect are set
 * only by the two-argument constructor; the no-argument constructor leaves both null, so the
 * queueing and lookup methods need the other constructor.
 */
package Import;

import Datenbank.Action;
import Datenbank.DatabaseConnect;

import com.util.MsgChannel;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import tools.logging.OrbLogger;

// **************************************************************************************************
//  AutoOut 
// **************************************************************************************************
// T_ADR Import/Export
public class AutoOut {

	/**
	 * Receives progress text and caught exceptions from every queueing method.
	 */
	private MsgChannel msg = null;
	/**
	 * Used for the T_TLN and TT_EXPORTDEFINITION lookups and for creating the IO_AUTO_OUT actions.
	 */
	private DatabaseConnect databaseConnect = null;


// **************************************************************************************************
//  AutoOut
// **************************************************************************************************
	public AutoOut(){
	}

	public AutoOut(MsgChannel msg,DatabaseConnect gc){
		this.msg = msg;
		this.databaseConnect = gc;
	}

// **************************************************************************************************
//  putWriteIntoQueue
// **************************************************************************************************
     public void putWriteIntoQueue(String TLN_TYP_CODE,String USR_ID,String TLN_ID) {
	         
		// Without a message channel this first call already throws, outside the try block.
		msg.write("Schreibauftrag in die Queue stellen ");	
	     try {
				    // A null or empty TLN_ID selects every active TLN of the type; otherwise the
				    // list holds at most that one id.
				    Vector<String> tlnCodes = getTlnCodes(TLN_TYP_CODE, TLN_ID);	     	      
				    Vector<String> contentCodes = getContentCodes(TLN_TYP_CODE);

				    // The Vector arguments select the private overload, which builds and queues
				    // one request for the whole cross product.
				    putWriteIntoQueue(tlnCodes,contentCodes,USR_ID);	     
	     
	     }catch (Exception e) {
			      msg.exception(e);
	     }

	    }

// **************************************************************************************************
//  putWriteIntoQueue
// **************************************************************************************************
     public void putWriteIntoQueue(String CONTENT,Action autoOutAction,String TLN_ID,String DateiName) {
	     
	    // A null DateiName shows as the text null in this message.
	    String Info = "Write File ("+CONTENT+";"+TLN_ID+","+DateiName+")";
	    msg.write(Info);	
		

	     try {

	           String queueLaunch      = "LAUNCH_"+ "10";
	           String queuePriority    = "PRIO_"  + "10";
				 		    
			
		       // Unlike the other variants, no action is created here: the caller's action
		       // supplies the id passed to Request_WRITE and the user id.
		       Request_WRITE request = new Request_WRITE(autoOutAction.getId());
		       request.setQueued(true);
		       request.setPriority(queuePriority);
		       request.setLaunch(queueLaunch);			     
		       request.setUserId(autoOutAction.getUSR_ID());			     

		       W_CONTENT w_content = new W_CONTENT(CONTENT); 
		       w_content.Addtln_id(TLN_ID);
		       // With a null DateiName the W_CONTENT keeps whatever file name it sets itself.
		       if (DateiName!= null) {
		    	   w_content.setDateiName(DateiName);
		       }
		       
		       request.AddCONTENT(w_content);


			   Schedule.addRequest(request);

	     }catch (Exception e) {
		      msg.exception(e);
	     }

	    }
	    
	    
     /**
      * Queues the caller's contents unchanged as one request, after logging them under a new
      * IO_AUTO_OUT action.
      */
     public void putWriteContentsIntoQueue(W_CONTENT[] CONTENTS,String USR_ID) {
  	     
  	    try {
  	    	Action autoOutAction = new Action(databaseConnect);
  	     
  	    	String info = "Write File: ";
  	    	// Concatenates each content's toString with no separator; an empty array gives just
  	    	// "Write File: ".
  	    	for (int i=0;i<CONTENTS.length;i++) {
  	    		info+=CONTENTS[i].toString();
  	    	}
  	    	// The action must be created first because its id is passed to the Request_WRITE
  	    	// constructor below.
  	    	autoOutAction.createAction("IO_AUTO_OUT",USR_ID,info);
  	    	

  	        String queueLaunch      = "LAUNCH_"+ "10";
  	        String queuePriority    = "PRIO_"  + "10";
  			 
 		       Request_WRITE request = new Request_WRITE(autoOutAction.getId());
 		       request.setQueued(true);
 		       request.setPriority(queuePriority);
 		       request.setLaunch(queueLaunch);			     
 		       request.setUserId(USR_ID);			     

 		       // Contents are added in array order; an empty array still queues a request with no
 		       // contents.
 		       for (int i=0;i<CONTENTS.length;i++) {
 		    	   request.AddCONTENT(CONTENTS[i]);
 		       }
 		       
 			   Schedule.addRequest(request);

  	     }catch (Exception ex) {
  		      msg.exception(ex);
  	    }

  	}


// **************************************************************************************************
//  getTlnCodes
// **************************************************************************************************

     public Vector<String> getTlnCodes(String TLN_TYP_CODE,String TLN_ID) {
    	    Vector<String> tlnCodes = new Vector<String>();
	    	// Only rows with STATUS 'Y' are read; the type code goes into the literal with its
	    	// quotes doubled.
	    	String command = "select TLN_ID from T_TLN where TLN_TYP_CODE = '"+escapeSql(TLN_TYP_CODE)+"' "
	         					 +"and STATUS	= 'Y' ";
	        		if ( TLN_ID != null && TLN_ID.length() > 0) {
	        			command+= " and TLN_ID = '"+escapeSql(TLN_ID)+"'";
	        		}
	       
	        		ResultSet RS = databaseConnect.executeQuery(command);
	    	// A null result set yields an empty vector, so the caller then queues a request with
	    	// no TLN ids.
	    	if ( RS != null ) {
	    		
	    		// An SQLException while reading is logged and the ids read so far are still
	    		// returned.
	    		try {
							while (RS.next()) {
								tlnCodes.add(RS.getString("TLN_ID"));
								
							}
	    		} catch (SQLException e)  {
						OrbLogger.logError("Fehler bei aktive Hersteller lesen.");
						OrbLogger.logError(e);
						e.printStackTrace();
				}
	    		
	    		if (RS != null) {
	    			try {
	    				// The statement is closed before its result set; errors from either close
	    				// are ignored.
	    				RS.getStatement().close();
	    				RS.close();
	    			}catch (SQLException e) {   
	    			}
	    			RS = null;
	    		}
	    		
	    	}
			return tlnCodes;
      }
// **************************************************************************************************
//  getContentCodes
// **************************************************************************************************

	     public Vector<String> getContentCodes(String TLN_TYP_CODE) {
	    	 Vector<String> contentCodes = new Vector<String>();
	    	      
		    	// Only definitions with AUTO 'Y' are read; a type without any yields an empty
		    	// vector.
		    	String command = "select CONTENT from TT_EXPORTDEFINITION where AUTO = 'Y' and TLN_TYP_CODE = '"+escapeSql(TLN_TYP_CODE)+"' "
		          					 ;

		    	ResultSet RS = databaseConnect.executeQuery(command);	        		
	    	if ( RS != null ) {
	    		try {
							while (RS.next()) {
								contentCodes.add(RS.getString("CONTENT"));
								
							}
	    		} catch (SQLException e) {
						OrbLogger.logError("Fehler bei aktive Hersteller lesen.");
						OrbLogger.logError(e);
						e.printStackTrace();
				}
	    		
	    		if (RS != null) {
	    			try {
	    				RS.getStatement().close();
	    				RS.close();
	    			}catch (SQLException e) {
	    			}
	    			RS = null;
	    		}
	    		
	    	}	    	 
			return contentCodes;
	    }

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		// Example: O'Neil becomes O''Neil, so the quote ends up inside the literal; null is
		// returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	    

// **************************************************************************************************
//  putWriteIntoQueue
// **************************************************************************************************
     private void putWriteIntoQueue(Vector<String> tlnCodes,Vector<String> contentCodes,String USR_ID) {
   	     
   	    try {
    	         	    	
   	    	// One action is recorded for the whole batch and its id passed to Request_WRITE.
   	    	Action autoOutAction = new Action(databaseConnect);
   	    	autoOutAction.createAction("IO_AUTO_OUT",USR_ID,"Auto Write File (All TLN and content)");
   	     

   	        String queueLaunch      = "LAUNCH_"+ "10";
   	        String queuePriority    = "PRIO_"  + "10";

				  
			       
			       Request_WRITE request = new Request_WRITE(autoOutAction.getId());
			       request.setQueued(true);
			       request.setPriority(queuePriority);
			       request.setLaunch(queueLaunch);			     
			       request.setUserId(USR_ID);			     
			       // Example: contents X and Y with TLNs 1, 2 and 3 give two W_CONTENT entries,
			       // each carrying ids 1, 2 and 3; with no content codes the request is queued
			       // empty.
			       for (int i=0;i<contentCodes.size();i++) {
			    	   W_CONTENT w_content = new W_CONTENT(contentCodes.elementAt(i)); 
				       for (int j=0;j<tlnCodes.size();j++) {
				    	   w_content.Addtln_id(tlnCodes.elementAt(j));
				       } 
				       request.AddCONTENT(w_content);
			       }
			       Schedule.addRequest(request);

   	     }catch (Exception ex) {
   		      msg.exception(ex);
   	    }

   	}
   	    
}
