/*
 * Describes the received-order detail rows for the stock analysis. The query source pairs order
 * headers (alias M) with order lines (alias D), and the columns and sort feed the grid in
 * Store_ORDER_pln, whose filter supplies the M/D join on Order_ID and the month and article
 * restriction.
 */
package GUI.Finanz.Store_analysis;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class Store_ORDER extends QZ_objct {
	
	public Store_ORDER()  {
		this( "*");
	}
	
	
	public Store_ORDER(String ID) {
		super(ID);
		
		Table_name = " T_Order_H M,T_Order_D_H  D ";
	}
	
	public Store_ORDER(String ID,boolean new_Store_ORDER ) {
		this(ID);
		new_Obj = new_Store_ORDER;
	}
	
	public List<spalten_def> getHeader_list(int datenbank) {
		// Built on the first call and kept in Header_list, so later calls return that same list.
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			
			Header_list.add(new spalten_def("JAHR_MONAT_Receive", "入库月份",   100,  false, "varchar"));
			Header_list.add(new spalten_def("Receive_Date",       "到货日期",   100,  false));
			// Qualified with M because both joined tables have an Order_ID column, as the join in
			// Store_ORDER_pln shows.
			Header_list.add(new spalten_def("M.Order_ID",         "订单号",     120,  false, "varchar"));
			
			
			Header_list.add(new spalten_def("PCS_01",             "数量(01) ",  100,  false));
			Header_list.add(new spalten_def("PREISE",             "进货单价",  100, 15, "numeric"));
			Header_list.add(new spalten_def("COST",               "金额",  100,  false));
			
			Header_list.add(new spalten_def("Other_COST",         "其他费用",  100, 15, "numeric"));
		}
		return Header_list;
	}
	
	
	@Override
	public String getdrinkdata_objctID_Name() {
		return "JAHR_MONAT_Receive";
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
	public String getOrder_by() {
		return " order by Receive_Date ";
	}
	

	
}
