/*
 * Describes the detail lines of a profit record, stored in T_Store_profit_D_H with one row per
 * article under a profit_ID. The column list is built once and then cached. The detail key is
 * ART_ID, read from the second stored value, and rows are sorted by ART_ID.
 */
package GUI.LAGER.Store_profit;

import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class Store_profitDetails extends QZ_objctDetails{  
  public Store_profitDetails() {
    this("*");
  }
  
  public Store_profitDetails(String ID) {
    super(ID);
    Table_name =" T_Store_profit_D_H ";
  }

  public List<spalten_def> getHeader_list(int datenbank) {
    if (Header_list == null) {
      Header_list = new ArrayList<spalten_def>();
      Header_list.add(new spalten_def("profit_ID","损益单号",120,false,"varchar"));
      Header_list.add(new spalten_def("ART_ID","产品ID",120,15,"varchar"));
      // A correlated subquery reads the article name from T_WA_ART_O for each row, so the name is
      // not a stored field of the detail table.
      Header_list.add(new spalten_def("(select NAME from T_WA_ART_O t where t.ART_ID = T_Store_profit_D_H.ART_ID)","产品说明",200,false));
      Header_list.add(new spalten_def("PCS","数量",100,15, "numeric"));
    }
    return Header_list;
  }
  
  public String getdrinkdata_objctID_Name() {
    return "profit_ID";
  }

  public String getDetailID_Name() {
    return "ART_ID";
  }
  @Override
  public String getDetailID_Value() {
    // Index 1 is the ART_ID column, the second entry in the header list.
    return getSP_value(1);
  }

	public String getOrder_by() {
		return " order by ART_ID ";
	}  
}
