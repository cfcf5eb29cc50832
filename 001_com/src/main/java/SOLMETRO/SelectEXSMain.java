/*
 * Main part of the multi-selection dialog. It keeps the DatabaseConnectClient, lazily builds one
 * SelectEXS_pln and adds Alle and Keine buttons to the left button panel.
 */
package SOLMETRO;

import VELDEVO.QZ_objct_pln;
import VELDEVO.SelectQZ;
import VELDEVO.SelectQZSMain;

import XmlRpc.JDBC.DatabaseConnectClient;

public class SelectEXSMain extends SelectQZSMain {
	private static final long serialVersionUID = 1L;

	protected DatabaseConnectClient dC_Client = null;	
	public SelectEXSMain(SelectEXSjDialog QZjDialog, DatabaseConnectClient dC_Client,SelectQZ qz_obj, String Where2,boolean CkB_bool) {
		super(null);
		// Set before INI so a SelectEXS_pln built here gets the client.
		this.dC_Client = dC_Client;
		INI(QZjDialog, null,qz_obj, Where2, CkB_bool);
		// The buttons are added after INI, once the button panel can be requested.
		getButtonsL_pln().add(getBtnAlle());
		getButtonsL_pln().add(getBtnKeine());	
		
	}	

	
	@Override
	protected QZ_objct_pln getqz_objct_pln() {
		
		if(qz_objct_pln == null) {
			qz_objct_pln = new SelectEXS_pln(this,qz_obj,    Where2,     CkB_bool);
		}
		return qz_objct_pln;
	}


	
}
