/*
 * Query object for store-profit rows. It joins header M with detail D, defines four display
 * columns, uses JAHR_MONAT as the ID and sorts by profit_Date.
 */
package GUI.Finanz.Store_analysis;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class Store_s_profit extends QZ_objct {

	public Store_s_profit() {
		// The default ID "*" is the same one the panels pass.
		this("*");
	}

	
	public Store_s_profit(String ID) { 
		super(ID);
		Table_name = " T_Store_profit_H M,T_Store_profit_D_H  D ";
	}
	
	
	public Store_s_profit(String ID, boolean new_Store_s_profit) {
		this(ID);
		new_Obj = new_Store_s_profit;
	}
 
	 
	
	public List<spalten_def>  getHeader_list( int datenbank) {
	  	 	// The list is built once and then reused on later calls, whatever datenbank is.
	  	 	if (Header_list == null) {
	  	 		Header_list = new ArrayList<spalten_def>();
	  	 		Header_list.add(new spalten_def("JAHR_MONAT","出库月份",100,false,"varchar"));
	  	 		Header_list.add(new spalten_def("profit_Date","发货日期",100,false));
	  	 	    Header_list.add(new spalten_def("M.profit_ID","发货单号",120,false,"varchar"));
	  	 	    Header_list.add(new spalten_def("PCS","数量(01) ",100,false));
 	     	}
		 return Header_list;
	}
		
	    
	@Override
	public String  getdrinkdata_objctID_Name() {
			// JAHR_MONAT is the ID column that Store_s_profit_pln reads from the selected analysis
			// record.
			return "JAHR_MONAT";
	}

	
	
	public String getSaveAsSP_name() {
		return "";
	}
	
	
	public  String getSaveAsSP_name_DB() {
		return "";
	}

	
	
	public QZ_objctDetails get1QZ_objctDetails() {
		return null;
	}
	
	
	
	public String getOrder_by() {
		// Rows are shown in profit-date order.
		return " order by profit_Date " ;
	}
	
}
