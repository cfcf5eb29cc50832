/*
 * Describes delivery line rows in T_delivery_D_H, keyed by delivery_ID, with ART_ID as each line's
 * detail key. The columns include the article name fetched from T_WA_ART_O, a unit combo box and
 * the quantity, and lines are sorted by ART_ID.
 */
package GUI.LAGER.delivery;

import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class deliveryDetails extends QZ_objctDetails {

	public deliveryDetails() {
		this("*");
	}

	public deliveryDetails(String ID) {
		super(ID);
		Table_name = " T_delivery_D_H    ";
	}

	@Override
	public List<spalten_def> getHeader_list(int datenbank) {
		// Built once and cached, and the datenbank argument is never used.
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("delivery_ID", "发货单号", 120, false,"varchar"));
			Header_list.add(new spalten_def("ART_ID", "产品ID", 120, 15,"varchar"));
			Header_list.add(new spalten_def("(select NAME from T_WA_ART_O t where t.ART_ID = T_delivery_D_H.ART_ID)", "产品说明", 200, false));
			Header_list.add(new spalten_def("MELD_EH_CODE", "单位", 70, getCbBMELD_EH()));
			Header_list.add(new spalten_def("PCS", "数量", 100, 15,"numeric"));
		}
		return Header_list;
	}

	/**
	 * Static and shared by all instances; filled with three unit codes on first use.
	 */
	private static JComboBox<String> CbBMELD_EH = null;

	private static JComboBox<String> getCbBMELD_EH() {
		if (CbBMELD_EH == null) {
			CbBMELD_EH = new JComboBox<String>();
			CbBMELD_EH.addItem("01");
			CbBMELD_EH.addItem("02");
			CbBMELD_EH.addItem("03");
		}
		return CbBMELD_EH;
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		return  "delivery_ID"; 
	}

	@Override
	public String getDetailID_Name() {
		return "ART_ID";
	}

	@Override
	public String getDetailID_Value(){
		// Position 1 is the ART_ID column in getHeader_list, counting from 0.
		return getSP_value(1);
	}
	
	@Override
	public String getOrder_by() {
		return " order by ART_ID " ;
	}
	
}
