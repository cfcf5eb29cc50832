/*
 * Module panel for license management in the main window. It puts the license list panel in the
 * center and an info text at the bottom, adds a new button to the toolbar, and loads the list on
 * the first showdaten call only. The access right is a static value set to 1 on first read, so the
 * new button ends up enabled.
 */
package GUI.License;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

import universal.Info_pln;
import universal.MainFrame;
import universal.public_funktion;

public class LicenseMain extends QZ_objctMain {

	private static final long serialVersionUID = 1L;
	public static final String MODULE_ID="406";
	public static final String MODULE_NAME="协议";
	 /**
	  * -1 marks "not yet set"; getZUGRIFF_RICHT replaces it with 1 on first use.
	  */
	 private static int ZUGRIFF_RICHT=-1;
	
	 public static int getZUGRIFF_RICHT(){  
		 if (ZUGRIFF_RICHT <0){
			 ZUGRIFF_RICHT=1;
		 }
		return ZUGRIFF_RICHT;
}
	 @Override
	 public int getZUGRIFF_RICHT_obj(){
		 return  getZUGRIFF_RICHT() ;
	 }
	public LicenseMain(MainFrame mainFrame1,DatabaseConnect  databaseConnect1) {
		super(mainFrame1,databaseConnect1);
		setLayout(new BorderLayout(0, 0));
		add(getqz_objct_pln(), BorderLayout.CENTER);

		String info_s = "协议:"+public_funktion.System_lineSeparator()+ "用户协议.\n";
		add(new Info_pln(info_s), BorderLayout.SOUTH); 
		
		 setVisible(true);

	}
	//List-plenel
	@Override
	protected QZ_objct_pln getqz_objct_pln() {
		if(qz_objct_pln == null){
			qz_objct_pln = new License_pln(this);
		}
		return qz_objct_pln;
	}
	
	@Override
		public void showMenuBar() {
		super.showMenuBar();
			mainFrame.getToolBar().add(getbtnnew_M());

			mainFrame.setDetailTitle(MODULE_NAME);
			
		}
		/**
		 *设置Button Enabled 
		 * 
		 */
		@Override
		public void setButtonEnabled() {
			// Rebuilds the toolbar first so the new button exists, then sets its state, then
			// repaints the toolbar.
			showMenuBar();
			getbtnnew_M().setEnabled(getZUGRIFF_RICHT() > 0);
			mainFrame.getToolBar().updateUI();
		}
		
		/**
		 * 显示，数据
		 */
		@Override
		public  void showdaten(){ 
			
			if ( splitPaneDividerLocation ){
				splitPaneDividerLocation=false;

			}
			// is_show makes the list load only once; later calls leave the shown data as it is.
			if(!is_show){
              
				getqz_objct_pln().showdaten();
			is_show=true;
			}
		}
}
