/*
 * Describes one row of the module picker over T_MODULES_H: a checkbox column first, then module
 * ID, module name and remark, with MODULE_ID as the key. SelectModules_pln lists these rows and
 * collects the key of every checked row.
 */
package GUI.ZLUser;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class SelectModules extends QZ_objct {

	public SelectModules() {
		this("*");
	}

	public SelectModules(String ID) {
		super(ID);
		Table_name = " T_MODULES_H ";
	}

	public SelectModules(String ID, boolean new_Obj) {
		this(ID);
		this.new_Obj = new_Obj;
	}

	@Override
	public List<spalten_def> getHeader_list(int datenbank) {
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			// The SQL literal 'true' is selected as a boolean column, so every row starts out
			// checked when the list is loaded.
			Header_list.add(new spalten_def("'true'", "选择", 80, 10, "boolean"));
			Header_list.add(new spalten_def("MODULE_ID  ", "模块ID", 100, false));
			Header_list.add(new spalten_def("MODULE_NAME", "模块名称", 300, false));
			Header_list.add(new spalten_def("BEZEICHNUNG", "备注", 400, false));
		}
		return Header_list;
	}

	@Override
	public String toString() {
		// Header index 1 is MODULE_ID, so the table shows the module ID as this object's text.
		return getSP_value(1);
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		return "MODULE_ID";
	}

	@Override
	public String getSaveAsSP_name() {
		return "模块名称";
	}

	@Override
	public String getSaveAsSP_name_DB() {
		return "MODULE_NAME";
	}

	@Override
	public QZ_objctDetails get1QZ_objctDetails() {
		// Module rows have no child rows, so no detail object is built for them.
		return null;
	}

}
