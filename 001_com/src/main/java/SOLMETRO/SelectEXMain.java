/*
 * Main part of the single-selection dialog. It keeps the DatabaseConnectClient and lazily builds
 * one SelectEX_pln that takes the client from it.
 */
package SOLMETRO;

import VELDEVO.QZ_objct_pln;
import VELDEVO.SelectQZ;
import VELDEVO.SelectQZMain;

import XmlRpc.JDBC.DatabaseConnectClient;

public class SelectEXMain extends SelectQZMain {
	private static final long serialVersionUID = 1L;

	protected DatabaseConnectClient dC_Client = null;	
	public SelectEXMain(SelectEXjDialog QZjDialog, DatabaseConnectClient dC_Client,SelectQZ qz_obj, String Where2,boolean CkB_bool) {
		super(null);
		// The client is set before INI, so a SelectEX_pln built from here reads the client and not
		// null.
		this.dC_Client = dC_Client;
		INI(QZjDialog, null,qz_obj,     Where2,     CkB_bool);
		
	}	

	
	@Override
	protected QZ_objct_pln getqz_objct_pln() {
		// Built once and reused on later calls.
		if(qz_objct_pln == null) {
			qz_objct_pln = new SelectEX_pln(this,qz_obj,     Where2,     CkB_bool);
		}
		return qz_objct_pln;
	}

	
}
