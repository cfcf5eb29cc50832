/*
 * Describes the read-only T_GESCH_TYP table for the generic object framework: its three
 * editable-text columns, its ID column GESCH_TYP_CODE, no detail object and no sort order.
 */
package GUI.INFO.GESCH_TYP_INFO;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class GESCH_TYP_INFO extends QZ_objct
{
	public GESCH_TYP_INFO() {this("*");}
	public GESCH_TYP_INFO(String ID)
	{
		super(ID);
		Table_name =" T_GESCH_TYP  ";
	}
	@Override
	public List<spalten_def> getHeader_list(int datenbank)
	{
		// The header list is built on the first call and reused after that; the datenbank argument
		// does not change it.
		if (Header_list==null)
		{
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("GESCH_TYP_CODE"	,"企业类型代号"	,120	,false	,"varchar"	));
			Header_list.add(new spalten_def("GESCH_TYP_NAME"	,"名称"			,200	,40		,"varchar"	));
			Header_list.add(new spalten_def("GESCH_TYP_MEMO"	,"备注"			,600	,200	,"varchar"	));
		}
		return Header_list;
	}
	@Override
	public String getdrinkdata_objctID_Name(){return "GESCH_TYP_CODE";}
	@Override
	public String getSaveAsSP_name(){return "";}
	@Override
	public String getSaveAsSP_name_DB(){return "";}
	
	@Override
	public QZ_objctDetails get1QZ_objctDetails() { return null; }
	
	@Override
	public String getOrder_by(){return "";}
}
