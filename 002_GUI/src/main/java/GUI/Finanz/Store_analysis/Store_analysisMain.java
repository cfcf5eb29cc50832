/*
 * Hosts the stock-analysis screen: a top grid of monthly per-article balances above three detail
 * tabs for receipts, deliveries and profit/loss, which showDetailDaten refreshes when the selected
 * row changes. createMonat computes a month's balances in the database by seeding rows, filling in
 * the month's movements, deriving price and closing stock, and dropping all-zero rows.
 * getconfirmNull checks that a month's source documents are confirmed, and getNew_Monat picks the
 * next month that can be calculated.
 */
package GUI.Finanz.Store_analysis;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import universal.Info_pln;
import universal.MainFrame;
import universal.User_richt;
import universal.public_funktion;

public class Store_analysisMain extends QZ_objctMain {


	private static final long serialVersionUID = 1L;

	
	public static final String MODULE_ID     = "303";
	public static final String MODULE_NAME   = "帐务统计";
	
	
// auf den Rechts:
	private static int ZUGRIFF_RICHT = -1;

	/**
	 * Set on first use to the user's right for this module. Nothing else assigns this private
	 * field; the check in setButtonEnabled passes only above 0.
	 */
	public static int getZUGRIFF_RICHT() {
		if (ZUGRIFF_RICHT < 0) {
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
		}
	
	@Override
	public int getZUGRIFF_RICHT_obj() {
		return getZUGRIFF_RICHT();
	}
	
	
	
// private Membervariablen ------------------------------------------------
    private JSplitPane splitPane    = null;
	private JTabbedPane tbP_BOTTOM = null;
	
	public Store_analysisMain(MainFrame mainFrame,DatabaseConnect databaseConnect) {
		super(mainFrame,databaseConnect);
		setLayout(new BorderLayout(0, 0));
		add(getsplitPane(), BorderLayout.CENTER);
		
        
        String info_s = "帐务统计:" + public_funktion.System_lineSeparator()
			      + "该信息只供查询，不可更改。数量的单位为 01：整体单位（箱，桶，等等）。";                         
		add(new Info_pln(info_s), BorderLayout.SOUTH);
		
		
		getbtnnew_M().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
			}
		});
		
		setVisible(true);
		
	
	}
	
	
	/**
	 * Checks four sources in turn and stops at the first with open records, showing an error that
	 * names it and returning its count: unconfirmed deliveries, unconfirmed orders received that
	 * month, unconfirmed profit/loss entries, then orders with unconfirmed price. Disabled records
	 * are ignored. E.g. 0 open deliveries and 3 unconfirmed orders report the order message and
	 * return 3; 0 means all checks passed.
	 */
	public int getconfirmNull(int JAHR_MONAT) {
		String info = "中有未完成的数据 。(月份:" + JAHR_MONAT + ")";
		
		int confirmNull_zahl = databaseConnect.GetQueryCount("select count(*)  from T_delivery_H  where (confirm is null) and (DISABLE is null) and JAHR_MONAT = " + JAHR_MONAT);
		if (confirmNull_zahl > 0) {
			public_funktion.showErrorMessage("数据不全","发货出库" + info);
			return confirmNull_zahl;
		}
		
		confirmNull_zahl = databaseConnect.GetQueryCount("select  count(*)   from T_Order_H  where (confirm is null) and (DISABLE is null) and JAHR_MONAT_Receive = " + JAHR_MONAT);
		if (confirmNull_zahl > 0) {
			public_funktion.showErrorMessage("数据不全","订单入库" + info);
			return confirmNull_zahl;
		}
		
		confirmNull_zahl = databaseConnect.GetQueryCount("select  count(*)   from T_Store_profit_H  where (confirm is null) and (DISABLE is null) and JAHR_MONAT = " + JAHR_MONAT);
		if (confirmNull_zahl > 0) {
			public_funktion.showErrorMessage("数据不全","库存损益" + info);
			return confirmNull_zahl;
		}
		
		confirmNull_zahl = databaseConnect.GetQueryCount("select  count(*)   from T_Order_H  where (confirm_price is null) and (DISABLE is null)  and JAHR_MONAT_Receive = " + JAHR_MONAT);
		if (confirmNull_zahl > 0) {
			public_funktion.showErrorMessage("数据不全","应付管理" + info);
			return confirmNull_zahl;
		}
		
		return confirmNull_zahl;
	}
	
	/**
	 * Returns 0 when nothing is due; otherwise the month after the last calculated one, or, if
	 * none is calculated yet, the earliest month with data, provided it does not pass the last
	 * month with data.
	 */
	public int getNew_Monat() {
		int lastBerechneteMonat     = getpnl_tlnmain().getlastBerechneteJahr_Monat();
		int last_Monat  = getpnl_tlnmain().getLastJahr_Monat();
		int new_Monat     = 0;
		

		// E.g. last calculated 4 and last month 6 gives getJahr_Monat(5); last calculated 6 with
		// last 6 leaves 0, so the new button stays disabled.
		if(lastBerechneteMonat> 0) {
			if (lastBerechneteMonat < last_Monat) {
				new_Monat = lastBerechneteMonat + 1;
			}
		}
		else {
			int min_Monate  = getpnl_tlnmain().getMinJahr_Monat();
			
			if(min_Monate <= last_Monat) {
				new_Monat  = min_Monate;
			}
		}
		
		if(new_Monat>0) {
			new_Monat = public_funktion.getJahr_Monat(new_Monat);
		}
		
		return new_Monat;
	}
	
	private Store_analysis_pln getpnl_tlnmain() {
		// The cast holds because getqz_objct_pln below creates a Store_analysis_pln.
		return (Store_analysis_pln) getqz_objct_pln();
	}
	
	
