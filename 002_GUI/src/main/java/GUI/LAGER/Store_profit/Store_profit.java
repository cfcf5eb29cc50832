/*
 * Describes a stock profit header record stored in T_Store_profit_H and keyed by profit_ID.
 * getHeader_list builds the column definitions once. On that same first call it also builds a
 * database-specific UPDATE that fills JAHR_MONAT from profit_Date. get1QZ_objctDetails returns a
 * Store_profitDetails bound to the current record's ID, which links a header to its detail lines.
 */
package GUI.LAGER.Store_profit;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class Store_profit extends QZ_objct {	
  
  public Store_profit() {
    this("*");
  }
  public Store_profit(String ID) {
    super(ID);
		DESCRIPTION_NEW = "";
    Table_name=" T_Store_profit_H  ";
  }
  public Store_profit(String ID,boolean new_Obj) {
    this(ID);
    this.new_Obj  = new_Obj;        
  }

  /**
   * The list is built lazily, so later calls return the cached list whatever datenbank they pass,
   * and updateSQL_list keeps the first call's database type. For a datenbank other than 1 or 2,
   * the update list stays empty.
   */
  public List<spalten_def> getHeader_list(int datenbank) {
    if(Header_list == null){      
      Datenbank = datenbank;
      Header_list = new ArrayList<spalten_def>();
      Header_list.add(new spalten_def("profit_ID","损益单号",100, false,"varchar"));
      Header_list.add(new spalten_def("profit_Date","损益日期",100,10, "DATE"));
      Header_list.add(new spalten_def("BEZEICHNUNG","备注",300,200,"varchar"));      
      updateSQL_list = new ArrayList<String>();
      // JAHR_MONAT is year*100+month, so month 7 of year Y gives Y*100+7. This branch uses
      // isnull/getdate, so a null profit_Date falls back to the current date.
      if(datenbank  == 1){
    	  updateSQL_list.add("UPDATE "+ Table_name+
    			  			" SET JAHR_MONAT         = YEAR(isnull(profit_Date  ,getdate()))*100+month(isnull(profit_Date  ,getdate()))   "+
    			  			" WHERE profit_ID = '#drinkdata_objctID#' ");
    	  
      }else if(datenbank  == 2){
    	  // This branch uses strftime and has no null fallback, so a null profit_Date yields a
    	  // null JAHR_MONAT.
    	  updateSQL_list.add("UPDATE "+ Table_name+
    			  			" SET JAHR_MONAT         = strftime('%Y',profit_Date  ) *100+ strftime('%m', profit_Date  )  "+
    			  			" WHERE profit_ID = '#drinkdata_objctID#' ");
      }
    }
    return Header_list;
  }

  @Override
  public String getdrinkdata_objctID_Name() {
    return "profit_ID";
  }

  public String getSaveAsSP_name() {
    return "输入损益单号";
  }

  public String getSaveAsSP_name_DB() {
    return "profit_ID";
  } 
 
  public QZ_objctDetails get1QZ_objctDetails(){
    return new Store_profitDetails(getdrinkdata_objctID_Value());
  }
}
