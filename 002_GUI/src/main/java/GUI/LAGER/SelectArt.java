/*
 * Selectable article record over T_WA_ART_O. Its columns are a boolean selection column whose SQL
 * expression is the literal 'true', followed by every column of ART_INFO's header list. The
 * getters read values by position from the stored values.
 */
package GUI.LAGER;

import GUI.INFO.ART_INFO.ART_INFO;

import VELDEVO.QZ_objctDetails;
import VELDEVO.SelectQZ;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class SelectArt extends SelectQZ {

	public SelectArt() {
		this("*");
	}

	public SelectArt(String ID) {
		super(ID);
		Table_name = " T_WA_ART_O ";
		TargetTable_name = "";
		Target_DB_SPNAME = "";
		source_DB_SPNAME = "";
		Target_AND = "";
	}

	public SelectArt(String ID, boolean new_Obj) {
		this(ID);
		this.new_Obj = new_Obj;
	}

	/**
	 * Cached per instance. The ART_INFO column definitions follow the selection column in their
	 * own order.
	 */
	public List<spalten_def> getHeader_list(int datenbank) {
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();

			Header_list.add(new spalten_def("'true'", "选择", 80, 10, "boolean"));
			ART_INFO adr = new ART_INFO("*");
			List<spalten_def> splist = adr.getHeader_list(datenbank);
			for (int i = 0; i < splist.size(); i++) {
				Header_list.add(splist.get(i));
			}
		}
		return Header_list;
	}

	/**
	 * Returns the same positional value as getArt_ID, which is what appears when the object is
	 * shown as text.
	 */
	@Override
	public String toString() {
		return getSP_value(1);
	}

	public String getdrinkdata_objctID_Name() {
		return "ART_ID";
	}

	public String getSaveAsSP_name() {
		return "User Name";
	}

	public String getSaveAsSP_name_DB() {
		return "NAME";
	}

	public QZ_objctDetails get1QZ_objctDetails() {
		return null;
	}

	public String getArt_ID() {
		return getSP_value(1);
	}

	public String getHS_ID() {
		return getSP_value(2);
	}

	public String getArtikelbez() {
		return getSP_value(5);
	}

	public String getMELD_EH_CODE() {
		return getSP_value(7);
	}
}
