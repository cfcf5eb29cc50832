/*
 * Lays out a Swing module screen for partner companies. The main record table sits in the top of a
 * vertical split, and tabs below it hold a memo, the finance links (code "RE") and the linked
 * subsidiaries (code "VN"). The user's access right is read once into a static field and reused.
 * setButtonEnabled rebuilds the toolbar and recomputes every button state after a tab switch or an
 * import. When the selected main row changes, showDetailDaten reloads the two link tabs, but only
 * if the selected ID has changed.
 */
package GUI.INFO.ADR_INFO;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import universal.Info_pln;
import universal.MainFrame;
import universal.User_richt;
import universal.public_funktion;

/**
 * 合作单位信息
 */
public class ADR_INFOMain extends QZ_objctMain{

	private static final long serialVersionUID = 1L;
	
	/**
	 * This ID is used both to register the module and to look up the user's right for it.
	 */
	public static final String MODULE_ID = "102";
	public static final String MODULE_NAME = "合作企业信息";
	/**
	 * Static, so every instance shares one cached right; -1 means the right has not been read yet.
	 */
	private static int ZUGRIFF_RICHT = -1;
	
	/**
	 * Starts at -1 and is set to the user's right for this module on the first read. Every enable
	 * check below requires a value above 0.
	 */
	public static int getZUGRIFF_RICHT() {
		// If the lookup itself returns a negative value, the field stays below zero and the lookup
		// repeats on every call.
		if (ZUGRIFF_RICHT < 0) {
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}

	/**
	 * Instance wrapper that returns the shared static right.
	 */
	public int getZUGRIFF_RICHT_obj() {
		return getZUGRIFF_RICHT();
	}
	
	private JSplitPane splitPane = null;

	private JTabbedPane tbP_BOTTOM = null;
	/**
	 * Both link panels are built with (this, false, false), while the main panel uses (true,
	 * true). Which loader showDetailDaten calls on each one is what tells them apart.
	 */
	private ADR_INFO_pln adr_RE_pln= null;
	private ADR_INFO_pln adr_VN_pln= null;
	
	private JButton btnImput = null;

	public ADR_INFOMain(MainFrame mainFrame, DatabaseConnect databaseConnect) {
		super(mainFrame, databaseConnect);
		setLayout(new BorderLayout(0, 0));
		add(getsplitPane(), BorderLayout.CENTER);
		String info_s = "合作企业信息:" 
				+ public_funktion.System_lineSeparator() 
				+ "收货者" + "," 
				+ "收发票者" + "," 
				+ "送货者" + "," 
				+ "发货仓库" + "等信息。";
		add(new Info_pln(info_s), BorderLayout.SOUTH);
		
		// Tab indices follow the add order in gettbP_BOTTOM: 0 memo, 1 RE, 2 VN. On the memo tab
		// this button does nothing, and reordering the tabs would send the action to the wrong
		// panel.
		getbtnnew_D().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (gettbP_BOTTOM().getSelectedIndex() == 1) {
					getadr_RE_pln().newDatenD("RE");
				} else if (gettbP_BOTTOM().getSelectedIndex() == 2) {
					getadr_VN_pln().newDatenD("VN");
				}
			}
		});

		// Uses the same index-to-panel mapping as the new-detail action above.
		getbtnloeschen_D().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (gettbP_BOTTOM().getSelectedIndex() == 1) {
					getadr_RE_pln().delDatenD("RE");
				} else if (gettbP_BOTTOM().getSelectedIndex() == 2) {
					getadr_VN_pln().delDatenD("VN");
				}
			}
		});

		setVisible(true);
	}
	
	private JSplitPane getsplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setDividerLocation(400);
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			splitPane.add(getqz_objct_pln(), JSplitPane.TOP);
			splitPane.add(gettbP_BOTTOM(), JSplitPane.BOTTOM);
		}
		return splitPane;
	}
	
	private JTabbedPane gettbP_BOTTOM() {
		if (tbP_BOTTOM == null) {
			tbP_BOTTOM = new JTabbedPane(JTabbedPane.TOP);
			// The memo panel belongs to the main panel, so tab 0 shows data of the main object.
			tbP_BOTTOM.add(getqz_objct_pln().getqzmemo_pln(), "备注");
			tbP_BOTTOM.add(getadr_RE_pln(), "财务关联");
			tbP_BOTTOM.add(getadr_VN_pln(), "关联子公司");
			
			// Each tab switch rebuilds the toolbar, so the detail buttons appear only while tab 1
			// or 2 is selected.
			tbP_BOTTOM.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					setButtonEnabled();
				}
			});
		}
		return tbP_BOTTOM;
	}
	
	private ADR_INFO_pln getadr_RE_pln() {
		if (adr_RE_pln == null) {
			adr_RE_pln = new ADR_INFO_pln(this, false, false);
		}
		return adr_RE_pln;
	}

	private ADR_INFO_pln getadr_VN_pln() {
		if (adr_VN_pln == null) {
			adr_VN_pln = new ADR_INFO_pln(this, false, false);
		}
		return adr_VN_pln;
	}
	
	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {
			qz_objct_pln = new ADR_INFO_pln(this, true, true);
		}
		return qz_objct_pln;
	}

	public void showMenuBar() {
		super.showMenuBar();
		mainFrame.getToolBar().add(getbtnImput());
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(getbtnnew_M());
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(getbtnsave());
		mainFrame.getToolBar().add(getbtnloeschen_M());
		mainFrame.getToolBar().add(getbtnCancel());
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(getbtnAktiv());

		mainFrame.setDetailTitle("合作企业信息");
	}

	private JButton getbtnImput() {
		if (btnImput == null) {
			btnImput = new JButton();
			btnImput.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import16.gif")));
			btnImput.setToolTipText("合作企业信息读入");
			btnImput.setPreferredSize(new Dimension(23, 23));
			btnImput.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					((ADR_INFO_pln)getqz_objct_pln()).doImput();
					setButtonEnabled();
				}
			});
		}
		return btnImput;
	}
	
	/**
	 * Everything starts disabled. New and import need an editable main panel and a right above 0.
	 * Save needs a pending change, and cancel follows save. Delete and Aktiv need a valid selected
	 * row: delete when editable, Aktiv when not. Example: editable, right 1, a main row selected,
	 * tab 2 with a row selected gives new, import, delete, new-detail and delete-detail enabled,
	 * with Aktiv disabled.
	 */
	public void setButtonEnabled() {
		showMenuBar();
		getbtnnew_M().setEnabled((getqz_objct_pln().getEditable() && (getZUGRIFF_RICHT() > 0)));
		getbtnImput().setEnabled(getbtnnew_M().isEnabled());
		getbtnsave().setEnabled(false);
		getbtnloeschen_M().setEnabled(false);
		getbtnAktiv().setEnabled(false);
		getbtnnew_D().setEnabled(false);
		getbtnloeschen_D().setEnabled(false);
		boolean changed = getqz_objct_pln().getChanged();
		if (changed) {
			getbtnsave().setEnabled(getqz_objct_pln().getEditable() && (getZUGRIFF_RICHT() > 0));
		}
		getbtnCancel().setEnabled(getbtnsave().isEnabled());

		int selrow = getqz_objct_pln().getTable().getSelectedRow();
		// The bounds check rejects -1 (no selection) and any index beyond the current row count.
		if (selrow >= 0 && selrow < getqz_objct_pln().getTable().getRowCount()) {
			getbtnloeschen_M().setEnabled((getqz_objct_pln().getEditable() && (getZUGRIFF_RICHT() > 0)));
			getbtnAktiv().setEnabled(!getqz_objct_pln().getEditable() && (getZUGRIFF_RICHT() > 0));
			// The detail buttons are added to the toolbar only here, so they are absent on the
			// memo tab or without a right.
			if ((getZUGRIFF_RICHT() > 0) && (gettbP_BOTTOM().getSelectedIndex() > 0)) {
				mainFrame.getToolBar().addSeparator();
				mainFrame.getToolBar().add(getbtnnew_D());
				mainFrame.getToolBar().add(getbtnloeschen_D());

				getbtnloeschen_D().setEnabled(false);
				getbtnnew_D().setEnabled(getqz_objct_pln().getEditable());
				if (gettbP_BOTTOM().getSelectedIndex() == 1) {
					selrow = getadr_RE_pln().getTable().getSelectedRow();
					if (selrow >= 0 && selrow < getadr_RE_pln().getTable().getRowCount()) {
						getbtnloeschen_D().setEnabled(getqz_objct_pln().getEditable());
					}
				}

				if (gettbP_BOTTOM().getSelectedIndex() == 2) {
					selrow = getadr_VN_pln().getTable().getSelectedRow();
					if (selrow >= 0 && selrow < getadr_VN_pln().getTable().getRowCount()) {
						getbtnloeschen_D().setEnabled(getqz_objct_pln().getEditable());
					}
				}
			}
		}
		// Refreshes the toolbar's look after the buttons above were added and their states
		// changed.
		mainFrame.getToolBar().updateUI();
	}

	public void showdaten() {
		if (splitPaneDividerLocation) {
			splitPaneDividerLocation = false;
		}
		// Loads the main panel only while is_show is false; after that, later calls do nothing.
		if (!is_show) {
			getqz_objct_pln().showdaten();
			is_show = true;
		}
	}
	
	/**
	 * ID last loaded into the link tabs; the empty start value lets the first real selection
	 * trigger a load.
	 */
	private String TLN_ADR_ID = "";
	// 选中行变化时刷新财务关联和关联子公司表
	public void showDetailDaten(QZ_objct date) {
		if (date instanceof ADR_INFO == false
				|| date == null)
			return;

		// Ignores the event unless the main table has a valid selected row.
		int selrow = getqz_objct_pln().getTable().getSelectedRow();
		if (selrow < 0 || selrow >= getqz_objct_pln().getTable().getRowCount())
			return;

		// Column 0 of the main table holds the record object itself; events for any object other
		// than the current selection are dropped.
		ADR_INFO sel_date = (ADR_INFO)getqz_objct_pln().getTable().getValueAt(selrow, 0);
		if (!date.equals(sel_date))
			return;

		String id = date.getdrinkdata_objctID_Value();
		// Comparison ignores case, so "a1" followed by "A1" does not reload the tabs.
		if (id.equalsIgnoreCase(TLN_ADR_ID))
			return;
		
		TLN_ADR_ID = id;

		// The RE tab is filled by RECHNUNGSEMPF (invoice receiver ID) and the VN tab by VSCHIENE
		// (parent unit ID), both matched against the selected ID.
		getadr_RE_pln().showdatenRECHNUNGSEMPF(TLN_ADR_ID);
		getadr_VN_pln().showdatenVSCHIENE(TLN_ADR_ID);
	}
}
