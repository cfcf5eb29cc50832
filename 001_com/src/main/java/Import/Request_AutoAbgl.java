/*
 * A request with command 15 that calls setENABLE_No_REF and then AutoAbgl for its own action id,
 * holding the ExRequest class lock between execute_start and execute_end.
 */
package Import;

import java.io.Serializable;

public class Request_AutoAbgl extends ExRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	public Request_AutoAbgl() {
		
		super(-1);
		command = 15;
		Action_code = commandName(command);
	}

	
	@Override
	public void execute() throws Exception { 

		synchronized(ExRequest.class) {
			
			execute_start();
			execute_autoabgl();
			execute_end();			    
			
		}

	}
	
	private void execute_autoabgl() throws Exception { 
		POST_Abgl.setENABLE_No_REF(executeActionId);
		POST_Abgl.AutoAbgl("","",String.valueOf(executeActionId),executeActionId);
	}

}
