/*
 * Order list panel built on QZ_objct_pln: it shows T_Order_H headers filtered by order status and
 * receive month, creates new orders and confirms the arrival of goods. The status and month boxes
 * both rerun finden on change, and getWhere2 turns their selections into extra SQL conditions. New
 * orders come from a reused ORDER_NEW dialog and are inserted at the top of both the data list and
 * the table model. Confirming validates the header and detail rows and converts detail quantities.
 * It then marks the header confirmed, adds each article quantity to stock and removes the row from
 * the view.
 */
package GUI.LAGER.ORDER;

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

/**
 *  订单列表面板
 */
public class ORDER_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;

	private JPanel INV_STATUS_pln = null;
	private JLabel INV_STATUS_lab = null;
	private JComboBox<spalten_def> CMB_INV_STATUS = null;

	/**
	 * Editability at construction time; the status listener combines it with the selected status.
	 */
	private boolean this_Editable = true;

	private String drinkdata_objctID_Value = "";
		
	//constructor
	public ORDER_pln(ORDERMain mainFrame) {

		this.mainFrame = mainFrame;
		this.databaseConnect = mainFrame.getdatabaseConnect();
		
	    this.qz_obj = new ORDER("*");
	    this.pnl_top_zahl = 4;
	    // Copies the inherited Editable flag into this_Editable before anything changes it, so
	    // switching back to current orders can restore the original value.
	    this.Editable = this_Editable = Editable;
	    
	    Fenster_Report = "Fenster/Goods_Receipt_Note";
		this.setLayout(new BorderLayout(0, 0));
		// obj Table
	    this.add(getpnl_Obj_main(), BorderLayout.CENTER);
		
	    // The status and month filters are added to the fourth top panel only when the base panel
	    // is searchable.
	    if(searchable)
	    {
	 	    getPnl_top4().add(getpnl_WEST(), BorderLayout.WEST);
	    }
	    
	 
	    
	}
	

	private JPanel pnl_WEST = null;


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

	private JComboBox<spalten_def> CMB_JAHR_MONAT = null;
	
	private JComboBox<spalten_def> getCMB_JAHR_MONAT() {
		if (CMB_JAHR_MONAT == null) {
			CMB_JAHR_MONAT = new JComboBox<>();
			CMB_JAHR_MONAT.setPreferredSize(new Dimension(100, 20));
			CMB_JAHR_MONAT.setEditable(false);
			// The box is filled before its listener is attached, so loading the months and
			// selecting the first one does not trigger a search. The nested getter calls inside
			// see the field already assigned and return this same box.
			setCMB_JAHR_MONAT();
			
			CMB_JAHR_MONAT.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					finden();
				}
			});
	
		}
		return CMB_JAHR_MONAT;
	}
	
	
	private void setCMB_JAHR_MONAT()
	{
		getCMB_JAHR_MONAT().removeAllItems();
		// Index 0 stands for all months, and getWhere2 adds no month condition for it.
		getCMB_JAHR_MONAT().addItem(new spalten_def("", "所有月份",0));
		
		// Only months of orders that are not disabled are listed, newest first.
		String command = "select distinct JAHR_MONAT_Receive   from T_Order_H  " + " where    DISABLE       is null  ";
		
		command = command + " order by JAHR_MONAT_Receive desc  ";

		ResultSet rs = databaseConnect.executeQuery(command);
		try {
			int JAHR_MONAT = 0;
			while (rs.next()) {
				JAHR_MONAT = rs.getInt(1);
				getCMB_JAHR_MONAT().addItem(public_funktion.getJah_Monat_spalten(JAHR_MONAT));
			}
		} catch (SQLException e1) {
			public_funktion.showErrorMessage("错误", "读取月份失败！" + e1.getMessage());
		}
		
		try {
			rs.getStatement().close();
			rs.close();
		} catch (SQLException e1) {}
		
        // Selects the all-months entry, which always exists because it is added before the query.
        if(getCMB_JAHR_MONAT().getItemCount() > 0)
        {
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

	public JComboBox<spalten_def> getCMB_INV_STATUS() {
		if (CMB_INV_STATUS == null) {
			CMB_INV_STATUS = new JComboBox<>();
			CMB_INV_STATUS.setPreferredSize(new Dimension(150, 20));
			CMB_INV_STATUS.setEditable(false);
					
			CMB_INV_STATUS.addItem(new spalten_def("", "当前订单",0));
			//0
			CMB_INV_STATUS.addItem(new spalten_def("", "到货订单",1));
			//1
			CMB_INV_STATUS.addItem(new spalten_def("", "已删订单",2));
			//2
					
			CMB_INV_STATUS.setSelectedIndex(0);
			
			CMB_INV_STATUS.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// Rows are editable only for current orders (index 0), and only if the panel
					// was editable to begin with; arrived and deleted orders are read-only.
					Editable = this_Editable && (CMB_INV_STATUS.getSelectedIndex() == 0);
					finden();
				}
			});

		}
		return CMB_INV_STATUS;
	}

	
    /** 
     *显示哪里，影响SQL命令
     */
	protected String getWhere2() {
		String command = " ";

		// Index 0 gives open orders (not disabled, not confirmed), index 1 gives confirmed ones,
		// and any other index gives disabled ones whether confirmed or not.
		if (getCMB_INV_STATUS().getSelectedIndex() == 0) {
			command = " and DISABLE is null and confirm is    null ";
		} else if (getCMB_INV_STATUS().getSelectedIndex() == 1) {
            command = " and DISABLE is null and confirm is not null ";			
		}else{
			command = " and DISABLE is not null ";			
		}
		
		if (getCMB_JAHR_MONAT().getSelectedIndex() > 0) {
			// The month value is the number the selected item carries in its width field, inserted
			// unquoted.
			command = command + " and (  JAHR_MONAT_Receive = "+((spalten_def)getCMB_JAHR_MONAT().getSelectedItem()).getWidth()+") ";
		}

		if (drinkdata_objctID_Value != null && drinkdata_objctID_Value.length() > 0) {
			command = command + " and (" + qz_obj.getdrinkdata_objctID_Name()
					+ " = '" + drinkdata_objctID_Value
					+ "') ";
		}

        
        
		
	   return command;	

		
	}
	
	private ORDER_NEW order_new = null;

	private ORDER_NEW getOrder_newID()
	{
		// One dialog is created lazily with no owner and then reused, so its manufacturer list is
		// loaded only once per panel.
		if(order_new == null)
		{
			order_new = new ORDER_NEW(null,databaseConnect);
		}
		
		return order_new;
		
	}


	/**
	 * Prefix for the action ids written on create (-NEW) and confirm (-CK), and the name passed to
	 * save, save-as and delete.
	 */
	@Override
	protected String getAction_name() {
		return "订单信息";
	}
	
	
	/** 输入新数据*/

	

    @Override
	public void newDaten() 
    {
    	// Nothing can be added before the table model exists.
    	if(tableModel == null) return;
    	
    	// Blocks until the modal dialog is hidden; a cancel leaves an empty order number, and the
    	// check below ends the method.
    	getOrder_newID().showDialog();

		String[] Str2 = getOrder_newID().getSelect_SEQ();
		
		String Order_ID = Str2[0];
		String  HS_ID = Str2[1];
		if(Order_ID == null || Order_ID.length() == 0)
		{
			return;
		}			
		if(HS_ID == null || HS_ID.length() == 0)
		{
			return;
		}			
		
		// Numbers longer than 20 characters are cut; a 25-character entry keeps its first 20.
		if(Order_ID.length() > 20)
		{
			Order_ID = Order_ID.substring(0, 20);
		}

		// A single quote is refused because the id is placed inside quoted SQL literals.
		if(Order_ID.indexOf('\'') >= 0)
		{
			public_funktion.showErrorMessage("错误","订单号不能包含引号！");
			return;
		}

		// The base-class check against the first column header decides whether the id is accepted;
		// on false the method ends without inserting.
		if(!isEindeutig_ID(Order_ID,Header_list.get(0),false,""))
		{
			return;
		}
		
    	newDateOrder_M(Order_ID, HS_ID);  
    }

    
    private void newDateOrder_M(String Order_ID,String HS_ID)
    {
		Object[] temp = new Object[tableHeader.length];

		
		// Today's date in the table's date format is used for both the order date and the receive
		// date.
		String Str_Date = JTableMerkenSize.getDateFormat().format(new Date());
        
		// One action id is written into Action, ENABLE and last_cert of the new header.
		String actionID = get_actionID(getAction_name()+"-NEW","ID = "+Order_ID);
		//收款方：生产商的收票地址，未设置时用生产商本身
		String Payee_ID = GetQueryString("select case when RECHNUNGSEMPF is null "
				+ " then TLN_ADR_ID else RECHNUNGSEMPF end RECHNUNGSEMPF "
				+ " from T_WA_ADR_O where TLN_ADR_ID = '" + HS_ID + "'  ");
		
		// Only these eight columns are filled, so confirm and DISABLE start unset and the order
		// counts as current under status index 0.
		String command = " INSERT INTO " + qz_obj.getTable_name() + " (Order_ID,Action,ENABLE,last_cert,HS_ID,Order_Date,Receive_Date,Payee_ID) "
				+ " values ('" + Order_ID + "','" + actionID + "','"+ actionID + "','"+ actionID + "','"+ HS_ID + "','"+ Str_Date + "','"+ Str_Date + "','"+ Payee_ID + "') ";
		SQLexecute(command);
		
		// The row is read back from the database so the table shows the stored values rather than
		// the raw input.
		ORDER QZ_o = (ORDER)getQZ_objct(Order_ID); 

		// Inserting at index 0 in both the data list and the table model keeps list positions and
		// table rows aligned; SettableData then fills row 0 from the object.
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


    public boolean doConfirm()
    {
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
    	
		// Returns false without a message when no valid row is selected.
		if(row < 0 || row >= Table_o.getRowCount()) return false;
		
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);

		// The header must still exist unconfirmed and not disabled, which stops a second
		// confirmation of the same order.
		if(GetQueryCount("select count(1) from T_Order_H where Order_ID = '"+data.getdrinkdata_objctID_Value()+"' "
				+ " and confirm is null and DISABLE is null  ") <= 0)
    	{
    		public_funktion.showErrorMessage("错误","记录不存在！");
    	    return false;
    	}
    	
		if(GetQueryCount("select count(1) from T_Order_D_H where Order_ID = '"+data.getdrinkdata_objctID_Value()+"'  ") <= 0)
    	{
    		public_funktion.showErrorMessage("错误","明细记录不存在！");
    	    return false;
    	}

    	//检查帐期错误!
    	int Jahr_Monat = GetQueryCount("select JAHR_MONAT_Receive from T_Order_H  "
    			+ "where Order_ID = '"+data.getdrinkdata_objctID_Value()+"' ");
    	// The header's receive month, fetched through the count helper, must pass ObneRia_2's
    	// period check.
    	if(!ObneRia_2.TestJahr_Monat_confirm(Jahr_Monat))
    	{
    		return false;
    	}

		// Any detail row with a null or zero quantity blocks confirmation.
		if(GetQueryCount("select count(1) from T_Order_D_H where Order_ID = '"+data.getdrinkdata_objctID_Value()+"' "
    			+ " and (PCS is null or PCS =0 )   ") > 0)
    	{
    		public_funktion.showErrorMessage("错误","明细记录数量不能为零！");
    	    return false;
    		
    	}
    	//检查供应商地址
		if(!ObneRia_2.TestTLN_ADR_ID(data.getSP_value(1),tableHeader[1],false))
		{
			return false;
		}
		
		//检查销货方地址
		if(!ObneRia_2.TestTLN_ADR_ID(data.getSP_value(5),tableHeader[5],false))
		{
			return false;
		}
		    		
    	// Converts each detail quantity PCS into PCS_01 by unit code, rounded to four places. Code
    	// 01 keeps it, 02 divides by the article's FUELLUNGEN, 03 multiplies by 100 and divides by
    	// FUELLUNGEN*INH_FUELLUNGEN, and any other code gives 0. Example: PCS 3 with code 02 and
    	// FUELLUNGEN 12 gives 0.25. The same statement refreshes PREISE from the article's
    	// BUY_PREISE.
    	if(!SQLexecute(" UPDATE T_Order_D_H "
    			+ " set PCS_01 =  "
    			+ " case when MELD_EH_CODE = '01' then PCS "
    			+ "        when MELD_EH_CODE = '02' then round(PCS*1.0/  (select FUELLUNGEN                from T_WA_ART_O O where O.ART_ID = T_Order_D_H.ART_ID ),4) "
    			+ "        when MELD_EH_CODE = '03' then round(PCS*100.0/(select FUELLUNGEN*INH_FUELLUNGEN from T_WA_ART_O O where O.ART_ID = T_Order_D_H.ART_ID ),4)  "
    			+ " else 0 end, "
    			+ " PREISE = (select BUY_PREISE  from T_WA_ART_O O where O.ART_ID = T_Order_D_H.ART_ID ) "
    			+ "  where Order_ID = '"+data.getdrinkdata_objctID_Value()+"'   "))
    	{
    		public_funktion.showErrorMessage("错误","明细记录数量换算错误！");
    	    return false;
    	}

    	// Must run after the conversion because COST uses the new PREISE and PCS_01; PREISE 2.5
    	// and PCS_01 0.25 give 0.625. These detail updates stay written even if the user then
    	// declines the confirmation.
    	SQLexecute("UPDATE T_Order_D_H set COST = PREISE* PCS_01  where Order_ID = '"+data.getdrinkdata_objctID_Value()+"'    ");
	    		
    	// ObneRia_2 checks the converted per-article quantities before anything is booked.
    	if(!ObneRia_2.TestArt_PCS(
    			"select  ART_ID, PCS_01 PCS from T_Order_D_H "
    					+ "where  Order_ID = '"+data.getdrinkdata_objctID_Value()+"' ",
    			"select  ART_ID             from T_Order_D_H "
    					+ "where  Order_ID = '"+data.getdrinkdata_objctID_Value()+"' "))
    	{
    		return false;
    	}
    			
		// The wait cursor is shown during booking and reset afterwards on both outcomes; the
		// details view is refreshed only on success.
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean confirm_b = doConfirm(row);
		
		if(confirm_b) 
		{
			showDetailDaten();
		}
		
		mainFrame.setCursor(Cursor.getDefaultCursor());
		
    	return confirm_b;
    	
    	
    }

    protected boolean doConfirm(int row)
    {
    	JTableMerkenSize Table_o = getTable();
    	// Any answer other than yes ends the method before the header changes.
    	if (JOptionPane.showConfirmDialog(null, "该订单到货且入库吗?\n" + getObject_Info(Table_o,Header_list), "安全提醒", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
    	{
    	       return false;
    	}
    	
    	String Action_name = getAction_name();
		if(Action_name == null || Action_name.length() == 0)
		{
			return false;
		}
    	
		if(row < 0) return false;
		
		
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row, QZ_objct_clumn);
		
		// Overall success flag: set by the header update and cleared if reading the quantities
		// fails.
		boolean geloescht = false;
		
		// A null action id aborts before any change is made.
		String action_akt = get_actionID(Action_name+"-CK",data.getdrinkdata_objctID_Value()+"到货确认入库");
		
		if ( action_akt == null){
			return false;
		}

		
		// last_cert and confirm both get the new action id; a non-null confirm moves the order
		// from the current status to the arrived status.
		String command = " update " + qz_obj.getTable_name() + " set last_cert = "+action_akt+", confirm = "+action_akt+"  "
				 + " where " + qz_obj.getdrinkdata_objctID_Name() + " = "
				+ "'" + data.getdrinkdata_objctID_Value() + "'";

		geloescht = SQLexecute(command);
		
		if ( !geloescht){
			return false;
		}
		
        //读取明细的入库数量
		List<ART_PCS>  art_pcsList = new ArrayList<>();

		// Quantities are read into a list, and the result set is closed before any stock booking
		// starts.
		ResultSet rs =  executeQuery("select ART_ID, PCS_01 from T_Order_D_H "
        		 + " where Order_ID = '"+data.getdrinkdata_objctID_Value()+"'  ");
		try {

			while (rs.next()) 
			{ 
			    art_pcsList.add(new ART_PCS(rs.getString("ART_ID"),rs.getDouble("PCS_01")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			geloescht = false;
		}
		if(rs != null)
		{
			try {
				rs.getStatement().close();
			    rs.close();
			} catch (SQLException e) {
			}
			rs = null;
		}
		
		// If reading failed, confirm is reset to null so the order counts as current again, while
		// last_cert keeps the new action id.
		if ( !geloescht){
			SQLexecute(" update " + qz_obj.getTable_name() + " set confirm = null "
					+ " where " + qz_obj.getdrinkdata_objctID_Name() + " = "
					+ "'" + data.getdrinkdata_objctID_Value() + "'");
			return false;
		}

		// 到货入库
		for(int i=0;i<art_pcsList.size();i++)
		{
			// Each detail row's converted quantity PCS_01 is added to stock, one call per row.
			ObneRia_2.doStoreAdd(art_pcsList.get(i));
		}
		
 		//删除对应记录
		deltableModel_obj(data, Table_o);
		
		return geloescht;
		
    }	

	@Override
    protected String getwhereStmt(){

		// Limits the detail query to the order in column 0 of the selected row, inserted as text;
		// with no selection no condition is added.
		int row = getTable().getSelectedRow();
		if(row >= 0 && row < getTable().getRowCount())
		{
			return " and V.Order_ID = '" + getTable().getValueAt(row, 0)+"'";
			
		}
		
		return "";
	}

	
	
}
