/*
 * Swing panel for listing, creating and confirming store profit/loss documents (损益单), built on
 * QZ_objct_pln. When searchable, the constructor adds a filter strip with a status combo and a
 * year-month combo, and both combos call finden() on change. getWhere2 turns their selections into
 * extra SQL conditions for the list. newDaten inserts a header row under a fresh ID and shows it
 * at the top. doConfirm first validates the selected document with count queries, then asks the
 * user, stamps confirm and last_cert, applies each detail line's ART_ID/PCS through
 * ObneRia_2.doStoreAdd and drops the row from the table.
 */
package GUI.LAGER.Store_profit;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objct_pln;

import ObneRia.ART_PCS;
import ObneRia.ObneRia_2;

import component.JTableMerkenSize;
import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import universal.public_funktion;

public class Store_profit_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;

	private JPanel INV_STATUS_pln = null;

	private JLabel INV_STATUS_lab = null;

	private JComboBox<spalten_def> CMB_INV_STATUS = null;

	/**
	 * Holds the inherited Editable flag as it was at construction, so the status listener can turn
	 * editing back on when the user returns to open documents.
	 */
	private boolean this_Editable = true;

	/**
	 * When non-empty, getWhere2 limits rows to this ID value; the empty default adds no ID clause.
	 */
	private String drinkdata_objctID_Value = "";
	private JComboBox<spalten_def> CMB_JAHR_MONAT = null;

	private JPanel pnl_WEST = null;

	public Store_profit_pln(Store_profitMain ma) {
		mainFrame = ma;
		databaseConnect = ma.getdatabaseConnect();
		qz_obj = new Store_profit("*");
		pnl_top_zahl = 4;

		Fenster_Report = "Fenster/Store_profit_Note";
		// Must run before any status change alters Editable; otherwise the original permission
		// would be lost.
		this_Editable = Editable;
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
		if (searchable)
			getPnl_top4().add(getpnl_WEST(), BorderLayout.WEST);
	}

	private JPanel getpnl_WEST() {
		if (pnl_WEST == null) {
			pnl_WEST = new JPanel();
			pnl_WEST.setLayout(new BorderLayout(0, 0));
			// 300 matches the 200-wide status panel plus the 100-wide month combo placed beside
			// it.
			pnl_WEST.setPreferredSize(new Dimension(300, 20));
			pnl_WEST.add(getINV_STATUS_pln(), BorderLayout.CENTER);
			pnl_WEST.add(getCMB_JAHR_MONAT(), BorderLayout.EAST);
		}
		return pnl_WEST;
	}

	private JComboBox<spalten_def> getCMB_JAHR_MONAT() {
		if (CMB_JAHR_MONAT == null) {
			CMB_JAHR_MONAT = new JComboBox<spalten_def>();
			CMB_JAHR_MONAT.setPreferredSize(new Dimension(100, 20));
			CMB_JAHR_MONAT.setEditable(false);
			// The field is already assigned, so the getter calls inside setCMB_JAHR_MONAT return
			// this same combo instead of building another. The listener is attached only after
			// filling, so adding and selecting items during setup does not fire finden().
			setCMB_JAHR_MONAT();
			CMB_JAHR_MONAT.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					finden();
				}
			});
		}
		return CMB_JAHR_MONAT;
	}

	private void setCMB_JAHR_MONAT() {
		getCMB_JAHR_MONAT().removeAllItems();
		// Index 0 means all months; getWhere2 adds a month clause only for an index above 0.
		getCMB_JAHR_MONAT().addItem(new spalten_def("", "所有月份", 0));
		// Lists only months that have non-disabled headers, newest first.
		String command = "select distinct JAHR_MONAT   from T_Store_profit_H  where    DISABLE  is null   order by JAHR_MONAT desc  ";
		ResultSet rs = databaseConnect.executeQuery(command);
		try {
			while (rs.next()) {
				int jahr_monat = rs.getInt(1);
				// getWhere2 later reads the month back from getWidth() of the selected item.
				getCMB_JAHR_MONAT().addItem(public_funktion.getJah_Monat_spalten(jahr_monat));
			}
		} catch (SQLException e) {
			public_funktion.showErrorMessage("错误", "读取月份失败！" + e.getMessage());
		}
		// Closes the statement and then the result set; close failures are ignored.
		try {
			rs.getStatement().close();
			rs.close();
		} catch (SQLException e) {
		}
		// The "all months" item is always present, so index 0 ends up selected.
		if (getCMB_JAHR_MONAT().getItemCount() > 0)
			getCMB_JAHR_MONAT().setSelectedIndex(0);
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
			INV_STATUS_lab = new JLabel("损益单状态:");
			INV_STATUS_lab.setPreferredSize(new Dimension(80, 20));
		}
		return INV_STATUS_lab;
	}

	public JComboBox<spalten_def> getCMB_INV_STATUS() {
		if (CMB_INV_STATUS == null) {
			CMB_INV_STATUS = new JComboBox<spalten_def>();
			CMB_INV_STATUS.setPreferredSize(new Dimension(150, 20));
			CMB_INV_STATUS.setEditable(false);
			// Indices 0, 1 and 2 map to open, confirmed and deleted documents in getWhere2.
			CMB_INV_STATUS.addItem(new spalten_def("", "当前损益单", 0));
			CMB_INV_STATUS.addItem(new spalten_def("", "完成损益单", 1));
			CMB_INV_STATUS.addItem(new spalten_def("", "已删损益单", 2));
			CMB_INV_STATUS.setSelectedIndex(0);
			CMB_INV_STATUS.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Editing is allowed only for open documents, and only if the panel was
					// editable to begin with.
					Editable = this_Editable && CMB_INV_STATUS.getSelectedIndex() == 0;
					finden();
				}
			});
		}// end if
		return CMB_INV_STATUS;
	}

	// 返回WHERE后面附加的语句
	@Override
	protected String getWhere2() {
		// Picks the status condition by index. For example, index 1 gives " and DISABLE is null
		// and confirm is not null ", and index 2 gives only the DISABLE clause.
		String command = " ";
		if (getCMB_INV_STATUS().getSelectedIndex() == 0)
			command = " and DISABLE is null and confirm is    null ";
		else if (getCMB_INV_STATUS().getSelectedIndex() == 1)
			command = " and DISABLE is null and confirm is not null ";
		else
			command = " and DISABLE is not null ";

		if (getCMB_JAHR_MONAT().getSelectedIndex() > 0) {
			command += " and (  JAHR_MONAT = " + ((spalten_def) getCMB_JAHR_MONAT().getSelectedItem()).getWidth()
					+ ") ";
		}

		if (drinkdata_objctID_Value != null && drinkdata_objctID_Value.length() > 0)
			command += " and (" + qz_obj.getdrinkdata_objctID_Name() + " = '" + drinkdata_objctID_Value + "') ";
		return command;
	}

	@Override
	protected String getAction_name() {
		return "库存损益";
	}

	/**
	 * 新建对象 这个地方跟索引和表名称有关联
	 */
	public void newDaten() {
		// Does nothing until the table model exists.
		if (tableModel == null)
			return;
		String profit_ID = getnewID();
		// Stops if the new ID is not unique for the first header column.
		if (!isEindeutig_ID(profit_ID, Header_list.get(0), false, ""))
			return;
		newDateOrder_M(profit_ID);
	}

	private void newDateOrder_M(String profit_ID) {
		Object temp[] = new Object[tableHeader.length];
		String Str_Date = JTableMerkenSize.getDateFormat().format(new Date());
		// One action ID fills the Action, ENABLE and last_cert columns of the new row.
		String actionID = get_actionID(getAction_name() + "-NEW", "ID = " + profit_ID);
		String command = " INSERT INTO " + qz_obj.getTable_name() + " (profit_ID,Action,ENABLE,last_cert,profit_Date) "
				+ " values ('" + profit_ID + "','" + actionID + "','" + actionID + "','" + actionID + "','" + Str_Date
				+ "') ";
		SQLexecute(command);

		// Re-reads the row from the database, so the object holds the stored values rather than
		// the insert literals.
		Store_profit QZ_o = (Store_profit) getQZ_objct(profit_ID);

		// The data list and the table model both insert at index 0 so that they stay aligned;
		// SettableData then fills that row.
		tableData_list.add(0, QZ_o);
		temp[0] = QZ_o;
		tableModel.insertRow(0, temp);
		getTable().setModel(tableModel);
		SettableData(0, QZ_o);
	}

	@Override
	public void saveas() {
		saveas(getAction_name());
	}

	@Override
	public void saveDaten() {
		saveDaten(getAction_name());
	}

	@Override
	public void delDaten() {
		delDaten(getAction_name());
	}

	public boolean doConfirm() {
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();

		if (row < 0 || row >= Table_o.getRowCount())
			return false;

		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);

		// Each check runs in order and stops at the first failure. Here the header must exist, be
		// unconfirmed and not be disabled.
		if (GetQueryCount("select count(1) from T_Store_profit_H where profit_ID = '"
				+ data.getdrinkdata_objctID_Value() + "' " + " and confirm is null and DISABLE is null  ") <= 0) {
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return false;
		}

		if (GetQueryCount("select count(1) from T_Store_profit_D_H where profit_ID = '"
				+ data.getdrinkdata_objctID_Value() + "'  ") <= 0) {
			public_funktion.showErrorMessage("错误", "明细记录不存在！");
			return false;
		}

		// GetQueryCount is reused to read the document's JAHR_MONAT value, which ObneRia_2 then
		// checks before confirmation goes ahead.
		int Jahr_Monat = GetQueryCount(
				"select JAHR_MONAT from T_Store_profit_H  where profit_ID = '" + data.getdrinkdata_objctID_Value()
						+ "' ");
		if (!ObneRia_2.TestJahr_Monat_confirm(Jahr_Monat))
			return false;

		// A single detail line with a null or zero PCS blocks confirmation.
		if (GetQueryCount("select count(1) from T_Store_profit_D_H where profit_ID = '"
				+ data.getdrinkdata_objctID_Value() + "' " + " and (PCS is null or PCS =0 )   ") > 0) {
			public_funktion.showErrorMessage("错误", "明细记录数量不能为零！");
			return false;
		}

		if (!ObneRia_2.TestArt_PCS(
				"select  ART_ID,PCS from T_Store_profit_D_H where  profit_ID = '" + data.getdrinkdata_objctID_Value()
						+ "' ",
				"select  ART_ID     from T_Store_profit_D_H where  profit_ID = '" + data.getdrinkdata_objctID_Value()
						+ "' "))
			return false;

		// The finally block restores the normal cursor even if confirmation throws.
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean confirm_b;
		try {
			confirm_b = doConfirm(row);
			if (confirm_b)
				showDetailDaten();
		} finally {
			mainFrame.setCursor(Cursor.getDefaultCursor());
		}
		return confirm_b;
	}

	/**
	 * Asks the user first; a "no" leaves everything unchanged.
	 */
	protected boolean doConfirm(int row) {

		JTableMerkenSize Table_o = getTable();
		if (JOptionPane.showConfirmDialog(null, "确认该损益单吗?\n" + getObject_Info(Table_o, Header_list), "安全提醒",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
			return false;

		String Action_name = getAction_name();
		if (Action_name == null || Action_name.length() == 0)
			return false;

		if (row < 0)
			return false;

		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);

		boolean geloescht = false;

		// A null action ID aborts the confirmation before any data changes.
		String action_akt = get_actionID(Action_name + "-CK", data.getdrinkdata_objctID_Value() + "确认");
		if (action_akt == null)
			return false;

		// The detail lines are read before the header update, so a read failure returns before
		// anything is written.
		List<ART_PCS> art_pcsList = new ArrayList<ART_PCS>();
		boolean read_ok = true;
		ResultSet rs = executeQuery("select ART_ID, PCS from T_Store_profit_D_H  where profit_ID = '"
				+ data.getdrinkdata_objctID_Value() + "'  ");

		try {
			while (rs.next()) {
				art_pcsList.add(new ART_PCS(rs.getString("ART_ID"), rs.getDouble("PCS")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			read_ok = false;
		}
		if (rs != null) {
			try {
				rs.getStatement().close();
				rs.close();
			} catch (SQLException e) {
			}
			rs = null;
		}
		if (!read_ok)
			return false;

		// Sets both confirm and last_cert to the new action ID, with the ID written into the SQL
		// unquoted.
		String command = "update " + qz_obj.getTable_name() + " set last_cert = " + action_akt + ", confirm = "
				+ action_akt + "  " + " where " + qz_obj.getdrinkdata_objctID_Name() + " = '"
				+ data.getdrinkdata_objctID_Value() + "'";
		geloescht = SQLexecute(command);

		// If the update fails, no stock changes are applied.
		if (!geloescht)
			return false;

		// Applies the stock change for each detail line, one call per ART_ID/PCS pair, only after
		// the header has been marked confirmed.
		for (int i = 0; i < art_pcsList.size(); i++) {
			ObneRia_2.doStoreAdd(art_pcsList.get(i));
		}

		// Removes the now confirmed document from the displayed rows.
		deltableModel_obj(data, Table_o);

		return geloescht;
	}

	protected String getwhereStmt() {
		// Returns an empty string when no row is selected. Otherwise it filters on the value in
		// column 0 of the selected row, using the alias V.
		int row = getTable().getSelectedRow();
		if (row < 0 || row >= getTable().getRowCount())
			return "";
		return " and V.profit_ID = '" + getTable().getValueAt(row, 0) + "'";
	}
}
