/*
 * Same address selection over T_WA_ADR_O as SelectADR, used by ObneRia_2's invoice-holder dialog.
 * It puts a boolean tick column, filled with the constant 'false', in front of ADR_INFO's columns.
 * Because of that extra column, its text comes from column 1.
 */
package ObneRia;

import GUI.INFO.ADR_INFO.ADR_INFO;

import VELDEVO.QZ_objctDetails;
import VELDEVO.SelectQZ;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class SelectADRs extends SelectQZ {

    public SelectADRs() {
        this("*");
    }

    public SelectADRs(String ID) {
        super(ID);
        Table_name = " T_WA_ADR_O ";
        TargetTable_name = "";
        Target_DB_SPNAME = "";
        source_DB_SPNAME = "";
        Target_AND = "";
    }

    public SelectADRs(String ID, boolean new_Obj) {
        this(ID);
        this.new_Obj = new_Obj;
    }

    /**
     * Built once and cached: the tick column comes first, then ADR_INFO's columns in their order.
     */
    public List<spalten_def> getHeader_list(int datenbank) {
        if (Header_list == null) {
            Header_list = new ArrayList<spalten_def>(); 
            Header_list.add(new spalten_def("'false'", "选择", 80, 10, "boolean"));
            ADR_INFO adr = new ADR_INFO("*");
            List<spalten_def> splist = adr.getHeader_list(datenbank);
            for (int i = 0; i < splist.size(); i++) {
                Header_list.add(splist.get(i));
            }
        }
        return Header_list;
    }

    public String toString() {
        // Index 1 skips the tick column at index 0, so this shows the same column that SelectADR
        // shows at index 0.
        return getSP_value(1);
    }

    public QZ_objctDetails get1QZ_objctDetails() {
       
        return null;
    }

    @Override
    public String getdrinkdata_objctID_Name() {
        return "TLN_ADR_ID";

    }

    @Override
    public String getSaveAsSP_name() {
        return "User Name";
    }

    @Override
    public String getSaveAsSP_name_DB() {
        return "NAME";
    }

 

}
