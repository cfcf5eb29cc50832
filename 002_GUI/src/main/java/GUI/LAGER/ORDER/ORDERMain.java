/*
 * Assembles the order-entry module screen: the order header grid on top, and tabs below for the
 * line items and the memo. The user's access level for module "201" is read once and cached for
 * the whole process. setButtonEnabled rebuilds the toolbar and enables each button from four
 * inputs: that access level, whether the header has unsaved changes, the selected header row, and
 * the status combo's index. It runs again when the bottom tab changes and after an arrival
 * confirmation. showdaten sets the split position and loads header data only on its first call.
 */
package GUI.LAGER.ORDER;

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

public class ORDERMain  extends QZ_objctMain
{
	
	private static final long serialVersionUID = 1L;
	public static final String MODULE_ID="201"; 
	public static final String MODULE_NAME="订单入库";
	

	/**
	 * -1 means not yet loaded. Once read, the static value is shared by every instance and never
	 * refreshed.
	 */
	private static int ZUGRIFF_RICHT = -1 ;
	public static int getZUGRIFF_RICHT()
	{
		if (ZUGRIFF_RICHT<0)
		{
			// The module is registered before its access level is read.
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}
	public int getZUGRIFF_RICHT_obj()
	{
		return getZUGRIFF_RICHT();
	}
	
	private JSplitPane splitPane   = null;
	private JTabbedPane tbP_BOTTOM     = null;

	
	public ORDERMain(MainFrame mainFrame,DatabaseConnect connect)
	{		
		super(mainFrame,connect);
		
		setLayout(new BorderLayout(0, 0));
		add(getsplitPane(), BorderLayout.CENTER);

		setVisible(true);		
	}
	private JSplitPane getsplitPane()
	{
		if (splitPane == null)
		{
			splitPane = new JSplitPane();
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT );
			splitPane.add(getqz_objct_pln(), "top");
			splitPane.add(gettbP_BOTTOM(), "bottom");
		}
		return splitPane;
	}
	
	private JTabbedPane gettbP_BOTTOM()
	{
		if (tbP_BOTTOM == null)
		{
			tbP_BOTTOM = new JTabbedPane(JTabbedPane.TOP);
			tbP_BOTTOM.add(getpln_Details(),"明细记录");
			tbP_BOTTOM.add(getqz_objct_pln().getqzmemo_pln(),"备注");
			
			// The new-detail button depends on the selected tab index, so a tab switch recomputes
			// the buttons.
			tbP_BOTTOM.addChangeListener(new ChangeListener()
			{ 
				@Override
				public void stateChanged(ChangeEvent arg0)
				{ 
					setButtonEnabled();
				}
			}); 
		}		
		return tbP_BOTTOM;
	}
	
	
	protected QZ_objct_pln getqz_objct_pln()
	{
		if (qz_objct_pln ==null)
			qz_objct_pln = new ORDER_pln(this);
		return qz_objct_pln;
	}

	protected QZ_objctDetails_pln getpln_Details()
	{
		if (pln_Details== null)
			pln_Details = new ORDERDetails_pln(this,getbtnloeschen_D());
		return pln_Details;	
	}	

	 
	@Override
	public void showMenuBar()
	{
		// The base toolbar is built first. The add order here sets the order of the buttons on the
		// toolbar.
		super.showMenuBar();		
		mainFrame.getToolBar().add(getbtnnew_M());
		mainFrame.getToolBar().add(getbtnloeschen_M());
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(getbtnsave());
		mainFrame.getToolBar().add(getbtnsaveAs());
		mainFrame.getToolBar().add(getbtnCancel());
		mainFrame.getToolBar().addSeparator();
		
		mainFrame.getToolBar().add(getbtnconfirm());
		mainFrame.getToolBar().add(getbtnAktiv());		
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(getbtnPrint());
	}


	private JButton btnconfirm = null;
	private JButton getbtnconfirm()
	{
		if (btnconfirm == null) 
		{
			btnconfirm = new JButton();
			btnconfirm.setIcon(new ImageIcon(getClass().getResource("/res/icon_delivery.png")));
			btnconfirm.setToolTipText("到货确认");
			btnconfirm.setPreferredSize(new Dimension(23, 23));
			btnconfirm.addActionListener(new ActionListener()
			{

				@Override
				public void actionPerformed(ActionEvent evt)
				{
					((ORDER_pln)getqz_objct_pln()).doConfirm();;
					// Confirming can change the order status, so button states are recomputed.
					setButtonEnabled();
				}
			});
		}
		return btnconfirm;
	}
	
