/*
 * A base panel for a module screen that provides empty hooks (data display, detail display, button
 * refresh and the two drag handlers) and caches the user's access level for the module, worked out
 * once through User_richt.
 */
package DRADERIA;

import component.JTableMerkenSize;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import universal.User_richt;

public class DZmain_pln extends JPanel{
	
	protected DZFrame myFrame=null;
	protected boolean is_show=false;
	protected boolean splitPaneDividerLocation=true;
	
	protected int ButtonWIDTH=140; //button schrit fest
	protected int ButtonHEIGHT=30;
	
	protected Queue_dialog queue_dialog=null;
	
	protected String MODULE_ID="_0";
	protected String MODULE_NAME="MODULE_NAME";
	
	protected int  ZUGRIFF_RICHT=-2;
	private static final long serialVersionUID = 1L;
	
	public void showdaten(){

	}
	
	public int getZUGRIFF_RICHT() {
		
		// Module "_0" always gets 1; otherwise -2 means not yet loaded, so the first call
		// registers the module and caches its level.
		if (MODULE_ID.equals("_0")) return 1;
		
		if (ZUGRIFF_RICHT==-2) {
			User_richt.create_moduls(MODULE_ID,MODULE_NAME);
			ZUGRIFF_RICHT=User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}
	
	
	protected Queue_dialog getqueue_dialog(JFrame objF) {
		// Created for the first frame passed in; later calls return that dialog and ignore their
		// argument.
		if (queue_dialog==null) queue_dialog=new Queue_dialog(objF);
		return queue_dialog;
	}
	
	public void showDetailDaten(String YS_objctID) {	
	}
	
	public void setButtonEnabled() {
	};
	
	public void ScrollPane_dragger(JScrollPane scrollPaneDaten) {
	};
	
	public void head_dragger(JTableMerkenSize table) {
	};
	
}
