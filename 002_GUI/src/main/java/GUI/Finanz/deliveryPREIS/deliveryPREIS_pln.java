/*
 * Lists delivery-note headers for pricing and moves a selected note through two confirmation
 * steps. The first step sets confirm_price and the second sets confirm_zahlen. A status combo and
 * a year-month combo feed the extra SQL filter in getWhere2, and changing either one re-runs
 * finden. The status index also decides whether the panel is editable and which step doConfirm
 * runs. Each step checks the header state with count queries, asks the user to confirm, stamps the
 * header with a new action ID and removes the row from the table. doProzent rewrites detail prices
 * from article sale prices, and print_Invoice_List reuses the current filter for a report.
 */
package GUI.Finanz.deliveryPREIS;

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

public class deliveryPREIS_pln extends QZ_objct_pln
{
	private static final long serialVersionUID = 1L;
	private JPanel INV_STATUS_pln = null;
	private JLabel INV_STATUS_lab = null;
	private JComboBox<spalten_def> CMB_INV_STATUS = null;

	/**
	 * Holds the editable flag as it was at construction; the status listener ANDs with it, so
	 * picking index 0 can never make a read-only panel editable.
	 */
	private boolean this_Editable = true; // Daten können gespeichert werden

	/**
	 * An empty or null value means getWhere2 adds no ID filter; otherwise rows are limited to this
	 * exact ID.
	 */
	private String drinkdata_objctID_Value ="";

	private JComboBox<spalten_def> CMB_JAHR_MONAT = null;

	private JPanel pnl_WEST = null;

	/**
	 * mainFrame and databaseConnect must be set first, because building the month combo runs a
	 * query through databaseConnect.
	 */
	public deliveryPREIS_pln(deliveryPREISMain mainFrame)
	{
		this.mainFrame = mainFrame;
		this.databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj = new deliveryPREIS( "*" );
		pnl_top_zahl = 4;
		Fenster_Report = "Fenster/Goods_Invoice_Note";
		this_Editable = Editable;
		this.setLayout(new BorderLayout(0, 0));
		this.add(getpnl_Obj_main(), BorderLayout.CENTER);
		// Without searchable the filter combos are not placed, but getWhere2 still creates them
		// lazily on its first call, which runs the month query then.
		if(searchable)
		{
			getPnl_top4().add(getpnl_WEST(), BorderLayout.WEST);
		}
	}

	private JPanel getpnl_WEST()
	{
		if (pnl_WEST == null)
		{
			pnl_WEST = new JPanel();
			pnl_WEST.setLayout(new BorderLayout(0, 0));
			pnl_WEST.setPreferredSize(new Dimension(300, 20));
			pnl_WEST.add(getINV_STATUS_pln(), BorderLayout.CENTER);
			pnl_WEST.add(getCMB_JAHR_MONAT(), BorderLayout.EAST);
		}
		return pnl_WEST;
	}

