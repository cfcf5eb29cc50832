/*
 * Read-only list panel over the EXPORT log rows. Each export dialog is created on first use with
 * an ExportTransak that wraps FileBWG or FileKND. When the dialog's isAbbrechne flag is false
 * after it closes, the new action's row is put at the top of the list.
 */
package GUI.INFO.EXPORT;

import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

public class EXPORT_pln extends QZ_objct_pln {

	private static final long serialVersionUID = 1L;
	
	private ExportDialog ExportKND = null;
	private ExportDialogBWG ExportBWG = null;

	public EXPORT_pln(EXPORTMain mainFrame) {
		this.mainFrame = mainFrame;
		databaseConnect = mainFrame.getdatabaseConnect();
		qz_obj = new EXPORT("*");
		pnl_top_zahl = 4;
		// Together with the empty saveDaten and delDaten below, the panel writes nothing back to
		// the database.
		Editable = false;
		setLayout(new BorderLayout(0, 0));
		add(getpnl_Obj_main(), BorderLayout.CENTER);
	}

	/**
	 * Joins the log header to TT_ACTION_GP, as Table_name does.
	 */
	protected String getWhere2() {
		return " and E.ACTION = A.ACTION  ";
	}

	public void saveDaten() {
	}

	public void delDaten() {
	}
	
	private ExportDialogBWG getExportBWG() {
		if (ExportBWG == null) {
			ExportBWG = new ExportDialogBWG(mainFrame.mainFrame, "输出发货出库", true,
					new ExportTransak(databaseConnect, new FileBWG(), true));
		}
		return ExportBWG;
	}

	public void doExportBWG() {
		getExportBWG().showDialog();
		// showDialog returns only after the modal dialog closes, so the flag and action ID read
		// here belong to that run.
		if (!getExportBWG().isAbbrechne) {
			newDateExport(getExportBWG().getactionID());
		}
	}


	private ExportDialog getExportKND() {

		if (ExportKND == null) {
			ExportKND = new ExportDialog(mainFrame.mainFrame, "输出合作企业信息", true,
					new ExportTransak(databaseConnect, new FileKND(), true));
		}
		return ExportKND;
	}

	public void doExportKND() {
		getExportKND().showDialog();
		if (!getExportKND().isAbbrechne) {
			newDateExport(getExportKND().getactionID());
		}
	}
	
	private void newDateExport(String actionID) {
		// The loaded object goes first in tableData_list and into column 0 of a new model row 0,
		// which keeps list index and table row aligned. SettableData then fills the remaining
		// cells of that row.
		Object[] temp = new Object[tableHeader.length];
		EXPORT QZ_o = (EXPORT) getQZ_objct(actionID);
		tableData_list.add(0, QZ_o);
		temp[0] = QZ_o;
		tableModel.insertRow(0, temp);
		getTable().setModel(tableModel);
		SettableData(0, QZ_o);
	}	
}
