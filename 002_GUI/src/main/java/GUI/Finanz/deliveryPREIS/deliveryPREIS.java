/*
 * Holds one delivery-note header row from T_delivery_H for the receivables screen, with its
 * columns, its edit widths and its SQL expressions. The header amount and party names come from
 * subqueries on the detail and address tables. setSP_value copies the sum of the detail rows'
 * computed amounts into the header's amount column. get1QZ_objctDetails links each header to its
 * detail rows by the delivery ID.
 */
package GUI.Finanz.deliveryPREIS;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class deliveryPREIS extends QZ_objct {

	/**
	 * Delegates with the ID "*" so that all construction goes through the one-argument
	 * constructor.
	 */
	public deliveryPREIS() {
		this("*");
	}

	public deliveryPREIS(String ID) {
		super(ID);
		DESCRIPTION_NEW="";
		Table_name=" T_delivery_H  ";
	}
	
	/**
	 * new_Obj is set after this(ID) has run, so the other constructors' setup stays the same.
	 */
	public deliveryPREIS(String ID,boolean new_Obj) {
		this(ID);
		this.new_Obj = new_Obj;
	}
	
	/**
	 * Built only on the first call and then cached, so datenbank is stored only on that call. The
	 * column order fixes the positions that getSP_value and the *_pos getters use: 2 is the summed
	 * amount, 4 RECHNUNGSEMPF, 7 WARENEMPF, 9 AUSLIEFERER and 11 AUSLIEFLAGER.
	 */
	public List<spalten_def> getHeader_list(int datenbank){
		
		if (Header_list == null) {
			Datenbank = datenbank;
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("delivery_ID","发货单号",100,false,"varchar"));
			Header_list.add(new spalten_def("Invoice_No","发票号",100,40,"verchar"));
			Header_list.add(new spalten_def("(select sum(ROUND(PCS_01*PREISE,2))  from T_delivery_D_H D where D.delivery_ID    = T_delivery_H.delivery_ID ) ","产品金额",100,false));
			Header_list.add(new spalten_def("ABS_TYP","销售类型",100,false));
			Header_list.add(new spalten_def("RECHNUNGSEMPF","收发票者ID",100,10,"varchar"));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t  where t.TLN_ADR_ID = T_delivery_H.RECHNUNGSEMPF)","收发票者",200,false));
			Header_list.add(new spalten_def("delivery_Date","发货日期",100,false,"DATE"));
			Header_list.add(new spalten_def("WARENEMPF","收货者ID",100,false));		
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = Warenempf)","收货者",200,false));
			Header_list.add(new spalten_def("AUSLIEFERER","送货者ID",100,10,"varchar"));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = AUSLIEFERER)","送货者",200,false));
			Header_list.add(new spalten_def("AUSLIEFLAGER","发货仓库ID",100,10,"varchar"));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = AUSLIEFLAGER)","发货仓库",200,false));
			Header_list.add(new spalten_def("BEZEICHNUNG","备注",300,200,"varchar"));
			// The '#drinkdata_objctID#' placeholder stands for the delivery ID, and the statement
			// sets COST on that delivery's detail rows.
			updateSQL_list = new ArrayList<String>();
			updateSQL_list.add("UPDATE T_delivery_D_H SET COST = PCS_01*PREISE    WHERE delivery_ID = '#drinkdata_objctID#' "); 
		}
		return Header_list;
		

	}

	/**
	 * These indexes must match the order of Header_list above, so a column added or moved there
	 * needs them changed.
	 */
	public int getRECHNUNGSEMPF_pos() {
		return 4;
	}
	
	public int getWARENEMPF_pos() {
		return 7;
	}
	
	public int getAUSLIEFERER_pos() {
		return 9;
	}
	
	public int getAUSLIEFLAGER_pos() {
		return 11;
	}
	
	public String getRECHNUNGSEMPF() {
		return getSP_value(getRECHNUNGSEMPF_pos());
	}

	public String getWARENEMPF() {
		return getSP_value(getWARENEMPF_pos());
	}
	
	public String getAUSLIEFERER() {
		return getSP_value(getAUSLIEFERER_pos());
	}
	

	public String getAUSLIEFLAGER() {
		return getSP_value(getAUSLIEFLAGER_pos());
	}
	
	/**
	 * Adds up column 7 of each detail row and skips null or empty values, so amounts 12.5 and 7.25
	 * put "19.75" into column 2. A non-numeric value makes Double.valueOf throw
	 * NumberFormatException, and a missing or empty detail list blanks the column.
	 */
	public void setSP_value(){
		if (Details_list != null && Details_list.size() > 0) {
			String Details_sum = "";
			double d_sum = 0;
			for(int i = 0;i<Details_list.size();i++){
				Details_sum = Details_list.get(i).getSP_value(7);
				if (Details_sum != null && Details_sum.length() > 0) {
					d_sum = d_sum + Double.valueOf(Details_sum);
				}
			}
			setSP_value(2, String.valueOf(d_sum));
		}else {
			setSP_value(2, "");
		}
	}
	
	public String getdrinkdata_objctID_Name(){
		return "delivery_ID";
	}
	
	
	
	 public String getSaveAsSP_name() { 
	        return "输入发货单号"; 
	    }
	 
	 public String getSaveAsSP_name_DB() { 
	        return "delivery_ID"; 
	    }
	 
	 public QZ_objctDetails get1QZ_objctDetails(){
	    	// The detail object is keyed by this header's own ID value.
	    	return new deliveryPREISDetails(this.getdrinkdata_objctID_Value());
	    }
}
