/*
 * Describes the manufacturer table T_WA_HS for the object framework. Its columns are ID, a Y/N
 * status picked from a combo box, name and memo. Two export columns are added when
 * ObneRia_2.getYSPORT() is true. Rows are sorted by HS_ID.
 */
package GUI.INFO.HS_INFO;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import ObneRia.ObneRia_2;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class HS_INFO extends QZ_objct
{
	public HS_INFO()		{this("*");}
	public HS_INFO(String ID){super(ID);DESCRIPTION_NEW = "";	Table_name=" T_WA_HS  ";	}
	/**
	 * new_Obj marks an object created in the UI and not yet saved.
	 */
	public HS_INFO(String ID,boolean new_HS_INFO){this(ID);new_Obj = new_HS_INFO;}
	
	@Override
	public List<spalten_def> getHeader_list(int datenbank)
	{
		if (Header_list==null)
		{
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("HS_ID"			,"生产商ID"		,150			,false,"varchar"));
			Header_list.add(new spalten_def("STATUS"		,"启用"			,70				,getCbBAktiv()));
			Header_list.add(new spalten_def("NAME"			,"名称"			,400			,100	,"varchar"));
			Header_list.add(new spalten_def("MEMO"			,"备注"			,400			,100	,"varchar"));
			// The YS columns are added only if the flag is set on the first call, because the list
			// is built once and then cached.
			if (ObneRia_2.getYSPORT()) {
				Header_list.add(new spalten_def("YS_ID"			,"饮数地址ID"		,100			,10 ,"varchar"));
				Header_list.add(new spalten_def("EXPORT"		,"是否输出"		,70				,getCMB_YN()));
			}
		}
		return Header_list;
	}
	
	/**
	 * Static, so one combo box instance serves as the STATUS editor for every HS_INFO.
	 */
	private static JComboBox<String> CbBAktiv = null;
	private static JComboBox<String> getCbBAktiv()	{if(CbBAktiv == null){CbBAktiv = new JComboBox<String>();CbBAktiv.addItem("Y");CbBAktiv.addItem("N");}return CbBAktiv;	}

	@Override
	public String getdrinkdata_objctID_Name(){return "HS_ID";}
	@Override
	public String getSaveAsSP_name(){return "";}
	@Override
	public String getSaveAsSP_name_DB(){return "";}
	
	@Override
	public QZ_objctDetails get1QZ_objctDetails() { return null; }
	@Override
	public String getOrder_by(){return " order by HS_ID ";}
}
