/*
 * Object panel that sends counts, single-string lookups, result-set queries and statements through
 * dC_Client. It also records actions through Client_Action. dC_Client is not assigned in this
 * class, so it must be set before any of these methods runs.
 */
package SOLMETRO;

import VELDEVO.QZ_objct_pln;

import XmlRpc.JDBC.Client_Action;
import XmlRpc.JDBC.DatabaseConnectClient;

import java.sql.ResultSet;

public class EX_objct_pln extends QZ_objct_pln {
	private static final long serialVersionUID = 1L;
	protected DatabaseConnectClient dC_Client = null;
	
	@Override
	protected int getDatenbank() {

		// Turns off StatementClose and ExcelSave_B before reporting the database kind: 1 for SQL
		// Server, 3 otherwise.
		StatementClose=false;
		ExcelSave_B=false;
		int Datenbank = 1;
		
		if(dC_Client.IsSQLServer())
			Datenbank = 1;
		else 
			Datenbank = 3;
		
		return Datenbank;
	}
	
	@Override
	protected int  GetQueryCount(String SQL)
	{
		
		return dC_Client.GetQueryCount(SQL);
	}
	@Override
	protected String  GetQueryString(String SQL){
		return dC_Client.GetQueryString(SQL);
	}
	@Override
	protected ResultSet executeQuery(String SQL) {
		return dC_Client.executeQuery(SQL);
	}
	@Override
	protected boolean SQLexecute(String SQL) {
		return dC_Client.execute(SQL);
	}
	@Override
	protected String get_actionID(String Action_name, String Info) {
		// Builds the action from the logged-in user's Sysid, this panel's TLN_ID and the info, and
		// returns its id as text.
		Client_Action action = get_action(dC_Client,Action_name,mainFrame.getloggedInUser().getSysid(),
				getTLN_ID(),
				Info);
        return String.valueOf( action.getId() );
	}
	/**
	 * Returns an empty TLN_ID; subclasses can override it to supply one.
	 */
	protected String getTLN_ID() {
		
		return "";
	}
	
	protected static Client_Action get_action( DatabaseConnectClient dC_Client, String Action_name, 
			String USR_ID,String TLN_ID,
			String Info) {

		Client_Action action = null;
		// action is always null at this point, so each call creates and records a new
		// Client_Action.
		if (action == null) {
			action = new Client_Action(dC_Client);
			action.createAction(Action_name,USR_ID,TLN_ID, Info);
		}
		return action;
	}
}
