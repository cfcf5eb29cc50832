/*
 * Hosts the company-information module inside the main frame. The constructor places the record
 * panel from getqz_objct_pln() in the centre with an info note below it. showMenuBar adds save and
 * cancel to the shared toolbar, and setButtonEnabled ties those buttons to the panel's change
 * state and the user's module right. The right is cached in a static field, so once it is
 * non-negative every instance shares it.
 */
package GUI.INFO.TLN_INFO;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

import universal.Info_pln;
import universal.MainFrame;
import universal.User_richt;
import universal.public_funktion;

public class TLN_INFOMain extends QZ_objctMain {

	private static final long serialVersionUID = 1L;
	public static final String MODULE_ID = "101";
	public static final String MODULE_NAME = "本企业信息";

	/**
	 * -1 means not yet set. getZUGRIFF_RICHT() reads the user's right for this module on first
	 * use; saving is permitted only above 0.
	 */
	private static int ZUGRIFF_RICHT = -1;

	/**
	 * Registers the module before reading the right. A negative result leaves the field below
	 * zero, so the lookup repeats on the next call.
	 */
	public static int getZUGRIFF_RICHT() {
		if (ZUGRIFF_RICHT < 0) {
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}

	public int getZUGRIFF_RICHT_obj() {
		return getZUGRIFF_RICHT();
	}
	public TLN_INFOMain(MainFrame mainFrame,
			DatabaseConnect databaseConnect) {
		super(mainFrame, databaseConnect);

		setLayout(new BorderLayout(0, 0));
		add(getqz_objct_pln(), BorderLayout.CENTER);
		
		String info_s = "本企业信息:"+public_funktion.System_lineSeparator()+"报表中显示该信息。";
		add(new Info_pln(info_s), BorderLayout.SOUTH);

		this.setVisible(true);
	}

	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {

			qz_objct_pln = new TLN_INFO_pln(this);
		}
		return qz_objct_pln;
	}
	@Override
	public void showMenuBar() {
		super.showMenuBar();
		mainFrame.getToolBar().add(getbtnsave());
		mainFrame.getToolBar().add(getbtnCancel());
		mainFrame.setDetailTitle(MODULE_NAME);
	}
	/**
	 * Rebuilds the toolbar first, then enables save only when the panel reports changes and the
	 * right is above 0. Cancel always takes the same enabled state as save.
	 */
	public void setButtonEnabled() {
		//刷新ToolBar
		showMenuBar();

		getbtnsave().setEnabled(false);
		boolean changed;
		changed = getqz_objct_pln().getChanged();
		if (changed) {
			getbtnsave().setEnabled(getZUGRIFF_RICHT() > 0);
		}
		getbtnCancel().setEnabled(getbtnsave().isEnabled());

		mainFrame.getToolBar().updateUI();
	}
	/**
	 * is_show makes the panel load its data only on the first call.
	 */
	public void showdaten() {
		if (splitPaneDividerLocation) {
			splitPaneDividerLocation = false;
		}
		if(!is_show) {
			getqz_objct_pln().showdaten();
			is_show = true;
		}
	}
	
}