// 右面板 Main ******************************************************************************
	@Override
	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {
			qz_objct_pln = new Store_analysis_pln(this);
		}
		return qz_objct_pln;
	}
	
	/**
	 * Puts the new and delete buttons on the shared toolbar after the base menu bar is built.
	 */
	public void showMenuBar() {
		super.showMenuBar();
		
// 设置Toolbar显示按钮
    	mainFrame.getToolBar().add(getbtnnew_M());
    	mainFrame.getToolBar().add(getbtnloeschen_M());

		mainFrame.setDetailTitle(MODULE_NAME);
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
			tbP_BOTTOM.add(getorder_pln(), "入库明细");
			tbP_BOTTOM.add(getdelivery_pln(), "出库明细");
			tbP_BOTTOM.add(getprofit_pln(), "损益明细");
		}
		return tbP_BOTTOM;
	}
	
	public void setButtonEnabled() {
		showMenuBar();
		
		// New needs both a calculable month and a positive user right; delete is enabled only
		// while the month selector's first entry is selected.
		int monat  = getNew_Monat();
		
		getbtnnew_M().setEnabled(monat > 0  && getZUGRIFF_RICHT() > 0);
		getbtnloeschen_M().setEnabled(getpnl_tlnmain().getCMB_JAHR_MONAT().getSelectedIndex() == 0);
		
		mainFrame.getToolBar().updateUI();
	}
	

	public void showdaten()   {
		   
		// Only on the first call: e.g. a 1080-pixel-high screen puts the divider at 432, replacing
		// the initial 400.
		if (splitPaneDividerLocation == true) {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			int height = d.height;
			getsplitPane().setDividerLocation((int) (0.4 * height));

			splitPaneDividerLocation = false;
		}
		
		// The top grid loads only on the first call; later calls leave its data as it is.
		if (is_show == false) {
			getqz_objct_pln().showdaten();
			is_show = true;
		}
	}
	
	private Store_analysis sel_an_data = null;
	@Override
	public void showDetailDaten(QZ_objct date) {
		// Refreshes the tabs only when the object is a Store_analysis, equals the object in column
		// 0 of the grid's selected row, and differs from sel_an_data; with no valid selection, or
		// for another or repeated row, it returns without work.
		if(date instanceof Store_analysis && date != null ) {
			
			int selrow = getqz_objct_pln().getTable().getSelectedRow();

			if (selrow < 0 || selrow >= getqz_objct_pln().getTable().getRowCount()) {
				return;
			}

			Store_analysis sel_date = (Store_analysis) getqz_objct_pln().getTable().getValueAt(selrow, 0);

			if(!date.equals(sel_date)) {
				return;
			}
			
			if(date.equals(sel_an_data)) {
				return;
			}
			
			sel_an_data = (Store_analysis) date;
			
			
			
			
			
			
			// The receipts tab filters its orders by this row's month and article; the other two
			// tabs receive the same row.
			getorder_pln().showdatenJAHR_MONAT(sel_an_data);
			
			getdelivery_pln().showdatenJAHR_MONAT(sel_an_data);
			
			getprofit_pln().showdatenJAHR_MONAT(sel_an_data);
			
		}
	}





