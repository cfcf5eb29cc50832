/*
 * Query object for delivery rows. It joins header M with detail D, supplies the column list, the
 * identifying column and the sort order, and has no detail object or save names.
 */
package GUI.Finanz.Store_analysis;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class Store_delivery extends QZ_objct {

	public Store_delivery() {
		// The default ID "*" is the same one the panels pass.
		this("*");
	}

	
	public Store_delivery(String ID) { 
		super(ID);
		Table_name = " T_delivery_H M,T_delivery_D_H  D ";
	}
	
	
	public Store_delivery(String ID, boolean new_Store_delivery) {
		this(ID);
		new_Obj = new_Store_delivery;
	}
 
	 
	
	public List<spalten_def>  getHeader_list( int datenbank) {
	  	 	// The list is built once and cached; the datenbank argument does not affect it.
	  	 	if (Header_list == null) {
	  	 		Header_list = new ArrayList<spalten_def>();
	  	 		Header_list.add(new spalten_def("JAHR_MONAT","出库月份",100,false,"varchar"));
	  	 		Header_list.add(new spalten_def("delivery_Date","发货日期",100,false));
	  	 	    Header_list.add(new spalten_def("M.delivery_ID","发货单号",120,false,"varchar"));
	  	 	    Header_list.add(new spalten_def("PCS_01","数量(01) ",100,false));
	  	 	    Header_list.add(new spalten_def("PREISE","进货单价",100,15,"numeric"));
	  	 	    Header_list.add(new spalten_def("COST","金额",100,false));
 	     	}
		 return Header_list;
	}
		
	    
	@Override
	public String  getdrinkdata_objctID_Name() {
			// JAHR_MONAT is the ID column that Store_delivery_pln reads from the selected analysis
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
		// Rows are shown in delivery-date order.
		return " order by delivery_Date " ;
	}
	
}
