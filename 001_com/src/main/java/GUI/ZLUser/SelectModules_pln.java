/*
 * Table panel listing the modules in T_MODULES_H that the current user does not hold yet, with a
 * checkbox in column 0 and the SelectModules row object in column 1. New, save and delete do
 * nothing, so only the checkboxes change. The selection helpers read column 0 as text,
 * upper-cased, and compare it with TRUE or FALSE.
 */
package GUI.ZLUser;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

public class SelectModules_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;

	private String ZLUser_ID = "";

	/**
	 * Appended to the list query; it drops every module that already has a T_USR_RICHT_H row for
	 * ZLUser_ID. Single quotes are doubled, e.g. a'b becomes a''b.
	 */
	@Override
	protected String getWhere2() {
		return "  and not exists (select 1 from T_USR_RICHT_H   where MODULE_ID = T_MODULES_H.MODULE_ID   and  USR_ID = '"
				+ String.valueOf(ZLUser_ID).replace("'", "''") + "' ) ";
	}

	public SelectModules_pln(QZ_objctMain mainFrame) {
		this.mainFrame = mainFrame;
		databaseConnect = mainFrame.getdatabaseConnect();

		QZ_objct_clumn = 1;

		qz_obj = new SelectModules("*");
		pnl_top_zahl = 2;
		Editable = true;
		ExcelSave_B = false;

		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);

	}

	@Override
	public void newDaten() {
	}

	@Override
	public void saveDaten() {
	}

	@Override
	public void delDaten() {
	}

	@Override
	public boolean isDatenNull() {
		// keine Daten geladen
		if ((tableData_list.size() == 0)) {
			return true;
		}

		return false;
	}

	public boolean hasSelection() {
		for (int i = 0; i < getTable().getRowCount(); i++) {
			// Upper-casing the cell text lets both a Boolean true and the string "true" match.
			String Bearbeiten = getTable().getValueAt(i, 0).toString()
					.toUpperCase();
			if (Bearbeiten.equals("TRUE")) {
				return true;
			}
		}
		return false;
	}

	public boolean hasNotSelection() {
		for (int i = 0; i < getTable().getRowCount(); i++) {
			String Bearbeiten = getTable().getValueAt(i, 0).toString()
					.toUpperCase();
			if (Bearbeiten.equals("FALSE")) {
				return true;
			}
		}
		return false;
	}

	public boolean IsLeer() {
		if (getTable().getRowCount() == 0) {
			return true;
		}
		return false;
	}

	public void setwaehlen(boolean waehlen) {
		for (int i = 0; i < getTable().getRowCount(); i++) {
			// Autoboxing stores Boolean objects, which the helpers read back through toString.
			getTable().setValueAt(waehlen, i, 0);
		}
	}

	public void showdaten(String ZLUser_ID) {
		// Stored before finden so that getWhere2 uses this ID in the new query.
		this.ZLUser_ID = ZLUser_ID;
		finden();
	}

	public String[] getSelectObj() {

		// Two passes: the first counts the checked rows to size the array, the second fills it.
		// Example: rows checked true, false, true give an array of length 2 holding the IDs of
		// rows 0 and 2, in table order.
		int sel_count = 0;

		for (int i = 0; i < getTable().getRowCount(); i++) {
			String Bearbeiten = getTable().getValueAt(i, 0).toString()
					.toUpperCase();
			if (Bearbeiten.equals("TRUE")) {
				sel_count++;
			}
		}

		String[] SelectObj = new String[sel_count];

		sel_count = 0;
		for (int i = 0; i < getTable().getRowCount(); i++) {
			String Bearbeiten = getTable().getValueAt(i, 0).toString()
					.toUpperCase();
			if (Bearbeiten.equals("TRUE")) {
				// Column 1 holds the SelectModules row object, which carries the key value.
				SelectModules select_obj = (SelectModules) getTable()
						.getValueAt(i, 1);
				SelectObj[sel_count] = select_obj.getdrinkdata_objctID_Value();
				sel_count++;
			}
		}

		return SelectObj;
	}
}
