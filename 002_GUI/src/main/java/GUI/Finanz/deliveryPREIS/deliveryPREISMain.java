/*
 * Builds the receivables module screen: the delivery header list on top, and tabs for detail lines
 * and memo below. It adds toolbar actions for choosing the invoice recipient, confirming, applying
 * a discount and printing. Each action calls the header panel and then setButtonEnabled. That
 * method recomputes which controls are active from the user's module right, the unsaved-change
 * flag, the selected row and the invoice-status combo.
 */
package GUI.Finanz.deliveryPREIS;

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
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import universal.MainFrame;
import universal.User_richt;

public class deliveryPREISMain extends QZ_objctMain {

	private static final long serialVersionUID = 1L;
	
	public final static String MODULE_ID ="302";
	public final static String MODULE_NAME ="应收管理";
	
	/**
	 * A static cache shared by every instance, where -1 means not yet read. A read value that is
	 * still negative is read again on the next call.
	 */
	private static int ZUGRIFF_RICHT=-1;
	
	private JSplitPane splitPane = null;
	private JTabbedPane tbP_BOTTOM = null;
	
	private JButton btnconfirm = null;
	private JButton btnSelectAdr = null;
	private JButton btnProzent = null;
		
	private JMenuItem jMenuInvoice_List = null;
	
		
		
    /**
     * 取得权限
     * 
     */
    
    public  static int getZUGRIFF_RICHT() {
    	// Read on first use from the user's right for this module; "> 0" checks pass only above 0.
    	if (ZUGRIFF_RICHT < 0) {
    		User_richt.create_moduls(MODULE_ID, MODULE_NAME);
    		ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
    	}
    	return ZUGRIFF_RICHT;
    }
    
    public  int getZUGRIFF_RICHT_obj() {
    	return getZUGRIFF_RICHT();
    }

       
    /**
     * getsplitPane creates both panels on first use, so the header and detail panels exist once
     * the constructor ends.
     */
    public deliveryPREISMain(MainFrame mainFrame,DatabaseConnect databaseConnect){
    	super(mainFrame, databaseConnect);
    	setLayout(new BorderLayout(0, 0));
		add(getsplitPane(), BorderLayout.CENTER);
		setVisible(true);
    }
    
    private JSplitPane getsplitPane(){
    	if (splitPane == null) {
    		splitPane = new JSplitPane();
    		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    		splitPane.add(getqz_objct_pln(), "top");
    		splitPane.add(gettbP_BOTTOM(), "bottom");
    	}
    	return splitPane;
    }
    
    private JTabbedPane gettbP_BOTTOM(){
    	
    	if (tbP_BOTTOM == null) {
    		tbP_BOTTOM = new JTabbedPane(SwingConstants.TOP);
    		tbP_BOTTOM.add(getpln_Details(),"明细记录");
    		tbP_BOTTOM.add(getqz_objct_pln().getqzmemo_pln(),"备注");
    		// Changing tabs refreshes the enabled state of the buttons.
    		tbP_BOTTOM.addChangeListener(new ChangeListener() {
				
				@Override
				public void stateChanged(ChangeEvent e) {
					setButtonEnabled();
				}
			});
    		
    	}
    	return tbP_BOTTOM;
    }
	
	protected QZ_objct_pln getqz_objct_pln(){
		if (qz_objct_pln == null) {
			qz_objct_pln = new deliveryPREIS_pln(this);
		}
		return qz_objct_pln;
	}
	
	protected QZ_objctDetails_pln getpln_Details(){
		if (pln_Details == null) {
			pln_Details = new deliveryPREISDetails_pln(this,getbtnloeschen_D());
		}
		return pln_Details;
	}
	
	public QZ_objctDetails_pln getDetails_pln(){
		return getpln_Details();
	}

    
    /**
     * Called again by every setButtonEnabled, so the print menu is cleared and gets only the
     * invoice-list item each time. The toolbar buttons are added again in this order.
     */
    public void showMenuBar() {
		super.showMenuBar();
		mainFrame.getjMenuPrint().removeAll();
        mainFrame.getjMenuPrint().add(getjMenuInvoice_List());
        mainFrame.getjMenuBar1().add(mainFrame.getjMenuPrint());
        mainFrame.getjMenuBar1().updateUI();
        
        mainFrame.getToolBar().add(getbtnSelectAdr());
        mainFrame.getToolBar().add(getbtnsave());
        mainFrame.getToolBar().add(getbtnCancel());
        mainFrame.getToolBar().addSeparator();
        mainFrame.getToolBar().add(getbtnconfirm());
        mainFrame.getToolBar().add(getbtnProzent());
        mainFrame.getToolBar().addSeparator();
        mainFrame.getToolBar().add(getbtnPrint());
	}
    