// 入库明细 *********************************************
	private Store_ORDER_pln order_pln = null;
	private Store_ORDER_pln getorder_pln() {
		if (order_pln == null) {
			order_pln = new Store_ORDER_pln(this);
		}
		return order_pln;
	}
	
// 出库明细 *********************************************
	private Store_delivery_pln delivery_pln = null;
	private Store_delivery_pln getdelivery_pln() {
		if (delivery_pln == null) {
			delivery_pln = new Store_delivery_pln(this);
		}
		return delivery_pln;
	}
// 损益明细 *********************************************
	private Store_s_profit_pln profit_pln = null;
	private Store_s_profit_pln getprofit_pln() {
		if (profit_pln == null) {
			profit_pln = new Store_s_profit_pln(this);
		}
		return profit_pln;
	}
	
	
	
// 新创建Monat，给T_Store_analysis_H 赋初始值----------------------
	private void createMonat_leerDaten(int vor_monat,int Jahr_monat) {
		
		// Inserts one row per article for Jahr_monat from articles with non-zero stock,
		// non-disabled articles and the previous month's rows; only the last carry values, End_PCS
		// as Start_PCS and its value at PREISE as Start_sum. Grouping merges an article found in
		// several sources, e.g. previous End_PCS 10 at PREISE 2.50 gives Start_PCS 10, Start_sum
		// 25.00.
		String SQL = " insert into T_Store_analysis_H (S_JAHR_MONAT, S_ART_ID,Start_PCS,Start_sum) "
			 	   + " select " + Jahr_monat + "  JAHR_MONAT,ART_ID,sum(Start_PCS) Start_PCS, sum(Start_sum) Start_sum "   
				   + " from ( "
				   + "     select  ART_ID  , 0 Start_PCS, 0 Start_sum "
				   + "     from  T_Store_H "
				   + "     where PCS <> 0 "
				   + "      " 
				   + "     union all "
                   + "     select  ART_ID  , 0 Start_PCS , 0 Start_sum "
                   + "     from  T_WA_ART_O "
                   + "     where DISABLE is null "
                   + "      " 
                   + "     union all "
                   + "     select   S_ART_ID ART_ID, end_PCS Start_PCS,round(end_PCS*PREISE,2) Start_sum "
                   + "     from T_Store_analysis_H "
                   + "     where S_JAHR_MONAT = " + vor_monat +  " " 
                   + " ) aa group by ART_ID ";
		
		
		databaseConnect.execute(SQL);
		
	}
	
// Update voucherPCS 
	private void Update_voucherPCS_SUM(int Jahr_monat) {
		// Sums quantity and cost plus other costs of non-disabled order lines received in each
		// row's month for its article; S_JAHR_MONAT and S_ART_ID refer to the row being updated.
		// With no such lines the result is NULL, which Update_PREISE_ENDPCS turns into 0.
		String SQL = " update T_Store_analysis_H set voucher_PCS =      "
			        + "    (select sum(PCS_01)     "
		            + "    from T_Order_H v,T_Order_D_H vd    "
		            + "    where v.Order_ID = vd.Order_ID     "
                    + "    and   DISABLE is null              "
                    + "    and   JAHR_MONAT_Receive   = S_JAHR_MONAT    "
                    + "    and   vd.ART_ID = S_ART_ID) ,  " 
                    + "    voucher_sum =      "
                    + "    (select sum(COST+Other_COST)     "
                    + "    from T_Order_H v,T_Order_D_H vd    "
                    + "    where v.Order_ID = vd.Order_ID     "
                    + "    and   DISABLE is null              "
                    + "    and   JAHR_MONAT_Receive   = S_JAHR_MONAT    "
		            + "    and   vd.ART_ID = S_ART_ID)  " 
		            + " where S_JAHR_MONAT = " + Jahr_monat ;
		 
		databaseConnect.execute(SQL);
	}
	
