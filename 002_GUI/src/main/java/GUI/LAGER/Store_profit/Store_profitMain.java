/*
 * Top-level screen for stock profit records: a vertical split with the header list panel above and
 * a tab pane below holding the detail lines and the memo. Panels and buttons are created lazily on
 * first access and cached in fields. setButtonEnabled is the central refresh: it rebuilds the
 * toolbar through showMenuBar, then sets each button from the module right, the pending-change
 * flag, the selected row and the status combo. It is rerun whenever the bottom tab changes and
 * after a confirm. showdaten sizes the divider once and loads the header list only on its first
 * call.
 */
package GUI.LAGER.Store_profit;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctDetails_pln;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import universal.MainFrame;
import universal.User_richt;

public class Store_profitMain extends QZ_objctMain { 
  private static final long serialVersionUID = 1L;  
  /**
   * This key is used both to create the module entry and to look up the user's right for it in
   * User_richt.
   */
  public static final String MODULE_ID = "204"; 
  public static final String MODULE_NAME = "库存损益"; 
  /**
   * Negative means not yet set; the first read sets it to the user's right for this module.
   */
  private static int  ZUGRIFF_RICHT = -1;  
  

	public Store_profitMain(MainFrame mainFrame, DatabaseConnect databaseConnect) {
		super(mainFrame, databaseConnect);
		setLayout(new BorderLayout(0, 0));
	  add(getsplitPane(), BorderLayout.CENTER);
	  setVisible(true);
	}
	  
