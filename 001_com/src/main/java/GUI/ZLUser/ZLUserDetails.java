/*
 * Row type for a user's module rights in T_USR_RICHT_H: user ID, module ID and the numeric right
 * value, plus module name and remark pulled from T_MODULES_H by subqueries on MODULE_ID. Rows
 * belong to a user through USR_ID, are told apart by MODULE_ID and are sorted by it.
 */
package GUI.ZLUser;

import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class ZLUserDetails extends QZ_objctDetails {

	public ZLUserDetails() {
		this("*");
	}

	public ZLUserDetails(String ID) {
		super(ID);
		Table_name = " T_USR_RICHT_H    ";
	}

	@Override
	public List<spalten_def> getHeader_list(int datenbank) {
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("USR_ID", "用户ID", 100, false));
			Header_list.add(new spalten_def("MODULE_ID", "模块ID", 100, false));
			// A computed subquery column, so it is marked not editable like the key columns.
			Header_list.add(new spalten_def("(select MODULE_NAME from T_MODULES_H where MODULE_ID=T_USR_RICHT_H.MODULE_ID) ", "模块名称", 200,
					false));
			Header_list.add(new spalten_def("ZUGRIFF_RICHT", "权限值", 100, 15, "numeric"));
			Header_list.add(new spalten_def("(select BEZEICHNUNG from T_MODULES_H where MODULE_ID=T_USR_RICHT_H.MODULE_ID) ", "备注", 400,
					false));
		}
		return Header_list;
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		return "USR_ID";
	}

	@Override
	public String getDetailID_Name() {
		return "MODULE_ID";
	}

	@Override
	public String getDetailID_Value() {
		// Index 1 is MODULE_ID, which matches getDetailID_Name.
		return getSP_value(1);
	}

	@Override
	public String getOrder_by() {
		return " order by MODULE_ID ";
	}

}
