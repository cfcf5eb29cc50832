/*
 * Single-selection panel that sends all SQL through the DatabaseConnectClient copied from its
 * SelectEXMain. The constructor sets the client before INI, then makes the panel editable and sets
 * QZ_objct_clumn.
 */
package SOLMETRO;

import VELDEVO.SelectQZ;
import VELDEVO.SelectQZ_pln;

import XmlRpc.JDBC.DatabaseConnectClient;

import java.sql.ResultSet;

public class SelectEX_pln extends SelectQZ_pln {
	private static final long serialVersionUID = 1L;
	

	protected DatabaseConnectClient dC_Client = null;	
	public SelectEX_pln( SelectEXMain mainFrame,SelectQZ qz_obj, String Where2,boolean CkB_bool) {
		
		// Copied before INI so that any query INI runs already has the client.
		this.dC_Client = mainFrame.dC_Client;
		
		INI(mainFrame,qz_obj,Where2,CkB_bool);
		Editable=true;	
		// Set to 0 here, whereas SelectEXS_pln uses 1.
		QZ_objct_clumn = 0;	

	}

	@Override
	protected int getDatenbank() {

		// Turns off StatementClose and ExcelSave_B, then returns 1 for SQL Server and 3 otherwise.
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
	/**
	 * Returns an empty TLN_ID; subclasses can override it.
	 */
	protected String getTLN_ID() {
		
		return "";
	}

}
