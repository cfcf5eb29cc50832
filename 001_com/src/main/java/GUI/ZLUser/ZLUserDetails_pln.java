/*
 * Detail table of a user's module rights. new_Row opens SelectModulesDialog for the current user.
 * For each module checked there, it inserts a right row with value 0, reads that row back with the
 * detail query, and adds it to both the master object's detail list and the table.
 * setButtonEnabled enables the delete button passed in by ZLUserMain only while a row is selected.
 */
package GUI.ZLUser;

import VELDEVO.QZ_objctDetails;
import VELDEVO.QZ_objctDetails_pln;

import java.awt.BorderLayout;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;

public class ZLUserDetails_pln extends QZ_objctDetails_pln {
	private static final long serialVersionUID = 1L;
	/**
	 * Created on first use and then reused, so later runs show the same dialog again.
	 */
	private SelectModulesDialog selectObj = null;

	private JButton btnloeschen_D = null;

	public ZLUserDetails_pln(ZLUserMain mainFrame, JButton btnloeschen_D) {

		this.mainFrame = mainFrame;
		this.btnloeschen_D = btnloeschen_D;

		qz_objctDetails = new ZLUserDetails("");

		setLayout(new BorderLayout(0, 0));
		add(getobjctDetail_Center_pnl(), BorderLayout.CENTER);

		setVisible(true);
	}

	private SelectModulesDialog getselectObj() {
		if (selectObj == null) {
			selectObj = new SelectModulesDialog(mainFrame.mainFrame,
					mainFrame.getdatabaseConnect(), true);
		}

		return selectObj;
	}

	@Override
	public void new_Row() {
		// Without a table model nothing is loaded, so adding stops before the dialog opens.
		if (tableModel == null) {
			return;
		}

		getselectObj().findTLN(data_M.getdrinkdata_objctID_Value());

		// Back or closing the window leaves the abort flag set, so nothing is inserted.
		if (getselectObj().isbAbortDialog()) {
			return;
		}

		String[] select_Objs = getselectObj().getSelectObj();

		for (int i = 0; i < select_Objs.length; i++) {
			newDateObj(select_Objs[i]);
		}

		// Called once, after every selected module has been inserted.
		checkForChange();
	}

	private void newDateObj(String MODULE_ID) {
		// Hochkommas in Werten verdoppeln
		String usrId = String.valueOf(data_M.getdrinkdata_objctID_Value()).replace("'", "''");
		String moduleId = String.valueOf(MODULE_ID).replace("'", "''");

		// Auswahl hinzufügen
		String command = " INSERT INTO " + qz_objctDetails.getTable_name()
				+ " (USR_ID,MODULE_ID,ZUGRIFF_RICHT) " + " values ('"
				+ usrId + "','" + moduleId
				+ "',0) ";
		// The insert runs at once against the database instead of waiting for a save.
		mainFrame.getdatabaseConnect().execute(command);

		// Reads the new row back so the subquery columns (module name and remark) come from the
		// database.
		command = "select " + qz_objctDetails.getSelectSpalten_SQL()
				+ " from " + qz_objctDetails.getTable_name() + " where "
				+ qz_objctDetails.getdrinkdata_objctID_Name() + " = '"
				+ usrId + "'  " + " and "
				+ qz_objctDetails.getDetailID_Name() + " = '" + moduleId
				+ "'   ";

		ResultSet rs = executeQuery(command);
		try {
			if (rs.next()) {
				QZ_objctDetails new_Details = getQZ_objctDetails(rs);
				// 旧数据赋值
				new_Details.copy_to_old();

				// in details list hinzufügen
				data_M.Add_value(new_Details);

				// in die Tabelle übernehmen
				SettableData(0, new_Details);

				// 表格刷新
				getTable().setModel(tableModel);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setButtonEnabled() {
		if (btnloeschen_D != null) {
			int row = getTable().getSelectedRow();
			// Enabled only for a valid selected row; -1 (no selection) disables delete.
			if (row >= 0 && row < getTable().getRowCount()) {
				btnloeschen_D.setEnabled(true);
			} else {
				btnloeschen_D.setEnabled(false);
			}
		}
	}

}
