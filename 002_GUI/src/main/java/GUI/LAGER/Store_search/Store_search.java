/*
 * Describes a read-only stock listing that joins three tables aliased S, A and H. It names the
 * shown columns and the row key ART_ID, and returns no detail object and empty save-as and
 * ordering values.
 */
package GUI.LAGER.Store_search;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class Store_search extends QZ_objct {

	public Store_search() {
		this("*");
	}

	public Store_search(String ID) {
		super(ID);
		// The aliases S, A and H must match the prefixes in the header columns and in the join
		// clause from Store_search_pln.getWhere2.
		Table_name = " T_Store_H S, T_WA_ART_O A,T_WA_HS H ";
	}

	@Override
	public List<spalten_def> getHeader_list(int datenbank) {
		// Built once and cached, and the datenbank argument is never used, since no column differs
		// by database.
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("S.ART_ID", "产品ID", 150, false));
			Header_list.add(new spalten_def("S.PCS", "数量", 150, false));			
			Header_list.add(new spalten_def("H.HS_ID", "生产商ID", 100, false));
			Header_list.add(new spalten_def("H.NAME", "生产商", 150, false));
			Header_list.add(new spalten_def("A.EAN", "商品条码", 120, false));
			Header_list.add(new spalten_def("A.NAME", "产品说明", 300, false));
		}
		return Header_list;
	}


	@Override
	public String getdrinkdata_objctID_Name() {
		return "ART_ID";
	}

	@Override
	public String getSaveAsSP_name() {
		return "";
	}

	@Override
	public String getSaveAsSP_name_DB() {
		return "";
	}

	@Override
	public QZ_objctDetails get1QZ_objctDetails() {
		return null;
	}

	@Override
	public String getOrder_by(){
		return "" ;
	}

}
