/*
 * Represents one order header row in table T_Order_H and builds the grid columns that show and
 * edit it. getHeader_list runs once per instance: it defines the columns, including subselects
 * that look up the manufacturer and payee names. It also stores SQL statements that turn the order
 * and receive dates into year-month numbers, in the dialect chosen by the database flag. The
 * record ID is kept in Order_ID. get1QZ_objctDetails opens the line items whose key is this
 * header's ID value.
 */
package GUI.LAGER.ORDER;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

/**
 * 订货主表
 * 
 */
public class ORDER extends QZ_objct
{
	public ORDER()
	{
		this("*");
	}
	public ORDER (String ID)
	{
		super(ID);
		
		DESCRIPTION_NEW  = "";
		
		Table_name = " T_Order_H  ";
	}
	public ORDER (String ID,boolean new_Obj)
	{
		this(ID);
		// Applied after this(ID) runs, so it overrides whatever the base constructor set for
		// new_Obj.
		this.new_Obj =new_Obj ;
	}	
	public List<spalten_def> getHeader_list(int datenbank)
	{
		// Built only on the first call, so the datenbank value passed on later calls changes
		// nothing.
		if (Header_list==null) 
		{
			Datenbank = datenbank;
			Header_list = new ArrayList<spalten_def>();
			
			Header_list.add(new spalten_def("Order_ID", "订单号", 100, false   , "varchar" ));
			Header_list.add(new spalten_def("HS_ID", "生产商ID", 100, 10 , "varchar" ));
			// The subselect refers to T_Order_H by name, so it only works while Table_name is that
			// table.
			Header_list.add(new spalten_def("(select NAME from T_WA_HS t where t.HS_ID = T_Order_H.HS_ID)", "生产商", 200, false ));
			Header_list.add(new spalten_def("Order_Date", "订货日期", 100, 10  , "DATE"));
			Header_list.add(new spalten_def("Receive_Date", "到货日期", 100, 10 , "DATE"));
			Header_list.add(new spalten_def("Payee_ID", "收款者ID", 100, 10 , "varchar" ));
			Header_list.add(new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = Payee_ID)", "收款者", 200, false ));
						
			// A datenbank value other than 1 or 2 leaves this list empty, so no year-month columns
			// are updated.
			updateSQL_list = new ArrayList<String>();
			
			if (datenbank==1)
			{
				// Encodes the date as year*100+month: month 3 of year Y gives Y*100+3.
				// isnull/getdate fall back to today when the date is null.
				updateSQL_list.add("UPDATE "+Table_name  +" SET JAHR_MONAT         = YEAR(isnull(Order_Date  ,getdate()))*100+month(isnull(Order_Date  ,getdate()))    WHERE Order_ID = '#drinkdata_objctID#' ");
				updateSQL_list.add("UPDATE "+Table_name  +" SET JAHR_MONAT_Receive = YEAR(isnull(Receive_Date,getdate()))*100+month(isnull(Receive_Date,getdate()))    WHERE Order_ID = '#drinkdata_objctID#' ");
			}
			else if (datenbank==2)
			{
				// Same year*100+month encoding using strftime, but with no fallback, so a null
				// date leaves the column null.
				updateSQL_list.add("UPDATE "  +Table_name  +" SET JAHR_MONAT         = strftime('%Y',Order_Date  ) *100+ strftime('%m', Order_Date  )   WHERE Order_ID = '#drinkdata_objctID#' ");
				updateSQL_list.add("UPDATE "  +Table_name  +" SET JAHR_MONAT_Receive = strftime('%Y',Receive_Date) *100+ strftime('%m', Receive_Date)   WHERE Order_ID = '#drinkdata_objctID#' ");				 				
			}			
		}
		return Header_list;
	}

	@Override
	public String getdrinkdata_objctID_Name()
	{
		return "Order_ID";
	}

	public String getSaveAsSP_name()
	{
		return "输入订单";
	}

	public String getSaveAsSP_name_DB()
	{
		return "Order_ID";
	}

	public QZ_objctDetails get1QZ_objctDetails()
	{
		// The detail object is tied to the header's current ID value, so it must be requested
		// after that ID is set.
		return  new ORDERDetails(getdrinkdata_objctID_Value());
	}
}
