/*
 * Describes partner company records for the shared object framework. It sets the table name,
 * builds the column list on first use, and names TLN_ADR_ID as the ID column. The save procedure
 * names and the sort clause are empty strings, and the detail object is null.
 */
package GUI.INFO.ADR_INFO;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import ObneRia.ObneRia_2;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作单位信息
 */
public class ADR_INFO extends QZ_objct{

	/**
	 * Passes "*" as the ID to the one-argument constructor, so both constructors share the same
	 * setup.
	 */
	public ADR_INFO() {
		this("*");
	}

	public ADR_INFO(String ID) {
		super(ID);
		DESCRIPTION_NEW = "";
		// The table name keeps its leading and trailing spaces exactly as written.
		Table_name = " T_WA_ADR_O  ";
	}

	public ADR_INFO(String ID, boolean isnew) {
		this(ID);
		// Runs after the base setup, so the flag overrides whatever the one-argument path left in
		// new_Obj.
		new_Obj = isnew;
	}
	
	public List<spalten_def> getHeader_list(int datenbank) {
		// Builds the list once and caches it in Header_list; later calls return the same list. The
		// order of the adds is the column order, with TLN_ADR_ID first.
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("TLN_ADR_ID", "客户ID", 100, false, "varchar"));
			Header_list.add(new spalten_def("NAME_1", "名称_1", 200, 60, "varchar"));
			Header_list.add(new spalten_def("NAME_2", "名称_2", 200, 60, "varchar"));
			Header_list.add(new spalten_def("KURZNAME", "名称缩写", 100, 16, "varchar"));
			// This entry takes a value from ObneRia_2.getCbBGESCH_TYP() instead of width-and-type
			// arguments. That value is read only once, when the list is first built.
			Header_list.add(new spalten_def("GESCH_TYP_CODE","企业类型代号",100,ObneRia_2.getCbBGESCH_TYP()));
			Header_list.add(new spalten_def("VSCHIENE", "上级单位ID", 100, false));
			Header_list.add(new spalten_def("RECHNUNGSEMPF", "收发票者ID", 100, false));
			Header_list.add(new spalten_def("Province", "省", 60, 60, "varchar"));
			Header_list.add(new spalten_def("Region", "城市", 60, 60, "varchar"));
			Header_list.add(new spalten_def("District", "县或区", 60, 60, "varchar"));
			Header_list.add(new spalten_def("Village_town", "乡镇街道", 60, 60, "varchar"));
			Header_list.add(new spalten_def("STRASSE_1", "道路_1", 200, 60, "varchar"));
			Header_list.add(new spalten_def("STRASSE_2", "道路_2", 200, 60, "varchar"));
			Header_list.add(new spalten_def("PLZ", "邮编", 60, 15, "varchar"));
			Header_list.add(new spalten_def("TEL_1", "电话号_1", 100, 20, "varchar"));
			Header_list.add(new spalten_def("TEL_2", "电话号_2", 100, 20, "varchar"));
			Header_list.add(new spalten_def("TELEFAX", "传真号", 100, 20, "varchar"));
			Header_list.add(new spalten_def("EMAIL", "电子邮件", 100, 50, "varchar"));
			Header_list.add(new spalten_def("URL", "网页连接", 100, 50, "varchar"));			
			Header_list.add(new spalten_def("USTID", "税号", 100, 20, "varchar"));
			Header_list.add(new spalten_def("ILN", "企业编号", 130, 13, "varchar"));
		}
		return Header_list;
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		// Returns the column name of the first header entry, not its value.
		return "TLN_ADR_ID";
	}

	/**
	 * Both save procedure names come back empty, as do the sort clause below; get1QZ_objctDetails
	 * returns null.
	 */
	public String getSaveAsSP_name() {
		return "";
	}

	public String getSaveAsSP_name_DB() {
		return "";
	}

	public QZ_objctDetails get1QZ_objctDetails() {
		return null;
	}

	public String getOrder_by() {
		return "";
	}

}
