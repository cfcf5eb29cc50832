/*
 * Models an order header from T_Order_H for the payables screen and links it to ORDERPREISDetails
 * rows through the Order_ID column that both classes report as their ID. getHeader_list builds the
 * column definitions once. They include subqueries for the detail amount total, the payee name and
 * the producer name, plus one update statement for detail costs. setSP_value refreshes the total
 * slot from the loaded details.
 */
package GUI.Finanz.ORDERPREIS;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class ORDERPREIS extends QZ_objct {

    // 应付
    public ORDERPREIS()
    {
        this("*");
    }

    // 应付
    public ORDERPREIS(String ID)
    {
        super(ID);

        DESCRIPTION_NEW = "";

        Table_name = " T_Order_H  ";	// table
    }

    public ORDERPREIS(String ID, boolean new_Obj)
    {
        this(ID);

        this.new_Obj = new_Obj;	//该记录是否为新记录
    }

    // getter ************************************************

    public List<spalten_def> getHeader_list(int datenbank)
    {
        // Built only on the first call; later calls return the same list and ignore datenbank, so
        // Datenbank keeps the first value passed.
        if ( Header_list == null )
        {
            Datenbank = datenbank;

            Header_list = new ArrayList<spalten_def>();
            Header_list.add( new spalten_def(  "Order_ID",                "\u8ba2\u5355\u53f7",  100,  false, "varchar"));
            Header_list.add( new spalten_def(  "Invoice_No",              "\u53d1\u7968\u53f7",  100,  40,    "verchar"));// 订单号,发票号
            // This is slot 2, which setSP_value overwrites with the summed detail amounts, so
            // entries above it must not be reordered.
            Header_list.add( new spalten_def("(select sum(ROUND(PCS_01*PREISE,2))  from T_Order_D_H D where D.Order_ID    = T_Order_H.Order_ID ) ",
                                                          "\u4ea7\u54c1\u91d1\u989d",100, false    ));
            Header_list.add( new spalten_def(  "Other_COSTSum" ,          "\u5176\u4ed6\u8d39\u7528",   100,  15,   "numeric"));// 其它费用

            Header_list.add( new spalten_def(  "Payee_ID",                "\u6536\u6b3e\u8005ID",100,  10, "varchar"));// 收款者
            Header_list.add( new spalten_def("(select NAME_1 from T_WA_ADR_O t where t.TLN_ADR_ID = Payee_ID)",
                                                          "\u6536\u6b3e\u8005", 200, false    ));

            Header_list.add( new spalten_def(  "Order_Date",              "\u8ba2\u8d27\u65e5\u671f", 100,  false, "DATE"));// 订货日期
            Header_list.add( new spalten_def(  "Receive_Date",            "\u5230\u8d27\u65e5\u671f", 100,  false, "DATE"));// 收货日期
            Header_list.add( new spalten_def(  "HS_ID",                   "\u751f\u4ea7\u5546ID",     100,  false    ));
            Header_list.add( new spalten_def("(select NAME from T_WA_HS t where t.HS_ID = T_Order_H.HS_ID)",
                                                          "\u751f\u4ea7\u5546", 200, false    ));

            updateSQL_list = new ArrayList<String>();
            // Uses the '#drinkdata_objctID#' placeholder instead of a concrete order ID, and
            // stores COST unrounded, unlike the two-decimal amount that is displayed.
            updateSQL_list.add( "UPDATE T_Order_D_H SET COST = PCS_01*PREISE "+
                                 "   WHERE Order_ID = '#drinkdata_objctID#' ");
        }
        return Header_list;
    }

    @Override
    public void setSP_value()
    {
        // Sums slot 7 of each detail, which is the rounded amount in ORDERPREISDetails. Amounts
        // "12.5", "" and "3" give "15.5" because empty values are skipped; a non-numeric value
        // makes Double.valueOf throw NumberFormatException.
        if ( Details_list != null && Details_list.size() > 0 )
        {
            String Details_sum = "";
            double d_sum       = 0;
            for (int i = 0; i < Details_list.size(); i++)
            {
                Details_sum = Details_list.get(i).getSP_value(7);
                if ( Details_sum != null && Details_sum.length() > 0 )
                {
                    d_sum += Double.valueOf(Details_sum);
                }
            }

            setSP_value(2, String.valueOf(d_sum) ) ;
        }
        else
        {
            // With no details the total is left as an empty string, not "0".
            setSP_value(2, "" ) ;
        }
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
        // The detail object is keyed by this record's Order_ID value, matching
        // getdrinkdata_objctID_Name.
        return new ORDERPREISDetails(getdrinkdata_objctID_Value());
    }

}
