/*
 * Lists purchase orders from T_Order_H and walks each one through two confirmation steps: first
 * its price, then its payment. A status combo and a receive-month combo build the extra WHERE text
 * in getWhere2, which the inherited finden search uses; changing either combo runs finden again.
 * doConfirm picks a step from the status index and works on the table's selected row. Each step
 * stamps an action ID from get_actionID into last_cert and one confirm column, then drops the row
 * from the table. doProzent and doSelPayee change an unpriced order before its price is confirmed.
 */
package GUI.Finanz.ORDERPREIS;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objct_pln;

import ObneRia.SelectADR;
import ObneRia.ObneRia_2;

import component.JTableMerkenSize;
import component.spalten_def;

import jasperreport.JasperReportInfo;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import universal.public_funktion;

public class ORDERPREIS_pln extends QZ_objct_pln {
	private static final long serialVersionUID = 1L;
	private JPanel INV_STATUS_pln = null;
	private JLabel INV_STATUS_lab = null;
	private JComboBox<spalten_def> CMB_INV_STATUS = null;
	/**
	 * Copy of the inherited Editable flag taken in the constructor, so the status listener can
	 * turn editing back on only if it was allowed to begin with.
	 */
	private boolean this_Editable = true;
	/**
	 * When non-empty, getWhere2 limits the list to this one order ID; it starts as an empty
	 * string.
	 */
	private String drinkdata_objctID_Value = "";
	private JComboBox<spalten_def> CMB_JAHR_MONAT = null;
	private JPanel pnl_WEST = null;

	
	/**
	 * mainFrame must be set before its connection is read, and databaseConnect must exist before
	 * any combo is built, because the month combo queries the database as soon as it is created.
	 */
	public ORDERPREIS_pln(ORDERPREISMain pmainFrame) {
		super();
		mainFrame = pmainFrame;
		databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj = new ORDERPREIS("*");
		pnl_top_zahl = 4;
		Fenster_Report = "Fenster/Goods_Credit_Note";
		this_Editable = Editable;
		this.setLayout(new BorderLayout(0, 0));
		this.add(getpnl_Obj_main(), BorderLayout.CENTER);
		// The filter panel is added only for searchable panels, so non-searchable ones never build
		// the combos or run the month query.
		if(searchable){
			getPnl_top4().add(getpnl_WEST(), BorderLayout.WEST);
		}
	}
	private JPanel getpnl_WEST() {
		if (pnl_WEST == null) {
			pnl_WEST = new JPanel();
			pnl_WEST.setLayout(new BorderLayout(0, 0));
			pnl_WEST.setPreferredSize(new Dimension(300, 20));
			pnl_WEST.add(getINV_STATUS_pln(), BorderLayout.CENTER);
			pnl_WEST.add(getCMB_JAHR_MONAT(), BorderLayout.EAST);
		}
		return pnl_WEST;
	}
	private JComboBox<spalten_def> getCMB_JAHR_MONAT() {
		if (CMB_JAHR_MONAT == null) {
			CMB_JAHR_MONAT = new JComboBox<>();
			CMB_JAHR_MONAT.setPreferredSize(new Dimension(100, 20));
			CMB_JAHR_MONAT.setEditable(false);
			// The combo is filled before its listener is attached, so adding and selecting the
			// first items does not start a search during construction.
			setCMB_JAHR_MONAT();
			CMB_JAHR_MONAT.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					finden();
				}
			});
		}
		return CMB_JAHR_MONAT;
	}
	/**
	 * Item 0 is a placeholder with width 0 that means no month filter. The remaining items are the
	 * distinct receive months of confirmed orders, newest first, each turned into an entry by
	 * public_funktion.getJah_Monat_spalten. A failed read shows an error but keeps the
	 * placeholder.
	 */
	private void setCMB_JAHR_MONAT() {
		getCMB_JAHR_MONAT().removeAllItems();
		getCMB_JAHR_MONAT().addItem(new spalten_def("","所有月份",0));
		String command;
		command = "select distinct JAHR_MONAT_Receive "
			+ "  from T_Order_H "
			+ " where  "
			+ "  confirm is not null "
			+ "     "
			+ " order by JAHR_MONAT_Receive desc "
			+ " ";
		ResultSet rs = databaseConnect.executeQuery((command));
		try {
			while (rs.next()) {
				int jahr_monat = rs.getInt(1);
				getCMB_JAHR_MONAT().addItem(public_funktion.getJah_Monat_spalten(jahr_monat));
			}
		} catch (SQLException e) {
			public_funktion.showErrorMessage("错误", "读取月份失败！" + e.getMessage());
		}
		try {
			// The statement is closed before the result set, and errors on closing are ignored.
			rs.getStatement().close();
			rs.close();
		} catch (SQLException e) {
		}

		// There is always at least the placeholder, so index 0 (all months) ends up selected.
		if (getCMB_JAHR_MONAT().getItemCount() > 0) {
			getCMB_JAHR_MONAT().setSelectedIndex(0);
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
			INV_STATUS_lab = new JLabel("订单状态:");
			INV_STATUS_lab.setPreferredSize(new Dimension(80, 20));
		}
		return INV_STATUS_lab;
	}
	/**
	 * The four indices map to the four branches of getWhere2: 0 confirmed but unpriced, 1 priced
	 * but unpaid, 2 paid, 3 every confirmed order. doConfirm acts only on indices 0 and 1.
	 */
	public JComboBox<spalten_def> getCMB_INV_STATUS() {
		if (CMB_INV_STATUS == null) {
			CMB_INV_STATUS = new JComboBox<>();
			CMB_INV_STATUS.setPreferredSize(new Dimension(150, 20));
			CMB_INV_STATUS.setEditable(false);
			CMB_INV_STATUS.addItem(new spalten_def("","未确定价格订单",0));
			CMB_INV_STATUS.addItem(new spalten_def("","已确定价格订单",1));
			CMB_INV_STATUS.addItem(new spalten_def("","已付款订单",2));
			CMB_INV_STATUS.addItem(new spalten_def("","全部已入库订单",3));
			CMB_INV_STATUS.setSelectedIndex(0);
			CMB_INV_STATUS.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Rows stay editable only in the unpriced view (index 0), and only if the
					// panel was editable when constructed.
					Editable = this_Editable && (CMB_INV_STATUS.getSelectedIndex() == 0);
					finden();
				}
			});
		}
		return CMB_INV_STATUS;
	}
	/**
	 * The status clause comes first, then the month and ID clauses are appended. For example,
	 * status index 2 with a month entry of width w gives " and confirm_zahlen is not null  and (
	 * JAHR_MONAT_Receive = w) ". The placeholder at index 0 adds no month clause.
	 */
	protected String getWhere2() {
		String command = " ";
		if (getCMB_INV_STATUS().getSelectedIndex() == 0) {
			command = " and confirm_price is     null"
					+ " and confirm is    not null ";
		} else if (getCMB_INV_STATUS().getSelectedIndex() == 1) {
			command = " and confirm_price is not null"
					+ " and confirm_zahlen is null ";
		} else if (getCMB_INV_STATUS().getSelectedIndex() == 2) {
			command = " and confirm_zahlen is not null ";
		}else{
			command = "  and confirm is not null ";
		}
		if (getCMB_JAHR_MONAT().getSelectedIndex() > 0) {
			command = command + " and (  JAHR_MONAT_Receive = " + ((spalten_def) getCMB_JAHR_MONAT().getSelectedItem()).getWidth() + ")" + " ";
		}
		if (drinkdata_objctID_Value != null && drinkdata_objctID_Value.length() > 0) {
			command = command + " and (" + qz_obj.getdrinkdata_objctID_Name() + " = '" + sqlText(drinkdata_objctID_Value) + "') ";
		}
		return command;
	}

	protected String getAction_name() {
		return "订单价格";
	}

	public void newDaten() {
	}

	public void saveas() {
	}

	/**
	 * Saves through the inherited saveDaten, passing this panel's action name.
	 */
	public void saveDaten() {
		saveDaten(getAction_name());
	}

	public void delDaten() {

	}
	/**
	 * In the paid view and the all-orders view there is no further step, so doConfirm returns
	 * false.
	 */
	public boolean doConfirm() {
		if (getCMB_INV_STATUS().getSelectedIndex() == 0) {
			return doConfirmPrice();
		}else if (getCMB_INV_STATUS().getSelectedIndex() == 1) {
			return doConfirmZahlen();
		}else{
			return false;
		}
	}
	/**
	 * Checks run in order: a valid selected row; TestJahr_Monat_confirm must accept the order's
	 * receive month; the order must still be confirmed and unpriced; it must have detail lines;
	 * none may have a null or negative PREISE; and column 4 must pass TestTLN_ADR_ID. Only after
	 * all of these are the detail costs written and the price confirmed.
	 */
	private boolean doConfirmPrice() {
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
		if ((row < 0) || (row >= Table_o.getRowCount())) {
			return false;
		}
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		// GetQueryCount is used here to read the order's month value as an integer, not to count
		// rows.
		int Jahr_Monat = GetQueryCount("select JAHR_MONAT_Receive from T_Order_H "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "' " + "");
		if(!ObneRia_2.TestJahr_Monat_confirm(Jahr_Monat)){
			return false;
		}
		if (GetQueryCount("select count(1) from T_Order_H "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "' "
				+ " and confirm is not null and confirm_price is null " + "") <= 0) {
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return false;
		}
		if (GetQueryCount("select count(1) from T_Order_D_H "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'  " + "") <= 0) {
			public_funktion.showErrorMessage("错误", "明细记录不存在！");
			return false;
		}
		if (GetQueryCount("select count(1) from T_Order_D_H "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "' "
				+ " and (PREISE is null or PREISE < 0 )   " + "") > 0) {
			public_funktion.showErrorMessage("错误", "明细记录进货单价不能为空或小于零！");
			return false;
		}
		if(!ObneRia_2.TestTLN_ADR_ID(data.getSP_value(4), tableHeader[4], false)){
			return false;
		}
		// An empty query result leaves both sums at 0. Both values are put into the SQL as Java
		// double text, for example "30.0".
		double Other_COSTSum = 0;
		double PCS_01Sum = 0;
		String Other_COSTSum_str = GetQueryString("select Other_COSTSum from  T_Order_H" + " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'   "
				+ "");
		if (Other_COSTSum_str != null && Other_COSTSum_str.length() > 0) {
			Other_COSTSum = Double.valueOf(Other_COSTSum_str);
		}
		String PCS_01Sum_str = GetQueryString("select sum(PCS_01) from  T_Order_D_H" + " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'   "
				+ "");
		if (PCS_01Sum_str != null && PCS_01Sum_str.length() > 0) {
			PCS_01Sum = Double.valueOf(PCS_01Sum_str);
		}
		// spread the order's other costs over the detail lines by quantity
		if (!SQLexecute(" UPDATE T_Order_D_H set Other_COST = round(PCS_01*" 
				+ Other_COSTSum + "*1.0/" + PCS_01Sum + ", 2 ),"
				+ " COST = round(PCS_01*PREISE,2)  "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'    "
				+ "")) {
			public_funktion.showErrorMessage("错误", "明细记录数量换算错误！");
			return false;
		}
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean confirm_b = doConfirmPrice(row);
		// The detail view is refreshed only after a successful confirmation; the cursor is reset
		// either way.
		if(confirm_b){
			showDetailDaten();
		}
		mainFrame.setCursor(Cursor.getDefaultCursor());
		return confirm_b;
	}
	
	/**
	 * Asks the user for a yes/no answer before checking the row. The "-CKP" action ID is written
	 * to both last_cert and confirm_price. The row is then removed from the table model because it
	 * no longer matches the unpriced filter.
	 */
	protected boolean doConfirmPrice(int row) {
		JTableMerkenSize Table_o = getTable();
		if (JOptionPane.showConfirmDialog(null, 
				"该应付单据的价格确定了吗?\n"
				+getObject_Info(Table_o, Header_list), "安全提醒",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return false;
		}
		String Action_name = getAction_name();     
		if (Action_name == null || Action_name.length() == 0) {
			return false;
		}
		if (row < 0) {
			return false;
		}		
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		boolean geloescht = false;  
		String action_akt = get_actionID(Action_name + "-CKP", data.getdrinkdata_objctID_Value()+"价格确认");    
		// A null ID from get_actionID stops the step before any update is run.
		if( action_akt == null ){
			return false;
		}
		String command = "update " + qz_obj.getTable_name() + " set last_cert = " + action_akt
				+ ", confirm_price = " + action_akt + "  "
				+ " where " + qz_obj.getdrinkdata_objctID_Name() + " = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'";
		geloescht = SQLexecute(command);   
		if (!geloescht) {
			return false;
		}
		deltableModel_obj(data, Table_o);
		return geloescht;
	}
	/**
	 * Only orders that are priced and still unpaid pass the check. There is no month or detail
	 * validation in this step.
	 */
	private boolean doConfirmZahlen() {
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
		if ((row < 0) || (row >= Table_o.getRowCount())) {
			return false;
		}
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		
		if (GetQueryCount("select count(1) from T_Order_H "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "' "
				+ " and confirm_price is not null and confirm_zahlen is null " + "") <= 0) {
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return false;
		}
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean confirm_b = doConfirmZahlen(row);
		if(confirm_b){
			showDetailDaten();
		}
		mainFrame.setCursor(Cursor.getDefaultCursor());
		return confirm_b;
	}
	/**
	 * Same flow as the price step, but it uses the "-CKZ" action ID and sets confirm_zahlen. This
	 * moves the order from the priced view to the paid view.
	 */
	protected boolean doConfirmZahlen(int row) {
		JTableMerkenSize Table_o = getTable();
		if (JOptionPane.showConfirmDialog(null, 
				"该应付单据已付款了吗?\n"
				+getObject_Info(Table_o, Header_list), "安全提醒",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return false;
		}
		String Action_name = getAction_name();     
		if (Action_name == null || Action_name.length() == 0) {
			return false;
		}
		if (row < 0) {
			return false;
		}		
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		boolean geloescht = false;  
		String action_akt = get_actionID(Action_name + "-CKZ", data.getdrinkdata_objctID_Value()+"付款确认");    
		if( action_akt == null ){
			return false;
		}
		String command = "update " + qz_obj.getTable_name() + " set last_cert = " + action_akt + ", confirm_zahlen = " + action_akt
				+ "  "
				+ " where " + qz_obj.getdrinkdata_objctID_Name() + " = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'";
		geloescht = SQLexecute(command);   
		if (!geloescht) {
			return false;
		}
		deltableModel_obj(data, Table_o);
		return geloescht;
	}
	/**
	 * Opens the shared address picker, limited to GESCH_TYP_CODE 4 and above. Values 0 and 1 of
	 * the chosen entry are written into columns 4 and 5 of the selected row and the panel is
	 * marked changed. Column 4 is what doConfirmPrice later checks with TestTLN_ADR_ID.
	 */
	public void doSelPayee() {
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
		if ((row < 0) || (row >= Table_o.getRowCount())) {
			return ;
		}
		ObneRia_2.getselectAdr().findObj("", " and (GESCH_TYP_CODE >= 4 ) ", "请选择一个收款者. (只显示企业类型代号4以上的对象。)");
		// If the picker is cancelled, the row is left as it was.
		if(ObneRia_2.getselectAdr().isbAbortDialog()){
			return;
		}	
		SelectADR selObj = (SelectADR) ObneRia_2.getselectAdr().getSelectObj(); 
		if (selObj != null) {
			Table_o.setValueAt(selObj.getSP_value(0), row, 4);
			Table_o.setValueAt(selObj.getSP_value(1), row, 5);
			checkForChange(true);
			Table_o.updateUI();
		}		
	}
	/**
	 * Works only on confirmed, unpriced orders. It sets every detail PREISE to the article's
	 * BUY_PREISE from T_WA_ART_O times the percentage over 100. For example, BUY_PREISE 8.00 at 75
	 * gives 6.00.
	 */
	public void doProzent() {
		int row = getTable().getSelectedRow();
		if ((row < 0) || (row >= getTable().getRowCount())) {
			return ;
		}		
		QZ_objct data = (QZ_objct) getTable().getValueAt(row, QZ_objct_clumn);
		if (GetQueryCount("select count(1) from T_Order_H "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "' "
				+ " and confirm is not null and confirm_price is null " + "") <= 0) {
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return ;
		}

		String new_id = JOptionPane.showInputDialog(mainFrame, "请输入打折百分比。（大于0，小于100）", "%?",
				JOptionPane.QUESTION_MESSAGE);
		if (new_id == null || new_id.length() == 0) {
			return;
		}
		int prozent = 0;
		try {
			// Integer.valueOf rejects decimals such as "7.5", extra spaces and out-of-range
			// values, and each of these shows the digits-only error.
			prozent = Integer.valueOf(new_id);
		} catch (Exception e) {
			public_funktion.showErrorMessage("错误", "只能输入数字！");
			return;
		}
		// Accepts 1 through 100; 100 keeps the buying price unchanged.
		if ((prozent <= 0) || (prozent > 100)) {
			public_funktion.showErrorMessage("错误", "数值超出范围！");
			return ;
		}
		if (!SQLexecute(" UPDATE T_Order_D_H set "
				+ " PREISE = (select BUY_PREISE*" + prozent + "/100  from T_WA_ART_O O where O.ART_ID = T_Order_D_H.ART_ID )  "+ " "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'    "
				+ "")) {
			public_funktion.showErrorMessage("错误", "明细记录数量换算错误！");
			return ;
		}
		// COST is recomputed here without the 2-place rounding used in doConfirmPrice;
		// doConfirmPrice rounds it again when the price is confirmed.
		SQLexecute(" UPDATE T_Order_D_H set "
				+ " COST = PCS_01*PREISE "
				+ " where Order_ID = '" + sqlText(data.getdrinkdata_objctID_Value()) + "'    "
				+ "");
		// Clears the row object's details before the detail panel's finden runs for it. The object
		// is then written back into the same row and marked changed.
		data.setDetailsNull();
		((ORDERPREISMain) mainFrame).getDetails_pln().finden(data);
		data.setSP_value();
		checkForChange(true);
		SettableData(row, data);
		getTable().updateUI();			
	}

	/**
	 * Filters by the order ID in column 0 of the selected row, on alias V. With no selection it
	 * returns an empty string, so no filter is added.
	 */
	protected String getwhereStmt() {
		int row = getTable().getSelectedRow();
		if ((row < 0) || (row >= getTable().getRowCount())) {
			return "";
		}
		return " and V.Order_ID = '" + sqlText(getTable().getValueAt(row, 0))
				+ "'";
	}

	/**
	 * Doubles single quotes so values can sit inside SQL string literals, for example O'Brien
	 * becomes O''Brien. A null value becomes the text "null".
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	/**
	 * Scans the registered reports for a window name matching "Fenster/Goods_Credit_List",
	 * ignoring case, and shows the first match using the inherited getwhere() and an empty filter.
	 * If no report matches, nothing is shown.
	 */
	public void print_Credit_List() {
		String Inventory_List = "Fenster/Goods_Credit_List";
		JasperReportInfo reportInfo = null;
		Iterator reportInfoIterator = JasperReportInfo.getReportsIterator();
		while (reportInfoIterator.hasNext()) {
			reportInfo = (JasperReportInfo) reportInfoIterator.next();
			if (reportInfo.getReportWindowName().equalsIgnoreCase(Inventory_List)) {
				String whereStmt = getwhere();
				String filterStmt = "";
				mainFrame.mainFrame.getReportViewer().showReport(reportInfo.getReportPath(), whereStmt, filterStmt);
				break;
			}
		}
	}
}
