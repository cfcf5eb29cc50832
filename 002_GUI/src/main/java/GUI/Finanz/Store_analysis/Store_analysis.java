/*
 * Describes one month-by-article stock balance row for the analysis grid. The source combines the
 * analysis table S with article data A and producer data H. The columns show opening quantity and
 * value, receipts, average price, deliveries, profit/loss quantity and closing stock, all computed
 * and written by Store_analysisMain.createMonat; this class only defines how they are read and
 * labelled.
 */
package GUI.Finanz.Store_analysis;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class Store_analysis extends QZ_objct {
	
	public Store_analysis()  {
		this( "*");
	}
	
	
	public Store_analysis(String ID) {
		super(ID);
		
		Table_name = " T_Store_analysis_H S, T_WA_ART_O A,T_WA_HS H ";
	}
	

	public List<spalten_def> getHeader_list(int datenbank) {
		// Built on the first call and kept in Header_list for later calls.
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			
			Header_list.add(new spalten_def("S_JAHR_MONAT", "月份",      80,   false));
			
			Header_list.add(new spalten_def("S_ART_ID",     "产品ID",   150,  false));
			Header_list.add(new spalten_def("H.HS_ID",      "生产商ID", 100,  false));
			Header_list.add(new spalten_def("H.NAME",       "生产商",   150,  false));
			Header_list.add(new spalten_def("A.EAN",        "商品条码", 120,  false));
			Header_list.add(new spalten_def("A.NAME",       "产品说明", 300,  false));
			
			Header_list.add(new spalten_def("Start_PCS",    "起始数量",  80,  false));
			Header_list.add(new spalten_def("Start_sum",    "起始金额",  80, 15, "numeric"));
			
			Header_list.add(new spalten_def("voucher_PCS",  "入库数量",  80,  false));
			Header_list.add(new spalten_def("voucher_sum",  "入库金额",  80, 15, "numeric"));
			
			Header_list.add(new spalten_def("PREISE",       "库存均价",  80,  false));
			
			Header_list.add(new spalten_def("delivery_PCS", "出库数量",  80,  false));
			Header_list.add(new spalten_def("Gewinn_PCS",   "损益数量",  80,  false));
			
			Header_list.add(new spalten_def("End_PCS",   "结余数量",  80,  false));
			
			// Closing value is computed in the query rather than stored: e.g. End_PCS 6 at PREISE
			// 2.67 gives 16.02.
			Header_list.add(new spalten_def("round(End_PCS*PREISE,2)",   "结余金额",  80,  false, "numeric"));
		}
		return Header_list;
	}
	
	
	@Override
	public String getdrinkdata_objctID_Name() {
		// The month column; Store_ORDER_pln reads this value from the selected row as its month
		// filter.
		return "S_JAHR_MONAT";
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
		return "";
	}
	

	
}