// Update deliveryPCS 
	private void Update_deliveryPCS(int Jahr_monat) {
        String SQL = " update T_Store_analysis_H set delivery_PCS =      "
                + "    (select sum(PCS_01)     "
                + "    from T_delivery_H v,T_delivery_D_H vd    "
                + "    where v.delivery_ID = vd.delivery_ID     "
                + "    and   DISABLE is null                    "
                + "    and   JAHR_MONAT   = S_JAHR_MONAT        "
                + "    and   vd.ART_ID    = S_ART_ID) "
                + " where S_JAHR_MONAT = " + Jahr_monat ;
		
		databaseConnect.execute(SQL);
	}
	

// Update GewinnPCS 
	private void Update_GewinnPCS(int Jahr_monat) {
        // Profit/loss quantities are summed as stored and later added unchanged to closing stock.
        String SQL = " update T_Store_analysis_H set Gewinn_PCS =      "
                + "    (select sum(PCS)     "
                + "    from T_Store_profit_H v,T_Store_profit_D_H vd    "
                + "    where v.profit_ID = vd.profit_ID         "
                + "    and   DISABLE is null                    "
                + "    and   JAHR_MONAT   = S_JAHR_MONAT        "
                + "    and   vd.ART_ID    = S_ART_ID) "
                + " where S_JAHR_MONAT = " + Jahr_monat ;
		
		databaseConnect.execute(SQL);
	}
	
	public void Update_PREISE_ENDPCS(int Jahr_monat) {
		
		// NULL 处理
		String SQL =   " update T_Store_analysis_H set voucher_PCS = case when voucher_PCS  is null then 0 else voucher_PCS  end, " +
					   "    voucher_sum = case when voucher_sum  is null then 0 else voucher_sum  end, " +
					   "    delivery_PCS= case when delivery_PCS is null then 0 else delivery_PCS end, " +
					   "    Gewinn_PCS  = case when Gewinn_PCS   is null then 0 else Gewinn_PCS   end  " +
					   "    where S_JAHR_MONAT = " + Jahr_monat + 
					   "                        " ;
		
		databaseConnect.execute(SQL);
		
		
		//结余均价 ,结余数量 
		SQL =    " update T_Store_analysis_H set PREISE = "
			   + "     case when (Start_PCS+voucher_PCS)<>0  then round((Start_sum+voucher_sum)*1.0/(Start_PCS+voucher_PCS),2) "  
               + "          when (Start_PCS+voucher_PCS)= 0  and Start_PCS <> 0 then round(Start_sum*1.0/Start_PCS,2) "
               + "          else 0  "
               + "     end ,  "
               + "  End_PCS = (Start_PCS+voucher_PCS-delivery_PCS+Gewinn_PCS) "  
               + "  where S_JAHR_MONAT = " + Jahr_monat + 
               "                        " ;
		
		databaseConnect.execute(SQL);
		
		// 起始,结余，出库，损益数量为0 删除 
		
		 SQL =   " delete from T_Store_analysis_H "
			   + " where Start_PCS   = 0 "
			   + " and   Start_sum   = 0 "
			   + " and   voucher_PCS = 0 "
			   + " and   voucher_sum = 0 "
			   + " and   delivery_PCS= 0 "
			   + " and   Gewinn_PCS  = 0 "
			   + " and   End_PCS     = 0 "
			   + " and S_JAHR_MONAT = " + Jahr_monat + " " ;

		databaseConnect.execute(SQL);
		
		
	}

    /**
     * The steps depend on this order: the insert creates the rows the three updates fill, and the
     * last step needs their totals. If vor_monat has no rows, every article starts at 0.
     */
    public void createMonat(int Jahr_monat) {
       	int vor_monat = public_funktion.getJahr_Monat(Jahr_monat - 1);
		
		createMonat_leerDaten(vor_monat ,Jahr_monat);
		
		Update_voucherPCS_SUM(Jahr_monat);
		
		Update_deliveryPCS(Jahr_monat);
		
		Update_GewinnPCS(Jahr_monat);
		
		Update_PREISE_ENDPCS(Jahr_monat);
		
	}
}
