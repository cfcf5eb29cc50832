/*
 * Multi-selection dialog that keeps a DatabaseConnectClient and lazily creates a single
 * SelectEXSMain, passing itself, the client and the query settings.
 */
package SOLMETRO;

import VELDEVO.QZ_objctMain;
import VELDEVO.SelectQZ;
import VELDEVO.SelectQZSjDialog;

import XmlRpc.JDBC.DatabaseConnectClient;

import javax.swing.JFrame;

public class SelectEXSjDialog extends SelectQZSjDialog {
	private static final long serialVersionUID = 1L;

	protected DatabaseConnectClient dC_Client = null;	
	public SelectEXSjDialog(JFrame mainFrame,String Titel, DatabaseConnectClient dC_Client, boolean modal,SelectQZ qz_obj, String Where2,boolean CkB_bool) {

		// Assigned before INI, so the SelectEXSMain created by getobjctFrame receives the client.
		this.dC_Client = dC_Client;
		INI(mainFrame,Titel,null, modal,qz_obj,     Where2,     CkB_bool);
	}
	
	@Override
	protected QZ_objctMain getobjctFrame() {
		// Created once; later calls return the same frame.
		if(objctFrame == null) {
			objctFrame = new SelectEXSMain(this,dC_Client,qz_obj,     Where2,     CkB_bool);
		}
		return objctFrame;
	}	

}
