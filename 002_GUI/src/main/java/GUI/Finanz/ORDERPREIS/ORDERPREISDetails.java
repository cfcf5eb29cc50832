/*
 * Describes one line of an order in T_Order_D_H: the product, its unit, the quantities, the
 * purchase price and a computed amount. getHeader_list fixes the slot order that setSP_value and
 * getDetailID_Value read by index. Detail rows are identified by ART_ID and listed in ART_ID
 * order.
 */
package GUI.Finanz.ORDERPREIS;

import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class ORDERPREISDetails extends QZ_objctDetails {

    // 应付
    public ORDERPREISDetails()
    {
        this("*");
    }

    // 应付
    public ORDERPREISDetails(String ID)
    {
        super(ID);

        Table_name = " T_Order_D_H    ";	// table
    }

    // getter ************************************************

    public List<spalten_def> getHeader_list(int datenbank)
    {
        // Built once; the positions here (1 ART_ID, 5 PCS_01, 6 PREISE, 7 amount) are the indexes
        // used by setSP_value, getDetailID_Value and the header's total.
        if ( Header_list == null )
        {
            Header_list  = new ArrayList<spalten_def>();
            Header_list.add(new spalten_def(  "Order_ID",              "\u8ba2\u5355\u53f7"       , 120,  false, "varchar"));
            Header_list.add(new spalten_def(  "ART_ID",                "\u4ea7\u54c1ID"       , 120,  false          ));
            Header_list.add(new spalten_def("(select NAME from T_WA_ART_O t where t.ART_ID = T_Order_D_H.ART_ID)",
                                                        "\u4ea7\u54c1\u8bf4\u660e"         , 200, false          ));
            Header_list.add(new spalten_def(  "MELD_EH_CODE",       "\u5355\u4f4d"  , 70,  false          ));
            Header_list.add(new spalten_def(  "PCS",                "\u6570\u91cf"       , 100,  false          ));
            Header_list.add(new spalten_def(  "PCS_01",          "\u6570\u91cf(01) "    , 100,  false          ));
            Header_list.add(new spalten_def(  "PREISE",            "\u8fdb\u8d27\u5355\u4ef7"    , 100,  15, "numeric"  ));
            Header_list.add(new spalten_def( "ROUND(PCS_01*PREISE,2)",  "\u91d1\u989d"    , 100,  false          ));
        }
        return Header_list;
    }

    public void setSP_value()
    {
        String PCS_01 = getSP_value(5);
        String PREISE = getSP_value(6);
        if ( PCS_01 != null && PCS_01.length() > 0
             && PREISE != null && PREISE.length() > 0
           )
        {
            // Rounds to two decimals by scaling by 100 and back. PCS_01 "3" and PREISE "0.333"
            // give 0.999; 99.9 rounds to 100, which is stored as "1.0". A non-numeric string
            // throws NumberFormatException.
            setSP_value(7,String.valueOf( Math.round( Double.valueOf(PCS_01) * Double.valueOf(PREISE)*100)/100.0) );
        }
        else
        {
            // A missing quantity or price yields "0", so the header sum counts the line as zero.
            setSP_value(7, "0" ) ;
        }
    }

    // 主表ID的字段名
    public String getdrinkdata_objctID_Name()
    {
        return "Order_ID";
    }

    public String getDetailID_Name()
    {
        return "ART_ID";
    }

    @Override
    public String getDetailID_Value()
    {
        return getSP_value(1);
    }

    public String getOrder_by()
    {
        return " order by ART_ID ";
    }

}
