/*
 * Describes a delivery header row in T_delivery_H. It lists the shown columns, with subqueries
 * that fetch each party's name from T_WA_ADR_O, and marks three required fields. A shared combo
 * box holds the sale types, and getters read the party IDs by column position. getHeader_list also
 * prepares an UPDATE that derives JAHR_MONAT from the delivery date for the chosen database.
 * get1QZ_objctDetails links the header to its deliveryDetails lines through delivery_ID.
 */
package GUI.LAGER.delivery;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class delivery extends QZ_objct {

	public delivery() {
		this("*");
	}

	public delivery(String ID) {
		super(ID);
		DESCRIPTION_NEW = "";
		Table_name = " T_delivery_H  ";
		// These required names are database columns that also appear in the header list built
		// below.
		NOTNULLSP_list = new ArrayList<String>();
		NOTNULLSP_list.add("ABS_TYP");
		NOTNULLSP_list.add("WARENEMPF");
		NOTNULLSP_list.add("RECHNUNGSEMPF");

	}
	

	public delivery(String ID, boolean new_Obj) {
		this(ID) ;
		this.new_Obj = new_Obj ;
	}

	@Override
	public List<spalten_def> getHeader_list(int datenbank) {
		if (Header_list == null) {
			// Datenbank is stored only on the first call, when the list is built; later calls keep
			// both the first value and the first list.
			Datenbank = datenbank;
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("delivery_ID", "发货单号", 100, false,"varchar"));
			Header_list.add(new spalten_def("ABS_TYP", "销售类型", 100, getCbBABS_TYP()));
			Header_list.add(new spalten_def("WARENEMPF", "收货者ID", 100, 10,"varchar"));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = Warenempf)", "收货者", 200, false));
			Header_list.add(new spalten_def("delivery_Date", "发货日期", 100, 10,"DATE"));
			Header_list.add(new spalten_def("RECHNUNGSEMPF", "收发票者ID", 100, 10,"varchar"));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = T_delivery_H.RECHNUNGSEMPF)", "收发票者", 200, false));						
			Header_list.add(new spalten_def("AUSLIEFERER", "送货者ID",100, 10,"varchar"));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = AUSLIEFERER)", "送货者", 200, false));
			Header_list.add(new spalten_def("AUSLIEFLAGER", "发货仓库ID", 100, 10,"varchar"));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = AUSLIEFLAGER)", "发货仓库", 200, false));
			Header_list.add(new spalten_def("BEZEICHNUNG", "备注", 300, 200,"varchar"));
			
			updateSQL_list = new ArrayList<String>() ;
			// JAHR_MONAT is year*100+month, so month 7 of year Y gives Y*100+7. SQL Server falls
			// back to the current date when delivery_Date is null. #drinkdata_objctID# stays as a
			// placeholder in the string.
			if (datenbank == 1) {// SQL Server
				updateSQL_list.add("UPDATE " + Table_name
									+" SET JAHR_MONAT         = YEAR(isnull(delivery_Date  ,getdate()))*100+month(isnull(delivery_Date  ,getdate()))    "
									+ "WHERE delivery_ID = '#drinkdata_objctID#' "
									);
			} else if (datenbank == 2) {// sqlite
				// This sqlite form has no null fallback, and any datenbank value other than 1 or 2
				// leaves updateSQL_list empty.
				updateSQL_list.add("UPDATE " + Table_name
									+" SET JAHR_MONAT         = strftime('%Y',delivery_Date  ) *100+ strftime('%m', delivery_Date  )   "
									+ "WHERE delivery_ID = '#drinkdata_objctID#' "
									);
			}
		}
		return Header_list;
	}
	
	/**
	 * These positions follow the column order in getHeader_list, counting from 0: WARENEMPF 2,
	 * RECHNUNGSEMPF 5, AUSLIEFERER 7 and AUSLIEFLAGER 9. Adding or moving a header column shifts
	 * them.
	 */
	public int getWARENEMPF_pos() {
		return 2 ;
	}
	
	public int getRECHNUNGSEMPF_pos() {
		return 5 ;
	}
	
	public int getAUSLIEFERER_pos() {
		return 7 ;
	}
	
	public int getAUSLIEFLAGER_pos() {
		return 9 ;
	}


	public String getRECHNUNGSEMPF(){
		return getSP_value(getRECHNUNGSEMPF_pos());
	}
	
	public String getWARENEMPF(){
		return getSP_value(getWARENEMPF_pos());
	}
	
	public String getAUSLIEFERER(){
		return getSP_value(getAUSLIEFERER_pos());
	}
	
	public String getAUSLIEFLAGER(){
		return getSP_value(getAUSLIEFLAGER_pos());
	}
	
	/**
	 * One static combo box shared by every delivery instance, created on first use.
	 */
	private static JComboBox<String> CbBABS_TYP = null;

	private static JComboBox<String> getCbBABS_TYP() {
		if (CbBABS_TYP == null) {
			CbBABS_TYP = new JComboBox<String>();
			CbBABS_TYP.addItem("普通销售");
			CbBABS_TYP.addItem("免费赠送");
			CbBABS_TYP.addItem("特价销售");
		}
		return CbBABS_TYP;
	}
	
	@Override
	public String getdrinkdata_objctID_Name() {
		return "delivery_ID";
	}

	@Override
	public String getSaveAsSP_name() {
		return "输入发货单号";
	}

	@Override
	public String getSaveAsSP_name_DB() {
		return "delivery_ID";
	}

	@Override
	public QZ_objctDetails get1QZ_objctDetails() {
		// Detail lines are built for this header's current delivery_ID value.
		return new deliveryDetails(getdrinkdata_objctID_Value());
	}


}