    private JMenuItem getjMenuInvoice_List(){
    	if (jMenuInvoice_List == null) {
    		jMenuInvoice_List = new JMenuItem();
    		jMenuInvoice_List.setText("应收列表");
    		jMenuInvoice_List.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Print24.gif")));
    		jMenuInvoice_List.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					((deliveryPREIS_pln)getqz_objct_pln()).print_Invoice_List();
				}
			});
    	}
    	return jMenuInvoice_List;
    }
    
    
    
    private JButton getbtnconfirm(){
    	if (btnconfirm == null) {
    		btnconfirm = new JButton();
    		btnconfirm.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Login16.gif")));
    		btnconfirm.setToolTipText("确认");
    		btnconfirm.setPreferredSize(new Dimension(23, 23));
    		btnconfirm.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					((deliveryPREIS_pln)getqz_objct_pln()).doConfirm();
					// Refreshes the buttons after confirming so they show the record's new state.
					setButtonEnabled();
				}
			});
    	}
    	return btnconfirm;
    }
    
    private JButton getbtnProzent(){
    	if (btnProzent == null) {
    		btnProzent = new JButton("%");
    		btnProzent.setToolTipText("打折百分比,以产品信息的卖出单价为基准价。");
    		btnProzent.setPreferredSize(new Dimension(23, 23));
    		btnProzent.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					((deliveryPREIS_pln)getqz_objct_pln()).doProzent();
					setButtonEnabled();
				}
			});
    	}
    	return btnProzent;
    }

    private JButton getbtnSelectAdr(){
    	if (btnSelectAdr == null) {
    		btnSelectAdr = new JButton();
    		btnSelectAdr.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/BrowseUser16.gif")));
    		btnSelectAdr.setToolTipText("选择收款者");
    		btnSelectAdr.setPreferredSize(new Dimension(23, 23));
    		btnSelectAdr.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					((deliveryPREIS_pln)getqz_objct_pln()).doSelRECHNUNGSEMPF();
					setButtonEnabled();
				}
			});
    	}
    	return btnSelectAdr;
    }
    
    
    
    
    /**
     * Disables the four main actions first and then enables each one only when its rules pass.
     * Save needs unsaved changes and a right above 0. Cancel follows save. With a row selected,
     * status index 0 allows address selection and discount, and indexes 0 and 1 allow confirm on
     * an unchanged record.
     */
    public  void setButtonEnabled(){
		
    	showMenuBar();
    	
    	getpln_Details().setEditable(getqz_objct_pln().getEditable());
		getqz_objct_pln().getqzmemo_pln().setEditable(getqz_objct_pln().getEditable());
		
		
		getbtnSelectAdr().setEnabled(false);
		getbtnsave().setEnabled(false);
		getbtnconfirm().setEnabled(false);
		getbtnPrint().setEnabled(false);
		
		//保存
		boolean changed = getqz_objct_pln().getChanged();
		if (changed) { 
			getbtnsave().setEnabled(getZUGRIFF_RICHT() > 0);
		} 
				
		//回复，取消
		int selrow = getqz_objct_pln().getTable().getSelectedRow();
		getbtnCancel().setEnabled(getbtnsave().isEnabled() && getZUGRIFF_RICHT() > 0);
			
		if (selrow >=0 && selrow < getqz_objct_pln().getTable().getRowCount() ) {
			getbtnPrint().setEnabled(true);
			// Column 0 of the header table holds the deliveryPREIS object itself, not a displayed
			// value.
			deliveryPREIS data = (deliveryPREIS)getqz_objct_pln().getTable().getValueAt(selrow, 0);
			int status = ((deliveryPREIS_pln)getqz_objct_pln()).getCMB_INV_STATUS().getSelectedIndex();
			getbtnSelectAdr().setEnabled(status < 1 && getZUGRIFF_RICHT() > 0);
			getbtnconfirm().setEnabled(!data.isChanged() && status < 2 && getZUGRIFF_RICHT() > 0);
			
		}
		// The discount button is tied to address selection, so it too needs status index 0.
		getbtnProzent().setEnabled(getbtnSelectAdr().isEnabled());
    	
		getpln_Details().setButtonEnabled();
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().updateUI();
	}
    
    public void showdaten(){
    	// The divider is set once, to 40% of the screen height, so a 1080-pixel screen gives 432.
    	if (splitPaneDividerLocation) {
			//splitPane  尺寸
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			getsplitPane().setDividerLocation((int) (screenSize.height * 0.4));
			splitPaneDividerLocation = false;
		}
    	// Header data is loaded only on the first call, and later calls leave the table as it is.
    	if (!is_show) {
    		getqz_objct_pln().showdaten();
    		is_show = true;
		}
    }
	
}
