/*
 * Editable manufacturer table that hides disabled rows. A new manufacturer takes a unique ID and
 * must match an existing address row in T_WA_ADR_O with that ID. The new row is inserted at the
 * top with status Y and the address's NAME_1 as its name. Save and delete pass the type key
 * "HS_INFO" to the shared handlers.
 */
package GUI.INFO.HS_INFO;

import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

import universal.public_funktion;

public class HS_INFO_pln extends QZ_objct_pln
{
	private static final long	serialVersionUID = 1L;

	public HS_INFO_pln(HS_INFOMain mainFrame)
	{
		this.mainFrame	= mainFrame;
		databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj			= new HS_INFO("*");
		pnl_top_zahl	= 2;
		Editable		= true;
		
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
	}
	protected String getWhere2() {return " and DISABLE is null ";}
	
	@Override
	public void newDaten()
	{
		if(tableModel==null  ) {return;	}
		Object[] temp=new Object[tableHeader.length];
		// A null or empty ID ends the insert with no row added.
		String HS_INFO_ID = getEindeutig_ID(Header_list.get(0) ,10 ,false, "");
		if (HS_INFO_ID==null) {return;}
		if (HS_INFO_ID.length()==0) {return;}
		
		// quotes doubled so the ID stays a single SQL literal
		String HS_INFO_ID_SQL = HS_INFO_ID.replace("'", "''");
		
		// A manufacturer needs an address row with the same ID first; if there is none, an error
		// is shown and nothing is added.
		if ( GetQueryCount("select count(1) from T_WA_ADR_O where TLN_ADR_ID = '"+HS_INFO_ID_SQL+"'")<=0)
		{
			public_funktion.showErrorMessage("客户信息缺失" ,"请先在合作企业信息模块中建立编号为"+HS_INFO_ID+"的客户地址信息。");
			return;
		}
		
		String NAME = GetQueryString("select NAME_1 from T_WA_ADR_O where TLN_ADR_ID = '"+HS_INFO_ID_SQL+"'");
		
		HS_INFO data = new HS_INFO(HS_INFO_ID,true);
		// Fills only the columns after the fixed ones. Column 1 (status) gets "Y", the 名称 column
		// gets the address name and every other column gets "". So headers ending in 启用, 名称, 备注
		// give Y, name, "".
		for(int i = HS_INFO.FestColumZahl;i<tableHeader.length;i++)
		{
			if (i==1){temp[i]="Y";}
			else if(tableHeader[i].equalsIgnoreCase("名称"))
			{temp[i]=NAME;}
			else {temp[i]="";}
			data.Add_value(temp[i].toString());
		}
		// The object goes into column 0, where HS_INFOMain reads it back for the delete check.
		temp[0]=data;
		
		// Inserting at index 0 puts the new row at the top, and SettableData then loads it as row
		// 0.
		tableModel.insertRow(0,temp);
		getTable().setModel(tableModel);
		
		SettableData(0,data);
	}
	@Override
	public void saveDaten(){
		saveDaten("HS_INFO");
	}
	@Override
	public void delDaten(){		delDaten("HS_INFO");}
}
