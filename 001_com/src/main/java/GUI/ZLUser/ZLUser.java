/*
 * Row type for users in T_USR: user ID, name, and an active flag edited through a yes/no choice,
 * keyed by USR_ID. get1QZ_objctDetails links each user to a ZLUserDetails built from that user's
 * ID, which lists the user's module rights.
 */
package GUI.ZLUser;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objctDetails;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

public class ZLUser extends QZ_objct {

	public ZLUser() {
		this("*");
	}

	public ZLUser(String ID) {
		super(ID);
		Table_name = " T_USR  ";
	}

	public ZLUser(String ID, boolean new_Obj) {
		this(ID);
		this.new_Obj = new_Obj;
	}

	@Override
	public List<spalten_def> getHeader_list(int datenbank) {
		if (Header_list == null) {
			Header_list = new ArrayList<spalten_def>();
			Header_list.add(new spalten_def("USR_ID", "用户ID", 100, false));
			Header_list.add(new spalten_def("NAME", "名称", 200, 80, "varchar"));
			Header_list.add(new spalten_def("ZUGRIFF_RIGHT", "激活", 40, getCMB_YN()));
		}
		return Header_list;
	}

	@Override
	public String getdrinkdata_objctID_Name() {
		return "USR_ID";
	}

	@Override
	public String getSaveAsSP_name() {
		return "名称";
	}

	@Override
	public String getSaveAsSP_name_DB() {
		return "NAME";
	}

	@Override
	public QZ_objctDetails get1QZ_objctDetails() {
		return new ZLUserDetails(getdrinkdata_objctID_Value());
	}

	public String getNAME() {
		// Header index 1 is NAME.
		return getSP_value(1);
	}
}
