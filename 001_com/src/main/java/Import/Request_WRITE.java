/*
 * Writes export content as a queued request: callers add W_CONTENT entries, and execute then
 * writes each one, under the ExRequest class lock, to all of its recipients.
 */
package Import;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Request_WRITE   extends ExRequest implements Serializable                                         {  
	private static final long serialVersionUID = 1L;

    private List<W_CONTENT> CONTENT_list = null;
	private long userActionId = -1;
    
	public Request_WRITE(long   ActionId){
		super(ActionId);
		CONTENT_list = new ArrayList<W_CONTENT>();
	    command    = 12;
	    Action_code = "FILEWRITE";
	    userActionId = ActionId;
		// Built while the list is still empty, so Action_info holds only the action id;
		// getNameForQueueSelf, called later, also lists the added contents.
		Action_info = "Write: " + getNameForQueueSelf();
	}
	
	public void AddCONTENT(W_CONTENT content){
		CONTENT_list.add(content);
	}
	
	@Override
	protected String getNameForQueueSelf(){
	    String info = " ActionId : " + String.valueOf(userActionId);
		for(int i=0;i<CONTENT_list.size();i++)
		    info += CONTENT_list.get(i).toString();
        return info; 
	}

	@Override
	public void execute() throws Exception{
		synchronized(ExRequest.class)  {
			execute_start();
			// Contents are written in the order they were added; an exception stops the remaining
			// ones and skips execute_end.
			Write();
			execute_end();
		}
	}

	private  void  Write() throws Exception{
		for(int i=0; i<CONTENT_list.size(); i++){
			W_CONTENT content = CONTENT_list.get(i);
			GdtGlobal.msgSrv.write(content.toString());
			content.Write(getACTION_GRP(),executeActionId) ;
		}
	}												
	
}
