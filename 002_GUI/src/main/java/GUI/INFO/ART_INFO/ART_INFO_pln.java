/*
 * Product grid panel. It wires an ART_INFO template into the generic object panel and adds a
 * filter for current or deleted products. The filter and an optional single-ID restriction become
 * extra WHERE text through getWhere2. New rows come from a dialog that supplies the product and
 * manufacturer IDs, and defaults are filled in by matching column labels. Product import runs
 * through a lazily built import dialog, and the grid is reloaded afterwards unless the import was
 * cancelled.
 */
package GUI.INFO.ART_INFO;

import GUI.INFO.Import.ImportDialog;
import GUI.INFO.Import.ImportTransak;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ART_INFO_pln extends QZ_objct_pln
{
	private static final long serialVersionUID = 1L;

	private JPanel INV_STATUS_pln = null;
	private JLabel INV_STATUS_lab = null;
	private JComboBox<spalten_def> CMB_INV_STATUS = null;

	/**
	 * Keeps the editability passed to the constructor, so switching the status filter back to
	 * current products can restore it.
	 */
	private boolean this_Editable = true;
	private String drinkdata_objctID_Value = "";
	private ART_NEW art_new = null;
	private ImportDialog importDialg = null;

	public ART_INFO_pln(QZ_objctMain mainFrame, boolean Editable, boolean searchable) {
		super();
		super.mainFrame = mainFrame;
		super.databaseConnect = mainFrame.getdatabaseConnect();
		super.qz_obj = new ART_INFO("*");
		// The status filter is placed in the fourth of these top panels.
		super.pnl_top_zahl = 4; // 顶部panel数

		super.Editable = Editable;
		this_Editable = Editable;
		super.searchable = searchable;

		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);

		if (searchable) {
			// The status filter exists only on searchable panels. getWhere2 still reads the combo,
			// creating it if needed, so it defaults to current products.
			getPnl_top4().add(getINV_STATUS_pln(), BorderLayout.WEST);
		}
	}

	private JPanel getINV_STATUS_pln() {
		if (INV_STATUS_pln == null) {
			INV_STATUS_pln = new JPanel();
			INV_STATUS_pln.setLayout(new BorderLayout(0, 0));
			INV_STATUS_pln.setPreferredSize(new Dimension(200, 20));
			INV_STATUS_pln.add(getINV_STATUS_lab(), BorderLayout.WEST);
			INV_STATUS_pln.add(getCMB_INV_STATUS(), BorderLayout.CENTER);
		}
		return INV_STATUS_pln;
	}

	private JLabel getINV_STATUS_lab() {
		if (INV_STATUS_lab == null) {
			INV_STATUS_lab = new JLabel("产品状态:");
			INV_STATUS_lab.setPreferredSize(new Dimension(80, 20));
		}
		return INV_STATUS_lab;
	}

	public JComboBox<spalten_def> getCMB_INV_STATUS() {
		if (CMB_INV_STATUS == null) {
			CMB_INV_STATUS = new JComboBox<spalten_def>();
			CMB_INV_STATUS.setPreferredSize(new Dimension(150, 20));
			CMB_INV_STATUS.setEditable(false);
			CMB_INV_STATUS.addItem(new spalten_def("", "当前产品", 0));
			CMB_INV_STATUS.addItem(new spalten_def("", "已删产品", 1));
			CMB_INV_STATUS.setSelectedIndex(0);
			CMB_INV_STATUS.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Switching to deleted products makes the panel read-only. Switching back
					// restores the original setting. The grid is then requeried.
					Editable = this_Editable && (CMB_INV_STATUS.getSelectedIndex() == 0);
					finden();
				}
			});
		}
		return CMB_INV_STATUS;
	}

	protected String getWhere2() {
		String command = " ";
		if (getCMB_INV_STATUS().getSelectedIndex() == 0) {
			command = " and DISABLE is null ";
		} else {
			command = " and DISABLE is not null ";
		}
		if (drinkdata_objctID_Value != null && drinkdata_objctID_Value.length() > 0) {
			// Single quotes are doubled before the value is inserted into the SQL. For example,
			// selection 0 with value "A1" gives " and DISABLE is null  and (ART_ID = 'A1') ".
			command += " and ("+qz_obj.getdrinkdata_objctID_Name()+" = '" + drinkdata_objctID_Value.replace("'", "''") + "') ";
		}
		return command;
	}

	/**
	 * This method initializes art_new
	 *
	 * @return ART_NEW
	 */
	private ART_NEW getArt_newID() {
		// Created once and reused, so each new product reuses the same dialog.
		if (art_new == null) {
			art_new = new ART_NEW(null, databaseConnect);
		}
		return art_new;
	}

	public void newDaten() {
		// Without a loaded table model there is nowhere to insert the row.
		if (tableModel == null) {
			return;
		}
		Object[] temp = new Object[tableHeader.length];
		 
		getArt_newID().showDialog();
		String[] Str2 = getArt_newID().getSelect_SEQ();
		String Art_ID = Str2[0];
		String HS_ID = Str2[1];
		// An empty product or manufacturer ID is taken to mean the dialog produced no choice, and
		// no row is added.
		if (Art_ID == null || Art_ID.length() == 0 ||HS_ID == null || HS_ID.length() == 0) {
			return;
		}
		if (Art_ID.length() > 20) {
			// Overly long IDs are cut rather than rejected. For example, a 25-character ID keeps
			// its first 20 characters before the uniqueness check.
			Art_ID = Art_ID.substring(0, 20);
		}
		// Header_list entry 0 is the product ID column, so the new ID is checked for duplicates
		// there.
		if (!isEindeutig_ID(Art_ID, Header_list.get(0), false, "")) {
			return;
		}
		
		Str2 = getArt_newID().getSelect_Name();

		ART_INFO data = new ART_INFO(Art_ID, true);
		// Defaults are matched by display label, so renaming a label in ART_INFO silently drops
		// its default. Unmatched columns, including the computed ones, get "".
		for (int i = 0; i < tableHeader.length; i++) {
			// 0 ART_ID
			if (tableHeader[i].equalsIgnoreCase("生产商ID")) {
				temp[i] = HS_ID;
			} else if (tableHeader[i].equalsIgnoreCase("生产商")) {
				temp[i] = Str2[1];
			} else if (tableHeader[i].equalsIgnoreCase("单位")) {
				temp[i] = "01";
			} else if (tableHeader[i].equalsIgnoreCase("瓶(桶)")) {
				temp[i] = "12";
			} else if (tableHeader[i].equalsIgnoreCase("1瓶(桶)的量")) {
				temp[i] = "0.500";
			} else if (tableHeader[i].equalsIgnoreCase("外包装")) {
				temp[i] = "01";
			} else if (tableHeader[i].equalsIgnoreCase("是否含酒")) {
				temp[i] = "Y";
			} else {
				temp[i] = "";
			}

			data.Add_value(temp[i].toString());
		}
		// Column 0 holds the record object itself rather than the text, and the row is inserted at
		// the top, where SettableData(0, data) refers to it.
		temp[0] = data;
		tableModel.insertRow(0, temp);
		getTable().setModel(tableModel);
		SettableData(0, data);
	}

	protected String getAction_name() {
		return "产品信息";
	}
	public void saveDaten() {
		saveDaten(getAction_name());
	}
	public void delDaten() {
		delDaten(getAction_name());
	}
	public void showdaten(String drinkdata_objctID_Value) {
		// The ID stays in force for later requeries through getWhere2 until it is replaced. An
		// empty string removes the restriction.
		this.drinkdata_objctID_Value = drinkdata_objctID_Value;
		showdaten();
	}
	/**
	 * 产品信息读入
	 */
	public void doImput() {
		getimportDialg().showDialog();
		// The grid is requeried only when the import was not cancelled.
		if (!getimportDialg().getisAbbrechne()) {
			finden();
		}
	}

	/**
	 * This method initializes importDialg	
	 * 	
	 * @return ImportDialog	
	 */
	private ImportDialog getimportDialg() {
		if (importDialg == null) {
			// Built once with the product import definition, so its settings carry over between
			// imports.
			importDialg = new ImportDialog(mainFrame.mainFrame
					, "产品信息读入", true
					, new ImportTransak(databaseConnect, new ImportART_INFO(), true));
		}
		return importDialg;
	}

}
