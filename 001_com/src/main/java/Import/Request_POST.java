/*
 * A request with command 11 that, for one table, runs execute_post_plz on STRASSE_1,
 * execute_post_Province and then AutoAbgl, all holding the ExRequest class lock between
 * execute_start and execute_end.
 */
package Import;

import java.io.Serializable;

public class Request_POST extends ExRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This default is always replaced by the constructor argument.
	 */
	private String table_name = "T_ADR_M";
	
	public Request_POST(String table_name) {
		
		super(-1);
		command = 11;
		Action_code = "POSTABGL";
		this.table_name = table_name;
	}


    /**
     * The queue label names the table, for example " POST Abgl : T_ADR_M".
     */
    @Override
    protected String getNameForQueueSelf() {
    	return new StringBuilder().append(" POST Abgl : ").append(table_name).toString();
    }

	@Override
	public void execute() throws Exception { 

		synchronized(ExRequest.class) {
			
			execute_start();
			execute_post();
			execute_end();			    
			
		}

	}
	
	private void execute_post() throws Exception { 
		POST_Abgl.execute_post_plz(table_name, "STRASSE_1", "", executeActionId);
		POST_Abgl.execute_post_Province(table_name, "", executeActionId);
		
		
		POST_Abgl.AutoAbgl("","",String.valueOf(executeActionId),executeActionId);
	}

}