	/**
	 * The right is cached in a static field, so it is read once per class load and shared by all
	 * instances. Every write action below requires a value above zero.
	 */
	public static int getZUGRIFF_RICHT() {
		if(ZUGRIFF_RICHT<0){
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}
	
	public int getZUGRIFF_RICHT_obj(){
		return getZUGRIFF_RICHT();
	}   
  
  private JSplitPane splitPane = null;
  private JTabbedPane tbP_BOTTOM = null;
  
  private JButton btnconfirm = null;; 
 
  private JSplitPane getsplitPane() {
	    if(splitPane == null){
	    	splitPane = new JSplitPane();
	    	splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
	    	splitPane.add(getqz_objct_pln(),"top");
	    	splitPane.add(gettbP_BOTTOM(),"bottom");      
	    }
	    return splitPane;
	  } 
	  private JTabbedPane gettbP_BOTTOM() {
	    if (tbP_BOTTOM==null) {
	    	tbP_BOTTOM = new JTabbedPane(JTabbedPane.TOP);
	    	tbP_BOTTOM.add(getpln_Details(),"明细记录");
	    	tbP_BOTTOM.add(getqz_objct_pln().getqzmemo_pln(),"备注");   
	    	// Switching tabs reruns setButtonEnabled because adding detail lines is allowed only
	    	// while tab 0, the detail records, is showing.
	    	tbP_BOTTOM.addChangeListener(new ChangeListener(){

					public void stateChanged(ChangeEvent arg0) {
						setButtonEnabled();
					}    		
	    	});
	    }
	    return tbP_BOTTOM;
	  }
	  protected QZ_objct_pln getqz_objct_pln() {
	      if (qz_objct_pln == null) {
	    	  qz_objct_pln = new Store_profit_pln(this);
	      }
	      return qz_objct_pln;
	    }
	  protected QZ_objctDetails_pln getpln_Details() {
	      if (pln_Details == null) {
	    	  pln_Details = new Store_profitDetails_pln(this,this.getbtnloeschen_D());
	      }
	      return pln_Details;
	    }
	  @Override
	  public void showMenuBar() {
	  	super.showMenuBar(); 
	  	mainFrame.getToolBar().add(getbtnnew_M());
	  	mainFrame.getToolBar().add(getbtnloeschen_M());
	  	mainFrame.getToolBar().addSeparator();
	  	mainFrame.getToolBar().add(getbtnsave());
	  	mainFrame.getToolBar().add(getbtnCancel());	  	
	  	mainFrame.getToolBar().addSeparator();
	  	mainFrame.getToolBar().add(getbtnconfirm());
	  	mainFrame.getToolBar().add(getbtnAktiv());
	  	mainFrame.getToolBar().addSeparator();
	  	mainFrame.getToolBar().add(getbtnPrint());
	  }
	  private JButton getbtnconfirm() {
	    if(btnconfirm == null){
	    	btnconfirm = new JButton();
	    	btnconfirm.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Login16.gif")));
	    	btnconfirm.setToolTipText("确认");
	    	btnconfirm.setPreferredSize(new Dimension(23, 23));
	    	btnconfirm.addActionListener(new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
	        	((Store_profit_pln)getqz_objct_pln()).doConfirm();
	        	// The buttons are refreshed after confirming so they reflect the status shown
	        	// after the confirm.
	        	setButtonEnabled();
	        }
	      });
	    }
	    return btnconfirm;
	  } 
		
  	public void setButtonEnabled(){		
			showMenuBar();
			// The detail panel and the memo both follow the header panel's editable state.
			getpln_Details().setEditable(getqz_objct_pln().getEditable());
			getqz_objct_pln().getqzmemo_pln().setEditable(getqz_objct_pln().getEditable());
			getbtnnew_M().setEnabled(getZUGRIFF_RICHT() > 0 && getqz_objct_pln().getEditable());
			// Every button starts disabled; the checks below enable only what the current state
			// allows.
			getbtnsave().setEnabled(false);
			getbtnloeschen_M().setEnabled(false);
			getbtnnew_D().setEnabled(false);
			getbtnloeschen_D().setEnabled(false);
			getbtnAktiv().setEnabled(false);
			getbtnconfirm().setEnabled(false);	
			getbtnPrint().setEnabled(false);

			boolean changed = getqz_objct_pln().getChanged();
			if (changed) {
				getbtnsave().setEnabled(getZUGRIFF_RICHT() > 0);
			}
			int selrow = getqz_objct_pln().getTable().getSelectedRow();
			// Cancel is offered only when Save is, which means there are unsaved changes and the
			// user has a positive right.
			getbtnCancel().setEnabled(getbtnsave().isEnabled() && getZUGRIFF_RICHT() > 0);
			if (selrow >= 0 && selrow < getqz_objct_pln().getTable().getRowCount()) {
					getbtnPrint().setEnabled(true);
					// Column 0 of the header table holds the Store_profit object itself, not a
					// display value.
					Store_profit data= (Store_profit) getqz_objct_pln().getTable().getValueAt(selrow,0);
					// Status index 0 allows adding lines, confirming and deleting, while index 2
					// allows only the Aktiv button. For example, index 1 enables none of these
					// four buttons.
					int status = ((Store_profit_pln)getqz_objct_pln()).getCMB_INV_STATUS().getSelectedIndex();
					getbtnnew_D().setEnabled(status ==0 && gettbP_BOTTOM().getSelectedIndex()==0 && getZUGRIFF_RICHT() > 0);
					// Confirm also requires the selected record to have no unsaved changes.
					getbtnconfirm().setEnabled(!data.isChanged()&&status ==0 && getZUGRIFF_RICHT() > 0);			
					getbtnloeschen_M().setEnabled(status ==0 && getZUGRIFF_RICHT() > 0);
					getbtnAktiv().setEnabled(status ==2 && getZUGRIFF_RICHT() > 0);			
					
			}
				// The detail panel first sets the detail-delete button from its own row selection;
				// a non-editable header then forces that button off again.
				getpln_Details().setButtonEnabled();
				if(!getqz_objct_pln().getEditable()){
					getbtnloeschen_D().setEnabled(false);
				}
				// The detail add and delete buttons appear on the toolbar only for users with a
				// positive right.
				if (getZUGRIFF_RICHT() > 0) {
					mainFrame.getToolBar().addSeparator();
					mainFrame.getToolBar().add(getbtnnew_D());
					mainFrame.getToolBar().add(getbtnloeschen_D());
				}							
				mainFrame.getToolBar().addSeparator();
				mainFrame.getToolBar().updateUI();
		}
		
		public void showdaten() {
	    // The flag makes this a one-time step: the divider goes to 40% of the screen height, for
	    // example 432 px on a screen 1080 pixels high.
	    if (splitPaneDividerLocation) {  
	    	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			getsplitPane().setDividerLocation((int)(0.4 * screenSize.height));
	    	splitPaneDividerLocation = false;
	     }   
	    // is_show keeps later calls from reloading the header data.
	    if (!is_show) {
				getqz_objct_pln().showdaten();
				is_show = true;
			}  
	  } 	
   
}
