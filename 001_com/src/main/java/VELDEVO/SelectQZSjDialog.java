/*
 * Dialog form that hosts the multi-select view in place of the single-select one. It enables OK
 * only while at least one row is ticked, and getSelectObjs returns every ticked object.
 */
package VELDEVO;

import Datenbank.DatabaseConnect;

import javax.swing.JFrame;

public class SelectQZSjDialog extends SelectQZjDialog{
	private static final long serialVersionUID = 1L;	
	public SelectQZSjDialog() {
		
	}
	public SelectQZSjDialog(JFrame mainFrame,String Titel,DatabaseConnect  databaseConnect, boolean modal,SelectQZ qz_obj,String Where2,boolean CkB_bool) {
		super(mainFrame,Titel,databaseConnect,modal,qz_obj,Where2,CkB_bool);
	}	
	protected QZ_objctMain getobjctFrame(){		
		if(objctFrame==null) {
			objctFrame=new SelectQZSMain(this,databaseConnect,qz_obj,Where2,CkB_bool);
		}
		return objctFrame;
	}	
	public void setButtonEnabled() {
		getbtnok().setEnabled(((SelectQZSMain)getobjctFrame()).getSelectObjs().length>0);
	}		
	public QZ_objct[] getSelectObjs() {
		return ((SelectQZSMain)getobjctFrame()).getSelectObjs();
	}
}
