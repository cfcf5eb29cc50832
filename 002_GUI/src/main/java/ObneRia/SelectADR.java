/*
 * Describes a selection over address rows in T_WA_ADR_O, used by ObneRia_2's receiver dialog. It
 * reuses ADR_INFO's column list, names TLN_ADR_ID as the row ID and NAME as the save-as field, and
 * shows column 0 as its text.
 */
package ObneRia;

import GUI.INFO.ADR_INFO.ADR_INFO;

import VELDEVO.QZ_objctDetails;
import VELDEVO.SelectQZ;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class SelectADR extends SelectQZ {

    public SelectADR() {
        this("*");
    }

    /**
     * Sets the source table and empties every target-table and name setting.
     */
    public SelectADR(String ID) {
        super(ID);
        Table_name = " T_WA_ADR_O ";
        TargetTable_name = "";
        Target_DB_SPNAME = "";
        source_DB_SPNAME = "";
        Target_AND = "";
    }

    public SelectADR(String ID, boolean new_Obj) {
        this(ID);
        this.new_Obj = new_Obj;
    }

    /**
     * Copied once from ADR_INFO and cached, so datenbank only matters on the first call.
     */
    public List<spalten_def> getHeader_list(int datenbank) {
        if (Header_list == null) {
            Header_list = new ArrayList<spalten_def>();
            ADR_INFO adr = new ADR_INFO("*");
            List<spalten_def> splist = adr.getHeader_list(datenbank);
            for (int i = 0; i < splist.size(); i++) {
                Header_list.add(splist.get(i));
            }
        }
        return Header_list;
    }

    public String toString() {
        // Index 0, because this list has no extra leading column.
        return getSP_value(0);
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