	private JComboBox<spalten_def> getCMB_JAHR_MONAT()
	{
		if (CMB_JAHR_MONAT == null)
		{
			CMB_JAHR_MONAT = new JComboBox<spalten_def>();
			CMB_JAHR_MONAT.setPreferredSize(new Dimension(100, 20));
			CMB_JAHR_MONAT.setEditable(false);
			// The list is filled before the listener is attached, so loading entries and selecting
			// index 0 does not fire finden. The nested getCMB_JAHR_MONAT calls return this same
			// instance because the field is already assigned.
			setCMB_JAHR_MONAT();
			CMB_JAHR_MONAT.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					finden();
				}
			});
		}
		return CMB_JAHR_MONAT;
	}

	private void setCMB_JAHR_MONAT()
	{
		getCMB_JAHR_MONAT().removeAllItems();

		// This placeholder must stay at index 0, since getWhere2 treats index 0 as "no month
		// filter".
		getCMB_JAHR_MONAT().addItem(new spalten_def("" , "所有月份", 0));

		// Offers only months that have confirmed delivery headers, newest first.
		String 		command = "select distinct JAHR_MONAT " 
							+ "  from T_delivery_H " 
							+ " where    confirm  is not null "
							+ "  order by JAHR_MONAT desc  ";

		ResultSet 	rs 		= databaseConnect.executeQuery(command);
		try {
			while (rs.next())
			{
				int jahr_monat = rs.getInt(1);
				// getWhere2 later reads the selected entry's getWidth() back as the JAHR_MONAT
				// value.
				getCMB_JAHR_MONAT().addItem(public_funktion.getJah_Monat_spalten(jahr_monat));
			}
		} catch (SQLException e1)
		{
			public_funktion.showErrorMessage("错误", "" + e1.getMessage());
		}

		// Closing happens in its own try so it runs even after a read error; failures to close are
		// ignored.
		try {
			rs.getStatement().close();
			rs.close();
		} catch (SQLException e1)
		{
		}

		// The placeholder guarantees at least one item, so index 0 is always selected here.
		if(getCMB_JAHR_MONAT().getItemCount() > 0 )
		{
			getCMB_JAHR_MONAT().setSelectedIndex(0);
		}
	}

	private JPanel getINV_STATUS_pln()
	{
		if (INV_STATUS_pln == null)
		{
			INV_STATUS_pln = new JPanel();
			INV_STATUS_pln.setLayout(new BorderLayout(0, 0));
			INV_STATUS_pln.setPreferredSize(new Dimension(200, 20));
			INV_STATUS_pln.add(getINV_STATUS_lab(), BorderLayout.WEST);
			INV_STATUS_pln.add(getCMB_INV_STATUS(), BorderLayout.CENTER);
		}
		return INV_STATUS_pln;
	}

	private JLabel getINV_STATUS_lab()
	{
		if (INV_STATUS_lab == null)
		{
			INV_STATUS_lab = new JLabel("单据状态:");
			INV_STATUS_lab.setPreferredSize(new Dimension(65, 20));
		}
		return INV_STATUS_lab;
	}

	public JComboBox<spalten_def> getCMB_INV_STATUS()
	{
		if (CMB_INV_STATUS == null)
		{
			CMB_INV_STATUS = new JComboBox<spalten_def>();
			CMB_INV_STATUS.setPreferredSize(new Dimension(150, 20));
			CMB_INV_STATUS.setEditable(false);
			// The order of these entries matters: getWhere2, doConfirm and the Editable rule all
			// compare the selected index 0 to 3.
			CMB_INV_STATUS.addItem(new spalten_def("" , "未确定价格发货单", 0));
			CMB_INV_STATUS.addItem(new spalten_def("" , "已确定价格发货单", 1));
			CMB_INV_STATUS.addItem(new spalten_def("" , "已收款发货单", 2));
			CMB_INV_STATUS.addItem(new spalten_def("" , "全部已出库发货单", 3));
			CMB_INV_STATUS.setSelectedIndex(0);
			CMB_INV_STATUS.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent arg0)
				{
					// only unconfirmed-price documents may be edited
					Editable = this_Editable && CMB_INV_STATUS.getSelectedIndex() == 0 ;
					finden();
				}
			});
		}
		return CMB_INV_STATUS;
	}

	/**
	 * Example: status index 1 with a real month selected yields " and confirm_price is not null
	 * and confirm_zahlen is null  and (  JAHR_MONAT = <width>) ".
	 */
	protected String getWhere2()
	{
		String command	 = " ";

		if(getCMB_INV_STATUS().getSelectedIndex() == 0)
		{
			// Index 0 is shipped but not yet priced, 1 is priced but unpaid, 2 is paid, and any
			// other index is every confirmed note.
			command 	= " and confirm_price is     null and confirm is    not null ";
		}else
		if(getCMB_INV_STATUS().getSelectedIndex() == 1)
		{
			command 	= " and confirm_price is not null and confirm_zahlen is null ";
		}else
		if(getCMB_INV_STATUS().getSelectedIndex() == 2)
		{
			command 	= " and confirm_zahlen is not null ";
		}else
		{
			command 	= "  and confirm is not null ";
		}

		if(getCMB_JAHR_MONAT().getSelectedIndex() > 0)
		{
			command 	+= " and (  JAHR_MONAT = " + ((spalten_def) getCMB_JAHR_MONAT().getSelectedItem()).getWidth() + ") ";
		}

		if(drinkdata_objctID_Value != null 
		&& drinkdata_objctID_Value.length() > 0			
		)
		{
			command 	+= " and (" + qz_obj.getdrinkdata_objctID_Name() + " = '" + drinkdata_objctID_Value + "') ";
		}

		return command;
	}

	protected String getAction_name()
	{
		return "发货价格";
	}

	/**
	 * New, save-as and delete do nothing on this panel; only save delegates, passing the action
	 * name.
	 */
	public void newDaten()
	{
	}

	public void saveas() 
	{
	}

	public void saveDaten()
	{
		saveDaten(getAction_name());
	}

	public void delDaten()
	{
	}

	/**
	 * Index 0 runs the price step and index 1 the payment step; for paid or "all" lists nothing is
	 * confirmed and false is returned.
	 */
	public boolean doConfirm()
	{
		if(getCMB_INV_STATUS().getSelectedIndex() == 0 )
		{
			return  doConfirmPrice();
		}else
		if(getCMB_INV_STATUS().getSelectedIndex() == 1 )
		{
			return  doConfirmZahlen();
		}
		return false;
	}

	/**
	 * The checks stop at the first failure: the row is selected, the header is still unpriced,
	 * details exist, no price is null or negative (zero passes), and the three addresses pass
	 * TestTLN_ADR_ID.
	 */
	private boolean doConfirmPrice()
	{
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
		if(row < 0 || row >= Table_o.getRowCount() )
			return false;

		deliveryPREIS data = (deliveryPREIS) Table_o.getValueAt(row, QZ_objct_clumn);

		if(GetQueryCount("select count(1) from T_delivery_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' "
				+ " and confirm is not null and confirm_price is null  ") <= 0 )
		{
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return false;
		}

		if(GetQueryCount("select count(1) from T_delivery_D_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'  ") <= 0 )
		{
			public_funktion.showErrorMessage("错误", "明细记录不存在！");
			return false;
		}

		if(GetQueryCount("select count(1) from T_delivery_D_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' "
				+ " and (PREISE is null or PREISE < 0 )   ") > 0 )
		{
			public_funktion.showErrorMessage("错误", "明细记录卖出单价不能为空或小于零！");
			return false;
		}
		// The invoice recipient is checked with false as the last argument, and the supplier and
		// warehouse with true; the column header text is passed along with each.
		if(!ObneRia_2.TestTLN_ADR_ID(data.getRECHNUNGSEMPF(), tableHeader[data.getRECHNUNGSEMPF_pos()], false ))
			return false;

		if(!ObneRia_2.TestTLN_ADR_ID(data.getAUSLIEFERER(), tableHeader[data.getAUSLIEFERER_pos()], true ))
			return false;

		if(!ObneRia_2.TestTLN_ADR_ID(data.getAUSLIEFLAGER(), tableHeader[data.getAUSLIEFLAGER_pos()], true ))
			return false;

		// COST is recomputed before confirming and rounded to two decimals, for example PCS_01 3 ×
		// PREISE 1.5 = 4.5.
		if(!SQLexecute(" UPDATE T_delivery_D_H set  COST = round(PCS_01*PREISE,2)   where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'    "))
		{
			public_funktion.showErrorMessage("错误", "明细记录数量换算错误！");
			return false;
		}

		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean confirm_b =  doConfirmPrice(row);

		if(confirm_b)
		{
			showDetailDaten();
		}

		mainFrame.setCursor(Cursor.getDefaultCursor());	

		return confirm_b;
	}

	/**
	 * Stamps the header with an action ID whose name ends in "-CKP", writing it to both last_cert
	 * and confirm_price.
	 */
	protected boolean doConfirmPrice(int row)
	{
		JTableMerkenSize Table_o = getTable();

		if (JOptionPane.showConfirmDialog(null, "该应收单据的价格确定了吗?\n"+getObject_Info(Table_o, Header_list) , "安全提醒",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
			return false;

		String Action_name = getAction_name();
		if( Action_name == null || Action_name.length() == 0 )
			return false;

		if(row < 0 )
			return false;

		deliveryPREIS data = (deliveryPREIS) Table_o.getValueAt(row, QZ_objct_clumn);

		boolean geloescht 	= false;

		// A null action ID aborts before any update, leaving the header unconfirmed.
		String action_akt = get_actionID( Action_name + "-CKP" , data.getdrinkdata_objctID_Value() + "价格确认");
		if (action_akt == null)
			return false;
		
		String command = "update " + qz_obj.getTable_name() + " set last_cert = " + action_akt + ", "
				         + "confirm_price = " + action_akt + "  "
				         + " where " + qz_obj.getdrinkdata_objctID_Name() + " = '" +  data.getdrinkdata_objctID_Value() + "'" ;
		geloescht = SQLexecute(command);

		if(!geloescht) 
			return false;

		// The confirmed row no longer matches the index-0 filter, so it is dropped from the table
		// model.
		deltableModel_obj(data, Table_o);

		return geloescht;    

	}

	/**
	 * This mirrors the price step but requires a priced, unpaid header and runs no detail checks.
	 */
	private boolean doConfirmZahlen()
	{
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
		if(row < 0 || row >= Table_o.getRowCount() )
			return false;

		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);

		if(GetQueryCount("select count(1) from T_delivery_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' "
				+ " and confirm_price is not null and confirm_zahlen is null  ") <= 0 )
		{
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return false;
		}

		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean confirm_b =  doConfirmZahlen(row);

		if(confirm_b)
		{
			showDetailDaten();
		}

		mainFrame.setCursor(Cursor.getDefaultCursor());	

		return confirm_b;
	}

	/**
	 * This works like doConfirmPrice(int) but uses the "-CKZ" suffix and sets confirm_zahlen
	 * instead of confirm_price.
	 */
	protected boolean doConfirmZahlen(int row)
	{
		JTableMerkenSize Table_o = getTable();

		if (JOptionPane.showConfirmDialog(null, "该应收单据已收款了吗?\n"+getObject_Info(Table_o, Header_list) , "安全提醒",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
			return false;

		String Action_name = getAction_name();
		if( Action_name == null || Action_name.length() == 0 )
			return false;

		if(row < 0 )
			return false;

		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);

		boolean geloescht 	= false;

		String action_akt = get_actionID( Action_name + "-CKZ" , data.getdrinkdata_objctID_Value() + "收款确认");
		if (action_akt == null)
			return false;

		String command = "update " + qz_obj.getTable_name() + " set last_cert = " + action_akt + ", "
				         + "confirm_zahlen = " + action_akt + "  "
				         + " where " + qz_obj.getdrinkdata_objctID_Name() + " = '" +  data.getdrinkdata_objctID_Value() + "'" ;
		geloescht = SQLexecute(command);

		if(!geloescht) 
			return false;

		deltableModel_obj(data, Table_o);

		return geloescht;    

	}

	/**
	 * A cancelled selector leaves the row unchanged; otherwise the chosen address's first two
	 * values go into table columns 4 and 5, and a pending change is flagged so a later save can
	 * write them.
	 */
	public void doSelRECHNUNGSEMPF()
	{
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
		if(row < 0 || row >= Table_o.getRowCount() )
			return;

		ObneRia_2.getselectAdr().findObj("", "", "请选择一个收发票者. ");
		if(ObneRia_2.getselectAdr().isbAbortDialog() )
			return;

		SelectADR selObj = (SelectADR) ObneRia_2.getselectAdr().getSelectObj();

		if(selObj!=null)
		{
			Table_o.setValueAt(selObj.getSP_value(0), row, 4);
			Table_o.setValueAt(selObj.getSP_value(1), row, 5);
			checkForChange(true);
			Table_o.updateUI();
		}
	}

	// sets the detail prices to a percentage of the article sale price
	public void doProzent()
	{
		// This only applies to shipped notes whose price is not yet confirmed, checked by the same
		// header query as the price step.
		int row = getTable().getSelectedRow();

		if(row <  0 || row >= getTable().getRowCount() )
			return;

		QZ_objct data = (QZ_objct) getTable().getValueAt(row, QZ_objct_clumn);

		if(GetQueryCount("select count(1) from T_delivery_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' "
				+ " and confirm is not null and confirm_price is null  ") <= 0 )
		{
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return ;
		}

		String new_id;
		new_id = JOptionPane.showInputDialog(mainFrame,
				"请输入打折百分比。（大于0，小于100）", "%?", JOptionPane.QUESTION_MESSAGE);
		if(new_id == null || new_id.length() == 0)
			return;

		int prozent = 0;

		try {
			// Non-numeric input such as "50%" throws and is reported; the accepted range below is
			// 1 through 100 inclusive.
			prozent = Integer.valueOf(new_id);
		} catch (Exception e)
		{
			public_funktion.showErrorMessage("错误", "只能输入数字！");
			return;
		}

		if(prozent <= 0 || prozent > 100)
		{
			public_funktion.showErrorMessage("错误", "数值超出范围！");
			return;
		}

		// Each detail price becomes its article's SALE_PREISE scaled by the percentage, for
		// example a sale price of 20 at 75 gives 15.
		if(!SQLexecute(" UPDATE T_delivery_D_H set  PREISE = (select SALE_PREISE*" + prozent + "/100  from T_WA_ART_O O where O.ART_ID = T_delivery_D_H.ART_ID )  "
				+ " where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'    ") )
		{
			public_funktion.showErrorMessage("错误", "明细记录数量换算错误！");
			return  ;
		}

		// Unlike the confirm step, COST is recomputed here without rounding.
		SQLexecute(" UPDATE T_delivery_D_H set COST = PCS_01*PREISE where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'    ");

		// Cached details are cleared and reloaded through the details panel, then the row's values
		// are rebuilt and written back to the table.
		data.setDetailsNull();

		((deliveryPREISMain)mainFrame ).getDetails_pln().finden(data);

		data.setSP_value();
		checkForChange(true);
		SettableData(row, data);
		getTable().updateUI();
	}

	/**
	 * Builds a filter on alias V from the selected row's column 0 as delivery_ID, or returns an
	 * empty string when no row is selected.
	 */
	protected String getwhereStmt()
	{
		int row = getTable().getSelectedRow();

		if(row <  0 || row >= getTable().getRowCount() )
			return "";

		String whereStmt        = " and V.delivery_ID = '" + getTable().getValueAt(row, 0) + "'";

		return whereStmt;
	}

	/**
	 * Uses the first registered report whose window name matches; if none matches, nothing is
	 * shown.
	 */
	public void print_Invoice_List()
	{
		String              Inventory_List	  = "Fenster/Goods_Invoice_List";

		JasperReportInfo reportInfo	  = null;
		Iterator reportInfoIterator = JasperReportInfo.getReportsIterator();
		while (reportInfoIterator.hasNext())
		{
			reportInfo = (JasperReportInfo) reportInfoIterator.next();
			if (reportInfo.getReportWindowName().equalsIgnoreCase(Inventory_List)  )
			{
				// Qualified columns are moved to the view alias, so "T_delivery_H.confirm" becomes
				// "V.confirm", and a bare RECHNUNGSEMPF becomes V.RECHNUNGSEMPF, while one already
				// after a dot is left as it is.
				String whereStmt = getwhere().replaceAll("T_delivery_H\\.", "V.").replaceAll("(?<!\\.)RECHNUNGSEMPF", "V.RECHNUNGSEMPF");
				String filterStmt = "";
				mainFrame.mainFrame.getReportViewer().showReport(reportInfo.getReportPath(),whereStmt,filterStmt);
				break;
			}
		}
	}

}
