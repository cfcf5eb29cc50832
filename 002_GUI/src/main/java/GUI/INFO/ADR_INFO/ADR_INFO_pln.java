/*
 * A Swing panel for browsing, adding and linking customer address records, built on QZ_objct_pln
 * and wired by the constructor to the main frame's database connection and an ADR_INFO template
 * object. When the panel is searchable, a status combo box picks current or deleted customers.
 * getWhere2 turns that choice and one of three filter values into an extra SQL condition. Each
 * showdaten variant sets one of those filter values and clears the other two. newDatenD links
 * chosen records to the current one through an SQL update and puts them at the top of the table,
 * and delDatenD clears the link for the selected row.
 */
package GUI.INFO.ADR_INFO;

import GUI.INFO.Import.ImportDialog;
import GUI.INFO.Import.ImportTransak;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;
import VELDEVO.SelectQZSjDialog;

import ObneRia.ObneRia_2;

import component.JTableMerkenSize;
import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ADR_INFO_pln extends QZ_objct_pln{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Lazily loaded defaults for new rows; if a lookup yields null the field stays null, so the
	 * next call queries again.
	 */
	private String Province = null;
	private String Region = null;
	private String District = null;
	
	private JPanel INV_STATUS_pln = null;
	private JLabel INV_STATUS_lab = null;
	private JComboBox<spalten_def> CMB_INV_STATUS = null;
	
	/**
	 * this_Editable保存初始的Editable状态。
	 */
	private boolean this_Editable = true;
	
	/**
	 * Filter values for getWhere2, where an empty string means no filter; the showdaten variants
	 * keep at most one of them non-empty.
	 */
	private String drinkdata_objctID_Value="";
	private String VSCHIENE="";
	private String RECHNUNGSEMPF ="";
	
	private ImportDialog importDialg = null;
	
	
	/**
	 * 构造函数
	 * mainFrame  
	 * 		QZ_objctMain，主窗体的句柄
	 * Editable 
	 * 		boolean，指定资料栏位是否可以更新(修改和删除)
	 * searchable 
	 * 		boolean，指定窗体能否用于查找资料
	 *  
	 * @param mainFrame
	 * @param Editable
	 * @param searchable
	 */
	public ADR_INFO_pln(QZ_objctMain mainFrame, boolean Editable, boolean searchable) {
		super();		
	
		this.mainFrame = mainFrame;
		
		databaseConnect = mainFrame.getdatabaseConnect();

		qz_obj = new ADR_INFO("*");
		
		this.pnl_top_zahl = 4;
		this.Editable = Editable;
		this_Editable = Editable;
		this.searchable = searchable;
		
		setLayout(new BorderLayout(0, 0));
		this.add(getpnl_Obj_main(), BorderLayout.CENTER);
		
		// The status selector exists only in search mode, and getWhere2 still builds it on demand.
		if (searchable)
		{	
			this.getPnl_top4().add(getINV_STATUS_pln(), BorderLayout.WEST);		
		}
	}
	
	
	private JPanel getINV_STATUS_pln() {
		if (INV_STATUS_pln == null) {
			INV_STATUS_pln = new JPanel();
			INV_STATUS_pln.setLayout(new BorderLayout(0, 0));
			INV_STATUS_pln.setPreferredSize(new java.awt.Dimension(200, 20));
			INV_STATUS_pln.add(getINV_STATUS_lab(), BorderLayout.WEST);
			INV_STATUS_pln.add(getCMB_INV_STATUS(), BorderLayout.CENTER);
		}
		return INV_STATUS_pln;
	}

	private JLabel getINV_STATUS_lab() {
		if (INV_STATUS_lab == null) {
			INV_STATUS_lab = new JLabel();
			INV_STATUS_lab.setText("客户状态:");
			INV_STATUS_lab.setPreferredSize(new Dimension(80, 20));
		}
		return INV_STATUS_lab;
	}


	public JComboBox<spalten_def> getCMB_INV_STATUS() {
		if (CMB_INV_STATUS == null) {
			CMB_INV_STATUS = new JComboBox<spalten_def>();
			CMB_INV_STATUS.setPreferredSize(new Dimension(150, 20));
			CMB_INV_STATUS.setEditable(false);
			// Index order matters: getWhere2 and the listener treat index 0 as current (DISABLE is
			// null) and index 1 as deleted.
			CMB_INV_STATUS.addItem(new spalten_def("","当前客户",0));
			CMB_INV_STATUS.addItem(new spalten_def("","已删客户",1));
			CMB_INV_STATUS.setSelectedIndex(0);
			CMB_INV_STATUS.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {		
				// With the panel built as Editable=true, choosing index 1 gives false and going
				// back to index 0 gives true again; a panel built as false stays false.
				Editable = (this_Editable)&&(CMB_INV_STATUS.getSelectedIndex() == 0);
				finden();
			}});
		}
		return CMB_INV_STATUS;
	}	
	
	
	protected String getWhere2()
	{
		String command = " ";		
		
		if (getCMB_INV_STATUS().getSelectedIndex() == 0)
		{
			command = " and DISABLE is null ";
		}
		else
		{
			command = " and DISABLE is not null ";
		}		
		
		// Example: status index 0 and an ID value of A'1 give " and DISABLE is null  and (<id
		// column> = 'A''1') ".
		if (drinkdata_objctID_Value!=null&&drinkdata_objctID_Value.length()>0)
		{
			command = command + " and ("+ qz_obj.getdrinkdata_objctID_Name()+" = '" + sqlLiteral(drinkdata_objctID_Value) + "') ";		
		}
		if (VSCHIENE!=null&&VSCHIENE.length()>0)
		{
			command = command + " and (VSCHIENE = '" + sqlLiteral(VSCHIENE) + "') ";		
		}
		if (RECHNUNGSEMPF!=null&&RECHNUNGSEMPF.length()>0)
		{
			command = command + " and (RECHNUNGSEMPF = '" + sqlLiteral(RECHNUNGSEMPF) + "') ";		
		}
		
		return command;
	}	
	
	/**
	 * Doubling each single quote keeps the value inside its SQL literal, so O'Neil becomes
	 * O''Neil; null passes through unchanged.
	 */
	private static String sqlLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	private String getProvince()
	{
		if (Province == null)
		{
			// This query has no where clause; whatever GetQueryString returns for the T_WA_TLN
			// table is cached.
			Province = databaseConnect.GetQueryString("select Province from T_WA_TLN");		
		}
		return Province;
	}
	
	private String getRegion()
	{
		if (Region == null)
		{
			Region = databaseConnect.GetQueryString("select Region from T_WA_TLN");		
		}
		return Region;
	}

	
	private String getDistrict()
	{
		if (District == null)
		{
			District = databaseConnect.GetQueryString("select District from T_WA_TLN");		
		}
		return District;
	}
	
	
	public void newDaten()
	{
		if (tableModel == null)
		{
			return;
		}
		
		Object[] temp = new Object[tableHeader.length];
		
		// With no ID there is no row to add, so the method stops before touching the table.
		String ID = getEindeutig_ID(Header_list.get(0),10,false,"");
		
		if (ID==null||ID.length()==0)
		{
			return;
		}
		
		ADR_INFO data = new ADR_INFO(String.valueOf(ID),true);
		
		//补充新增的记录
		for (int i=0;i<tableHeader.length;i++)
		{
			// Headers are matched case-insensitively; only the three location columns are
			// prefilled, and every value is also appended to data in column order.
			if (tableHeader[i].equalsIgnoreCase("省"))
			{
				temp[i] = getProvince();
			}
			else if (tableHeader[i].equalsIgnoreCase("城市"))
			{
				temp[i] = getRegion();
			}
			else if (tableHeader[i].equalsIgnoreCase("县或区"))
			{
				temp[i] = getDistrict();
			}	
			else
			{
				temp[i] = "";
			}
			data.Add_value(temp[i].toString());
		}
		
		// The first cell holds the record object rather than its text, because the first cell of a
		// row carries the record itself.
		temp[0] = data;
		
		//在table 中增加记录
		tableModel.insertRow(0, temp);
		getTable().setModel(tableModel);		

		//显示第一行记录
		SettableData(0,data);		
	}
	
	protected String getAction_name()
	{
		return "客户信息";
	}

	public void saveDaten()
	{
		saveDaten(getAction_name());
	}

	public void delDaten()
	{
		delDaten(getAction_name());
	}

	public void showdaten(String drinkdata_objctID_Value)
	{
		//清理参数
		this.VSCHIENE="";
		this.RECHNUNGSEMPF="";
		
		this.drinkdata_objctID_Value=drinkdata_objctID_Value;
		
		showdaten();
	}
	
	public void showdatenVSCHIENE(String VSCHIENE)
	{
		//清理参数
		this.drinkdata_objctID_Value="";
		this.RECHNUNGSEMPF="";
		
		this.VSCHIENE=VSCHIENE;
		
		showdaten();
	}
		
	public void showdatenRECHNUNGSEMPF(String RECHNUNGSEMPF)
	{
		//清理参数
		this.drinkdata_objctID_Value="";
		this.VSCHIENE="";
		
		this.RECHNUNGSEMPF=RECHNUNGSEMPF;
		
		showdaten();
	}
	
	private SelectQZSjDialog getselectAdr() 
	{
		return ObneRia_2.getselectAdrs();
	}
	
	/**
	 * A null Typ returns early; any value other than RE or VN adds nothing, yet setButtonEnabled
	 * still runs.
	 */
	public void newDatenD(String Typ)
	{
		if (tableModel == null)
		{
			return;
		}
		
		if (Typ == null)
		{
			return;
		}
		
		if (Typ.equalsIgnoreCase("RE"))
		{
			newDatenRE();
		}
		if (Typ.equalsIgnoreCase("VN"))
		{
			newDatenVN();
		}

		setButtonEnabled();
	}
	
	private void newDatenRE()
	{
		// The candidates are rows with an empty RECHNUNGSEMPF, excluding the row whose TLN_ADR_ID
		// equals the current RECHNUNGSEMPF value, so a customer cannot be chosen for itself.
		getselectAdr().findObj(RECHNUNGSEMPF, " and (RECHNUNGSEMPF is null " + " or RECHNUNGSEMPF= '') " 
											+ " and TLN_ADR_ID<> '"+sqlLiteral(RECHNUNGSEMPF)+"' ", "请选择客户，当前客户作为被选择客户的收发票者");   
		
		//取消了选择
		if (getselectAdr().isbAbortDialog())
		{
			return;	
		}
		else
		{
			//执行选择的地址于抬头的关联
			//select_seq地址所有栏位资料；
			//选中多笔或一笔；
			QZ_objct[] select_seq = getselectAdr().getSelectObjs();
			
			// For each selection the database is updated first, and the record is then re-read; if
			// the re-read returns null, the row is left out of the table even though the update
			// already ran.
			for (int i=0;i<select_seq.length;i++)
			{
				//SQL回写
				SQLexecute("update "+ select_seq[i].getTable_name()+ 
						" set RECHNUNGSEMPF = '"+sqlLiteral(RECHNUNGSEMPF) +"'"+
						" where TLN_ADR_ID"+ " = '"+ sqlLiteral(select_seq[i].getdrinkdata_objctID_Value()) +"' " + " ");					

				Object[] temp = new Object[tableHeader.length];
				
				//TABLE 回写，显示选择的地址数据
				QZ_objct QZ_o = getQZ_objct(select_seq[i].getdrinkdata_objctID_Value());
				
				if (QZ_o == null)
				{
					continue;
				}
				// Both the data list and the table model get the record at index 0, which keeps
				// their order matched.
				tableData_list.add(0, QZ_o);
				temp[0] = QZ_o;			
				
				//在table 中增加记录
				tableModel.insertRow(0, temp);
				getTable().setModel(tableModel);		

				//显示第一行记录
				SettableData(0,QZ_o);	
			}				
		}
	}
	
	/**
	 * Works like newDatenRE but sets the VSCHIENE field instead of RECHNUNGSEMPF.
	 */
	private void newDatenVN()
	{
		// The candidates are rows without a VSCHIENE, excluding the row whose ID equals the
		// current VSCHIENE value.
		getselectAdr().findObj(VSCHIENE, " and (VSCHIENE is null or VSCHIENE = '')  "  
											+" and TLN_ADR_ID<> '"+sqlLiteral(VSCHIENE)+"' ", "请选择客户，当前客户作为被选择客户的上级单位");   
		
		//取消了选择
		if (getselectAdr().isbAbortDialog())
		{
			return;	
		}
		else
		{
			//执行选择的地址于抬头的关联
			//select_seq地址所有栏位资料；
			//选中多笔或一笔；
			QZ_objct[] select_seq = getselectAdr().getSelectObjs();
			
			for (int i=0;i<select_seq.length;i++)
			{
				//SQL回写
				SQLexecute("update "+ select_seq[i].getTable_name()+ 
						" set VSCHIENE = '"+sqlLiteral(VSCHIENE) +"'"+
						" where TLN_ADR_ID"+ " = '"+ sqlLiteral(select_seq[i].getdrinkdata_objctID_Value()) +"' " + " ");	

				Object[] temp = new Object[tableHeader.length];
				
				//TABLE 回写，显示选择的地址数据
				QZ_objct QZ_o = getQZ_objct(select_seq[i].getdrinkdata_objctID_Value());	
				
				if (QZ_o == null)
				{
					continue;
				}				
				
				tableData_list.add(0, QZ_o);
				temp[0] = QZ_o;			
				
				//在table 中增加记录
				tableModel.insertRow(0, temp);
				getTable().setModel(tableModel);		

				//显示第一行记录
				SettableData(0,QZ_o);	
			}				
		}
	}	
	
	public void delDatenD(String Typ)
	{
		if (Typ == null)
		{
			return;
		}
		
		//table 中位置
		JTableMerkenSize Table_o = getTable();
		int row = Table_o.getSelectedRow();
		// Without a valid selected row there is nothing to unlink, so the method returns.
		if (row < 0 || row >= Table_o.getRowCount()) {
			return;
		}

		//数据所在LIST中位置
		QZ_objct data = (QZ_objct) Table_o.getValueAt(row,QZ_objct_clumn);		
		
		// Only RE or VN clears a field in the database; deltableModel_obj below removes the row
		// from the table for any non-null Typ.
		if (Typ.equalsIgnoreCase("RE"))
		{
			SQLexecute("update "+ data.getTable_name()+ 
					" set RECHNUNGSEMPF = null"+
					" where TLN_ADR_ID"+ " = '"+ sqlLiteral(data.getdrinkdata_objctID_Value())+"' " + " ");		
		}
		
		if (Typ.equalsIgnoreCase("VN"))
		{
			SQLexecute("update "+ data.getTable_name()+ 
					" set VSCHIENE      = null"+
					" where TLN_ADR_ID"+ " = '"+ sqlLiteral(data.getdrinkdata_objctID_Value()) +"' " + " ");		
		}
		
		deltableModel_obj(data, Table_o);	
	}
	public void doImput()
	{
		getimportDialg().showDialog();
		
		// The data is fetched again through finden() only when the dialog was not aborted.
		if (!getimportDialg().getisAbbrechne())
		{
			//当导入完成后刷新数据
			finden();
		}
	}
	private ImportDialog getimportDialg() {
		if (importDialg == null) {
			// Created once and reused, pairing the import transaction with the ImportADR_INFO
			// column definition.
			importDialg = new ImportDialog(mainFrame.mainFrame, "合作企业信息读入", true, new ImportTransak(databaseConnect, new ImportADR_INFO(), true));
		}
		return importDialg;
	}	
}
