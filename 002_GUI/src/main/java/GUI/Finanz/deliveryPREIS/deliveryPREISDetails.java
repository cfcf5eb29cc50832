/*
 * Describes one line of a delivery note in T_delivery_D_H, keyed by ART_ID and sorted by it. Each
 * line has quantity, unit price and a rounded amount column. Only the price column has an edit
 * width. setSP_value keeps the amount in step with the quantity and the price.
 */
package GUI.Finanz.deliveryPREIS;

import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class deliveryPREISDetails extends QZ_objctDetails {
	
	public deliveryPREISDetails() {
		this("*");
	}
	
	public deliveryPREISDetails(String ID) {
		super(ID);
		Table_name=" T_delivery_D_H    ";
	}


	/**
	 * Unlike the header, this ignores datenbank. Indexes used elsewhere are 1 ART_ID, 5 PCS_01, 6
	 * PREISE and 7 the amount.
	 */
	public List<spalten_def> getHeader_list(int datenbank) {
		
		
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("delivery_ID","发货单号",120,false,"varchar"));
			Header_list.add(new spalten_def("ART_ID","产品ID",120,false));
			Header_list.add(new spalten_def("(select NAME from T_WA_ART_O t where t.ART_ID = T_delivery_D_H.ART_ID)","产品说明",200,false));
			Header_list.add(new spalten_def("MELD_EH_CODE","单位",70,false));
			Header_list.add(new spalten_def("PCS","数量",100,false));
			Header_list.add(new spalten_def("PCS_01","数量(01) ",100,false));
			Header_list.add(new spalten_def("PREISE","卖出单价",100,15,"numeric"));
			Header_list.add(new spalten_def("ROUND(PCS_01*PREISE,2)","金额",100,false));
		}
		return Header_list;
	}
	
	/**
	 * Rounds PCS_01 × PREISE to two decimals: 3 × 1.235 = 3.705, ×100 = 370.5, Math.round gives
	 * 371, and /100 gives 3.71. If either value is missing, the amount becomes "0".
	 */
	public void setSP_value(){
		String PCS_01 = getSP_value(5);
		String PREISE = getSP_value(6);
		if (PCS_01 != null && PCS_01.length() > 0 && PREISE != null && PREISE.length()>0) {
			setSP_value(7, String.valueOf(Math.round(Double.valueOf(PCS_01) * Double.valueOf(PREISE)*100)/(double)100));
		} else {
			setSP_value(7, "0");
		}
	}
	
		
	public String getdrinkdata_objctID_Name() {
		return "delivery_ID";
	}
	
	
	public String getDetailID_Name() {
		return "ART_ID";
	}

	
	public String getDetailID_Value() {
		return getSP_value(1);
	}
	
	public String getOrder_by(){
    	return " order by ART_ID ";
    }

}
