/*
 * The user list panel. It builds its data object as ZLUser("*") and creates new users by asking
 * for a unique name, padding a new ID to at least four digits and inserting the row by SQL. After
 * the insert, it reloads the stored record and places it at the top of both the data list and the
 * table. setPasswort asks for a new password for the selected user and passes it to
 * ChangePasswordDialog.updatePassword, showing the error text if that fails. Save As, save and
 * delete pass an empty string to their base-class overloads.
 */
package GUI.ZLUser;

import Datenbank.ChangePasswordDialog;

import VELDEVO.QZ_objct;
import VELDEVO.QZ_objct_pln;

import component.spalten_def;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JOptionPane;

public class ZLUser_pln extends QZ_objct_pln {
	private static final long serialVersionUID = 1L;

	public ZLUser_pln(ZLUserMain mainFrame) {
		this.mainFrame = mainFrame;
		databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj = new ZLUser("*");
		pnl_top_zahl = 2;
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
	}

	
	@Override
	public void newDaten() {
		// With no table model yet, there is no table to receive the new row, so nothing is
		// created.
		if (tableModel == null) {
			return;
		}
		spalten_def sp = Header_list.get(1);
		// The prompt is based on the second column definition; an empty result ends the method
		// without inserting anything.
		String new_NAME = getEindeutig_ID(sp, 80, false, "");
		if (new_NAME.length() == 0) {
			return;
		} else {
			String ID = getnewID();
			// Left-pads the ID with zeros to four characters; for example, "7" becomes "0007",
			// while "12345" stays unchanged.
			while (ID.length() < 4) {
				ID = "0" + ID;
			}
			newDateID_NAME(ID, new_NAME);
		}
	}

	private void newDateID_NAME(String ID, String new_NAME) {
		Object[] temp = new Object[tableHeader.length];
		// Quotes in the name are doubled for the SQL literal, so O'Neil is stored as O''Neil; the
		// PASSWORD and ZUGRIFF_RIGHT values are fixed constants.
		String command = " INSERT INTO " + qz_obj.getTable_name()
				+ " (USR_ID,NAME,PASSWORD,ZUGRIFF_RIGHT) " + " values ('" + ID
				+ "','" + new_NAME.replace("'", "''")
				+ "','3036657970566118','Y') ";
		SQLexecute(command);
		// Reads the inserted record back by its ID; if it is not found, the table is left
		// unchanged.
		QZ_objct QZ_o = getQZ_objct(ID);
		if (QZ_o != null) {
			// Inserting at index 0 in both the data list and the table model keeps row positions
			// in the two aligned.
			tableData_list.add(0, QZ_o);
			temp[0] = QZ_o;
			tableModel.insertRow(0, temp);
			this.getTable().setModel(tableModel);
			SettableData(0, QZ_o);
		}
	}

	/**
	 * 密码重置
	 */
	public boolean setPasswort() {
		mainFrame.setCursor(Cursor
				.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		int row = this.getTable().getSelectedRow();
		boolean del_b = false;
		// With no valid selection, nothing happens apart from the cursor being reset below.
		if (row < 0 || row >= getTable().getRowCount()) {
		} else {
			ZLUser sel_proj = (ZLUser) getTable().getValueAt(row, 0);
			String newPW = JOptionPane.showInputDialog(null, "请为用户("
					+ sel_proj.getNAME() + ")输入新密码 ", "密码重置?", JOptionPane.QUESTION_MESSAGE);
			// A cancelled dialog returns null and an empty entry is ignored, so neither changes
			// the password.
			if (newPW != null && newPW.length() > 0) {
				try {
					ChangePasswordDialog.updatePassword(
							sel_proj.getdrinkdata_objctID_Value(),
							sel_proj.getNAME(), newPW, databaseConnect);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(null, "密码重置失败: " + e.getMessage(),
							"密码重置", JOptionPane.ERROR_MESSAGE);
				}

			}
		}
		// Restored on every path, including after a failed update, because the exception is caught
		// above.
		mainFrame.setCursor(Cursor.getDefaultCursor());
		return del_b;
	}
	@Override
	public void saveas() {
		// Each of these three overrides delegates to a base-class overload with an empty string as
		// its argument.
		saveas("");
	}
	@Override
	public void saveDaten() {
		saveDaten("");
	}
	@Override
	public void delDaten() {
		delDaten("");
	}
}
