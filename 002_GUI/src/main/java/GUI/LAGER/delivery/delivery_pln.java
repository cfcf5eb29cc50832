/*
 * Provides a Swing list panel for delivery note headers stored in T_delivery_H, built on the
 * shared QZ_objct_pln list logic. A west filter area holds a status combo and a year-month combo;
 * either one calls finden(), and getWhere2 turns both selections, plus drinkdata_objctID_Value,
 * into extra SQL conditions. newDaten asks for a receiver address, inserts a header row and shows
 * it at the top of the table. doConfirm checks the selected note, converts its detail quantities
 * to PCS_01 and fills in prices, checks stock, then, once the user agrees, marks the header
 * confirmed and deducts stock per article.
 */
package GUI.LAGER.delivery;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objct_pln;

import ObneRia.ART_PCS;
import ObneRia.SelectADR;
import ObneRia.ObneRia_2;

import component.JTableMerkenSize;
import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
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

public class delivery_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;
	
	private JPanel INV_STATUS_pln = null;
	private JLabel INV_STATUS_lab = null;
	private JComboBox<spalten_def> CMB_INV_STATUS = null;
	/**
	 * Holds the Editable value the base class had at construction, so the status combo can narrow
	 * editing without losing the original permission.
	 */
	private boolean this_Editable =true;
	
	/**
	 * Starts empty, so getWhere2 adds no address filter unless a non-empty value is assigned here.
	 */
	private String drinkdata_objctID_Value ="";
	
	private JComboBox<spalten_def> CMB_JAHR_MONAT = null;
	private JPanel pnl_WEST = null;

	/**
	 * mainFrame and databaseConnect must be set before the filter panel is built, because building
	 * the month combo queries the database.
	 */
	public delivery_pln(deliveryMain mainFrame) {
		super();
		this.mainFrame = mainFrame;		
		databaseConnect	= mainFrame.getdatabaseConnect();
		qz_obj = new  delivery("*");
		pnl_top_zahl = 4;
		Fenster_Report = "Fenster/Goods_delivery_Note";
		// Read after super(), so it captures the base class's Editable default before any status
		// change alters Editable.
		this_Editable = super.Editable; 
		
		this.setLayout(new BorderLayout());
		this.add(getpnl_Obj_main(), java.awt.BorderLayout.CENTER);
		
		// A non-searchable panel skips the filter area, so neither combo exists and finden() is
		// never triggered from here.
		if(! searchable)
			return ;
		
		getPnl_top4().add(getpnl_WEST(), java.awt.BorderLayout.WEST);
	
	}
	
	/**
	 * Built once on first call; the status panel (200 wide) and month combo (100 wide) fill the
	 * 300-pixel preferred width.
	 */
	private JPanel getpnl_WEST() {
		if(pnl_WEST == null){
			pnl_WEST =new JPanel();
			pnl_WEST.setLayout(new BorderLayout());
			pnl_WEST.setPreferredSize(new java.awt.Dimension(300,20));
			pnl_WEST.add(getINV_STATUS_pln(), java.awt.BorderLayout.CENTER);
			pnl_WEST.add(getCMB_JAHR_MONAT(), java.awt.BorderLayout.EAST);
			
		}
		
		return pnl_WEST;
	}
	private JComboBox<spalten_def> getCMB_JAHR_MONAT(){
		if(CMB_JAHR_MONAT == null){
			CMB_JAHR_MONAT = new JComboBox<spalten_def>();
			CMB_JAHR_MONAT.setPreferredSize(new Dimension(100, 20));
			CMB_JAHR_MONAT.setEditable(false);
			// The list is filled before the listener is attached, so the selection changes caused
			// by the initial addItem calls do not run finden() during construction.
			setCMB_JAHR_MONAT();
			CMB_JAHR_MONAT.addActionListener(new  java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent event) {
					finden();
				}				
			});	
		}
		
		return CMB_JAHR_MONAT;
	}
	
	/**
	 * Rebuilds the month list: first an all-months entry with width 0, then each distinct
	 * JAHR_MONAT of non-disabled headers, newest first.
	 */
	private void setCMB_JAHR_MONAT(){
		
		// Inside the first getCMB_JAHR_MONAT call the field is already assigned, so this call
		// returns the same combo instead of recursing.
		getCMB_JAHR_MONAT().removeAllItems();
		getCMB_JAHR_MONAT().addItem(new spalten_def("","所有月份",0)); 
			
		String command = "select distinct JAHR_MONAT " +
		  "  from T_delivery_H " +
		  " where    DISABLE  is null " +
		  "  order by JAHR_MONAT desc  " ;	
			
		ResultSet rs = databaseConnect.executeQuery(command);
		
		try {
			while(rs.next()){
				int jahr_monat = rs.getInt(1);
				getCMB_JAHR_MONAT().addItem(
						public_funktion.getJah_Monat_spalten(jahr_monat));
			}
		} catch (SQLException e) {
			public_funktion.showErrorMessage("错误", "读取月份失败！" + e.getMessage());
		}
		
		// The statement is closed before the result set, and close errors are ignored because the
		// data has already been read.
		try {
			rs.getStatement().close();
			rs.close();
		} catch (SQLException e) { }
		
		// The all-months entry is always present, so index 0 is selected and getWhere2 adds no
		// month condition by default.
		if( getCMB_JAHR_MONAT().getItemCount() > 0 )
			getCMB_JAHR_MONAT().setSelectedIndex(0); 
		
	}

	/**
	 * This method initializes INV_STATUS_pln	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getINV_STATUS_pln() {
		if (INV_STATUS_pln == null) {
			INV_STATUS_pln = new JPanel();
			INV_STATUS_pln.setLayout(new BorderLayout());
			INV_STATUS_pln.setPreferredSize(new java.awt.Dimension(200,20));
			INV_STATUS_pln.add(getINV_STATUS_lab(), java.awt.BorderLayout.WEST);
			INV_STATUS_pln.add(getCMB_INV_STATUS(), java.awt.BorderLayout.CENTER);
			
		}
		return INV_STATUS_pln;
	}


	/**
	 * This method initializes INV_STATUS_lab	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getINV_STATUS_lab() {
		if (INV_STATUS_lab == null) {
			INV_STATUS_lab = new JLabel();
			INV_STATUS_lab.setText("发货单状态:");
			INV_STATUS_lab.setPreferredSize(new java.awt.Dimension(80,20));
		}
		return INV_STATUS_lab;
	}

	/**
	 * This method initializes CMB_INV_STATUS	
	 * 	
	 * @return javax.swing.JComboBox<spalten_def>	
	 */
	public JComboBox<spalten_def> getCMB_INV_STATUS() {
		// The item order matters: getWhere2 maps index 0 to unconfirmed notes, index 1 to
		// confirmed ones and index 2 to disabled ones.
		if (CMB_INV_STATUS == null) {
			CMB_INV_STATUS = new JComboBox<spalten_def>();
			CMB_INV_STATUS.setPreferredSize(new java.awt.Dimension(150,20));
			CMB_INV_STATUS.setEditable(false);
			
			CMB_INV_STATUS.addItem(new spalten_def("","当前发货单",0)); 
			CMB_INV_STATUS.addItem(new spalten_def("","已出发货单",1));
			CMB_INV_STATUS.addItem(new spalten_def("","已删发货单",2));
			
			CMB_INV_STATUS.setSelectedIndex(0); 
			CMB_INV_STATUS.addActionListener(new  java.awt.event.ActionListener(){
				public void actionPerformed(java.awt.event.ActionEvent event) {
					// Editing is allowed only for unconfirmed notes, and never when the panel
					// started read-only; if this_Editable is false, Editable stays false for every
					// index.
					Editable =  this_Editable && (CMB_INV_STATUS.getSelectedIndex() == 0);
					finden();
				}				
			});	
		}
		return CMB_INV_STATUS;
	}
	/**
	 * Each fragment starts with " and ", so it can be appended to a WHERE clause built by the base
	 * class. Example: status index 1 with a month item whose getWidth() is N gives " and DISABLE
	 * is null and confirm is not null  and (  JAHR_MONAT = N) ".
	 */
	protected String getWhere2() {
		String command = " ";
		//	add status
		if(getCMB_INV_STATUS().getSelectedIndex() == 0)
			command = " and DISABLE is null and confirm is    null "; 
		else
		if(getCMB_INV_STATUS().getSelectedIndex() == 1)
			command = " and DISABLE is null and confirm is not null ";
		else
			command = " and DISABLE is not null ";
		
		//	 add jahr monat
		if(getCMB_JAHR_MONAT().getSelectedIndex() > 0){
			// The selected month item's getWidth() value is used as the JAHR_MONAT number.
			command +=  " and (  JAHR_MONAT = "+((spalten_def)getCMB_JAHR_MONAT().getSelectedItem()).getWidth()+") ";
		}
		
		//	add  ADR -Nr
		if(drinkdata_objctID_Value != null && drinkdata_objctID_Value.length() > 0)   
			command += " and ("+qz_obj.getdrinkdata_objctID_Name() + " = " +"'" + drinkdata_objctID_Value +"') ";
		
		return command; 
	}
	@Override
	protected String getAction_name() {		
		return "发货单信息"; 
	}
	
	/**
	 * Nothing happens until the table model exists, and nothing is inserted if the address dialog
	 * is aborted or returns no selection.
	 */
	public void newDaten() {		
		if (tableModel == null )
			return ;
		
		//	选择一个收货者
		ObneRia_2.getselectAdr().findObj(
				"", 
				" and (GESCH_TYP_CODE < 4 or GESCH_TYP_CODE is null) ", 
				"请选择一个收货者");
		if(ObneRia_2.getselectAdr().isbAbortDialog())
			return;
		SelectADR selObj = (SelectADR)ObneRia_2.getselectAdr().getSelectObj();
		if(selObj == null)
			return;
		
		// getnewID supplies the new header key; the chosen address ID becomes the receiver.
		newDateOrder_M(getnewID(), selObj.getdrinkdata_objctID_Value() );
		return;
	}
	
	/**
	 * Inserts the header, then reloads it through getQZ_objct so the table row reflects the stored
	 * record.
	 */
	private void newDateOrder_M( String delivery_ID, String WE_ID) {
		Object[] temp = new Object[tableHeader.length];			
		
		String Str_Date = JTableMerkenSize.getDateFormat().format(new Date());
		// A single action ID is logged and written into the Action, ENABLE and last_cert columns.
		String actionID = get_actionID(  getAction_name()+"-NEW", 
				 "ID = " + delivery_ID );
		
		String RECHNUNGSEMPF = GetQueryString(
				"select RECHNUNGSEMPF " +
				"  from T_WA_ADR_O " +
				" where TLN_ADR_ID = '" + WE_ID + "'  "  );
		
		// When the receiver has no stored billing recipient, or it is empty, the receiver itself
		// is used as billing recipient.
		if(RECHNUNGSEMPF == null || RECHNUNGSEMPF.length() == 0)
			RECHNUNGSEMPF = WE_ID;
				
		
		// New notes get the normal-sale ABS_TYP, so confirmation sets prices from SALE_PREISE
		// unless the type is later changed to the free-gift value.
		String command = " INSERT INTO " + qz_obj.getTable_name() 
		+  " (delivery_ID,Action,ENABLE,last_cert,WARENEMPF,delivery_Date,RECHNUNGSEMPF,ABS_TYP) "	
	    + " values " 
		+ " ('"+delivery_ID+"','"+actionID+"','"+actionID+"','"+actionID+"','" 
		+ WE_ID+"','"+Str_Date+"','"+RECHNUNGSEMPF+ "','"+"普通销售"+"') " ; 		
		SQLexecute(command);				
	
			
		delivery QZ_o = (delivery)getQZ_objct(delivery_ID);			
		// The object is inserted at index 0 in both tableData_list and tableModel so the two stay
		// aligned row for row.
		tableData_list.add(0, QZ_o );
		// Only the first cell carries the object; the other cells stay null.
		temp[0] = QZ_o;	
		tableModel.insertRow(0, temp);
		getTable().setModel(tableModel);
		
		SettableData(0, QZ_o );
	}

	@Override
	public void saveas() {	
		saveas(getAction_name(), false);
	}
	
	@Override
	public void saveDaten() {	
		saveDaten(getAction_name());		
	}
	
	@Override
	public void delDaten() {
				
		delDaten(getAction_name());
					
	}
	
	/**
	 *  Confirm   
	 */
	
	public boolean doConfirm() {
		
		JTableMerkenSize Table_o = getTable();
		
		int row = Table_o.getSelectedRow();
		
		if (row < 0 || row >= Table_o.getRowCount())
			return false;		
		
		delivery data = (delivery)Table_o.getValueAt(row, QZ_objct_clumn);
		
		// GetQueryCount is used here to read the note's JAHR_MONAT value itself, not a count.
		int Jahr_Monat = GetQueryCount(
				"select JAHR_MONAT from T_delivery_H  " +
		        " where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' " );
		if(! ObneRia_2.TestJahr_Monat_confirm(Jahr_Monat))
			return false;
		
		// Only a note that is still unconfirmed and not disabled can be confirmed.
		int count = GetQueryCount( 
				"select count(1) from T_delivery_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' " +
				" and confirm is null and DISABLE is null  " );
		if(count <= 0) {
			public_funktion.showErrorMessage("错误", "记录不存在！");
			return false;
		}
		
		//		明细是否存在
		count = GetQueryCount( "select count(1) " +
		"from T_delivery_D_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'  " );
		if(count <= 0) {
			public_funktion.showErrorMessage("错误", "明细记录不存在！");
			return false;
		}
		//	数量不能为零 
		count = GetQueryCount( "select count(1) " +
		"from T_delivery_D_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' " +
		" and (PCS is null or PCS =0 )   " );
		if(count > 0) {
			public_funktion.showErrorMessage("错误", "明细记录数量不能为零！");
			return false;
		}
		
		//	test WARENEMPF
		if(! ObneRia_2.TestTLN_ADR_ID(data.getWARENEMPF(), tableHeader[data.getWARENEMPF_pos()], false))
			return false;
		//	test  RECHNUNGSEMPF
		if(! ObneRia_2.TestTLN_ADR_ID(data.getRECHNUNGSEMPF(), tableHeader[data.getRECHNUNGSEMPF_pos()], false))
			return false;
		//	test  AUSLIEFERER
		if(! ObneRia_2.TestTLN_ADR_ID(data.getAUSLIEFERER(), tableHeader[data.getAUSLIEFERER_pos()], true))
			return false;
		//	test  AUSLIEFLAGER
		if(! ObneRia_2.TestTLN_ADR_ID(data.getAUSLIEFLAGER(), tableHeader[data.getAUSLIEFLAGER_pos()], true))
			return false;
		
		String ABS_typ = GetQueryString("select ABS_typ from T_delivery_H where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'  ");

		//	convert quantities to the base unit (PCS_01) and set prices
		String Str_Command = " UPDATE T_delivery_D_H set PCS_01 =  " +
		" case when MELD_EH_CODE = '01' then PCS " +
		"        when MELD_EH_CODE = '02' then round(PCS*1.0  /(select FUELLUNGEN                from T_WA_ART_O O where O.ART_ID = T_delivery_D_H.ART_ID ),4) " +
		"      when MELD_EH_CODE = '03' then round(PCS*100.0/(select FUELLUNGEN*INH_FUELLUNGEN from T_WA_ART_O O where O.ART_ID = T_delivery_D_H.ART_ID ),4) " +
		" else 0 end, PREISE =  case when '"+ABS_typ+"' = '"+"免费赠送"+"' then 0 " +
		" else  (select SALE_PREISE  from T_WA_ART_O O where O.ART_ID = T_delivery_D_H.ART_ID ) end  " +
		" where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'    " ;
		boolean bOK = SQLexecute(Str_Command);

		if(!bOK){
			public_funktion.showErrorMessage("错误","明细记录数量换算错误！");
			return false;
		}
		// Runs after the conversion because COST depends on the new PREISE and PCS_01 values.
		SQLexecute( "UPDATE T_delivery_D_H set COST = PREISE* PCS_01  " +
				" where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'     ") ;
		
		//	ItemID_PCS  
		bOK = ObneRia_2.TestArt_PCS(
				"select  ART_ID, PCS_01*(-1) PCS   from T_delivery_D_H where  delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' " ,
				"select  ART_ID                   from T_delivery_D_H where  delivery_ID = '" + data.getdrinkdata_objctID_Value() + "' " );
		if(!bOK)
			return false;
		
		// Only the confirmation step runs under the wait cursor; detail data is refreshed only
		// after a successful confirmation.
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		boolean confirm_b = doConfirm(row, ABS_typ );
		if(confirm_b)
			showDetailDaten();			
		mainFrame.setCursor(Cursor.getDefaultCursor());
		return confirm_b;
	}
	
	/**
	 * Does the actual confirmation once the user answers yes; the caller has already done
	 * validation, conversion and the stock check.
	 */
	protected boolean doConfirm(int row, String ABS_typ ) {		
		
		JTableMerkenSize Table_o = getTable();
		
		int option = JOptionPane.showConfirmDialog(null, 
														"该发货单出库吗?\n" +
														getObject_Info(Table_o, Header_list),
														"安全提醒",
														JOptionPane.YES_NO_OPTION,
														JOptionPane.QUESTION_MESSAGE);
		if (option != JOptionPane.YES_OPTION) 
			return false;			
		
		String Action_name = getAction_name();
		if(Action_name == null || Action_name.length()==0)
			return false;
		
		if(row < 0)
			return false;
		QZ_objct data = (QZ_objct)Table_o.getValueAt(row, QZ_objct_clumn);
		
		boolean geloescht = false;
		// get_actionID must return an ID before the update runs; a null ID aborts with no change.
		String action_akt = get_actionID(  Action_name+"-CK", data.getdrinkdata_objctID_Value()+"到货确认出库"  );
		
		if(action_akt == null)
			return false;
		
		String command =
			"update "+ qz_obj.getTable_name()+
			" set last_cert = " +action_akt+ ", confirm = " +action_akt+		
			" " ;
		
		//	免费赠送
		if(ABS_typ.equalsIgnoreCase("免费赠送")){
			command +=
				" , confirm_price = " +action_akt+", confirm_zahlen = " +action_akt+		
				" " ;
		}
		
		command +=
			" where "+ qz_obj.getdrinkdata_objctID_Name()+" = " +
			"'"+ data.getdrinkdata_objctID_Value() +
			"'" ;
		
		// geloescht is true only when the header update succeeded, and it is the method's final
		// result.
		geloescht = SQLexecute(command) ; 
		
		if(! geloescht)
			return false;
		//	ItemID_PCS 
		
			List<ART_PCS> art_pcsList = new ArrayList<ART_PCS>();
			boolean readOK = true;
			ResultSet rs = executeQuery(
			"select ART_ID, PCS_01 from T_delivery_D_H  " +
			" where delivery_ID = '" + data.getdrinkdata_objctID_Value() + "'  "  );
			try {
				while(rs.next()){
					art_pcsList.add(
							new ART_PCS(rs.getString("ART_ID"), rs.getDouble("PCS_01"))							
					);				
				}
			} catch (SQLException e) {
				e.printStackTrace();
				readOK = false;
			}	
			
			if(rs != null){
				try {
					rs.getStatement().close();
					rs.close();
				} catch (SQLException e) { }	    			
				rs = null ;
			} 			
			
			// If reading fails, confirm is cleared again (and for free gifts the two extra columns
			// too), so the note counts as unconfirmed and no stock is deducted.
			if(! readOK){
				String undo = "update "+ qz_obj.getTable_name()+ " set confirm = null ";
				if(ABS_typ.equalsIgnoreCase("免费赠送"))
					undo += " , confirm_price = null, confirm_zahlen = null ";
				undo += " where "+ qz_obj.getdrinkdata_objctID_Name()+" = '"+ data.getdrinkdata_objctID_Value() + "'" ;
				SQLexecute(undo);
				public_funktion.showErrorMessage("错误","明细记录读取错误！");
				return false;
			}
			
			// Stock is reduced once per detail row, using its converted PCS_01.
			for(int i = 0; i < art_pcsList.size(); i++){
				ObneRia_2.doStoreMinus(art_pcsList.get(i));
			}
			
			deltableModel_obj(data, Table_o);
		return geloescht;
	}

	/**
	 * Returns an extra condition on alias V for the selected row's column 0 value, or an empty
	 * string when no valid row is selected.
	 */
	protected String getwhereStmt() {
		JTableMerkenSize table = getTable(); 
		int row = table.getSelectedRow();
		
		if(row < 0 || row >= table.getRowCount())
			return "";
		
		String whereStmt = 
			" and V.delivery_ID = '"+ table.getValueAt(row, 0) +"'";
		
		return whereStmt;
	}
	

	
}