	public void setButtonEnabled()
	{
		// Rebuilds the toolbar before the enable flags are set.
		showMenuBar();
		
		
		getpln_Details().setEditable(getqz_objct_pln().getEditable());
		getqz_objct_pln().getqzmemo_pln().setEditable(getqz_objct_pln().getEditable());
		getbtnnew_M().setEnabled(getZUGRIFF_RICHT() > 0 && getqz_objct_pln().getEditable());
		getbtnsave().setEnabled(false);    //保存   ，下面 判断 保存 是否有权限
		
		// Every button is disabled first and then enabled only by the checks below, so no state
		// carries over from the previous selection.
		getbtnloeschen_M().setEnabled(false);
		getbtnnew_D().setEnabled(false);
		getbtnloeschen_D().setEnabled(false);
		getbtnAktiv().setEnabled(false);
		getbtnconfirm().setEnabled(false);
		getbtnPrint().setEnabled(false) ;
		getbtnsaveAs().setEnabled(false);
		
		
		
		boolean changed = getqz_objct_pln().getChanged();
		if (changed)
		{
			// Save needs both unsaved changes and access level above 0.
			getbtnsave().setEnabled( getZUGRIFF_RICHT() > 0);
		}


		int selrow = getqz_objct_pln().getTable().getSelectedRow();
		// Cancel is available exactly when save is.
		getbtnCancel().setEnabled(getbtnsave().isEnabled() && getZUGRIFF_RICHT() > 0 ); 
		if (selrow >= 0 && selrow < getqz_objct_pln().getTable().getRowCount())
		{
			getbtnPrint().setEnabled(true) ;
			// Column 0 of the header grid holds the ORDER object itself.
			ORDER data = (ORDER)getqz_objct_pln().getTable().getValueAt(selrow, 0);
			
			// With status index 0, access level 1 and tab 0 selected, new-detail, delete-header
			// and confirm are enabled; confirm also requires the row to be unchanged. Index 2
			// enables only the activate button.
			int status = ((ORDER_pln)getqz_objct_pln()).getCMB_INV_STATUS().getSelectedIndex() ;
			getbtnnew_D().setEnabled( status == 0 && gettbP_BOTTOM().getSelectedIndex() == 0 && getZUGRIFF_RICHT() > 0);
			getbtnconfirm().setEnabled(data.isChanged()== false && status == 0 && getZUGRIFF_RICHT() > 0);
			getbtnloeschen_M().setEnabled( status == 0 && getZUGRIFF_RICHT() > 0);
			
			getbtnAktiv().setEnabled( status == 2    && getZUGRIFF_RICHT() > 0);
			getbtnsaveAs().setEnabled(   getZUGRIFF_RICHT() > 0);
			
		}

		// The details panel sets delete-detail from its own selection. The next check then forces
		// it off when the header is not editable.
		getpln_Details().setButtonEnabled();
		
		if (! getqz_objct_pln().getEditable()) 		//没有修改权限的话，不能修改明细记录
			getbtnloeschen_D().setEnabled(false);	

		// Detail buttons are added to the toolbar only for users with access level above 0.
		if (   getZUGRIFF_RICHT() > 0)
		{
			mainFrame.getToolBar().addSeparator();
			mainFrame.getToolBar().add(getbtnnew_D());
			mainFrame.getToolBar().add(getbtnloeschen_D());
		}		
		mainFrame.getToolBar().addSeparator();
		// The toolbar is refreshed so the rebuilt buttons appear.
		mainFrame.getToolBar().updateUI();
	}	

	public void showdaten()
	{
		// The divider is placed once at 40% of screen height, so a 1000-pixel-high screen gives
		// 400.
		if (splitPaneDividerLocation)
		{
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			getsplitPane().setDividerLocation((int) (0.4 * (screenSize.height)));
			splitPaneDividerLocation=false;
		}	
		// Header data loads only on the first display; later calls keep the current grid.
		if (!is_show )
		{
			getqz_objct_pln().showdaten();
			is_show = true;
		}
	}


}
