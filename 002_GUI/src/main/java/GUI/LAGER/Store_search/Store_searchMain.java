/*
 * Hosts the stock-query module: the constructor puts the Store_search_pln table in the centre and
 * a fixed read-only notice below it. showMenuBar and setButtonEnabled then drive the toolbar.
 * Access is fixed at 1 without any check. showdaten loads the table only on its first call,
 * tracked by is_show.
 */
package GUI.LAGER.Store_search;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;

import universal.Info_pln;
import universal.MainFrame;
import universal.public_funktion;

public class Store_searchMain extends QZ_objctMain {

	private static final long serialVersionUID = 1L;
	public final static String MODULE_ID = "202";
	public final static String MODULE_NAME = "库存查询";

	/**
	 * -1 means not yet set; the first call to getZUGRIFF_RICHT replaces it with 1.
	 */
	private static int ZUGRIFF_RICHT = -1;
	/**
	 * @return 返回该对象的权限。
	 */
	public static int getZUGRIFF_RICHT() {
		if (ZUGRIFF_RICHT < 0) {
			ZUGRIFF_RICHT = 1;// 不改动数据，所以不检查权限。
		}
		return ZUGRIFF_RICHT;
	}
	/**
	 *  返回权限
	 * @return 返回该对象的权限。
	 */
	@Override
	public int getZUGRIFF_RICHT_obj() {
		return getZUGRIFF_RICHT();
	}

	/**
	 * 创建库存查询面板。
	 */
	public Store_searchMain(MainFrame mainFrame, DatabaseConnect databaseConnect) {
		super(mainFrame, databaseConnect);
		setLayout(new BorderLayout(0, 0));
		add(getqz_objct_pln(), BorderLayout.CENTER);
		String info_s = "库存查询:" + public_funktion.System_lineSeparator()
				+ "该信息只供查询，不可更改。"	 +
				"数量的单位为 01：整体单位（箱，桶，等等）。";
		add(new Info_pln(info_s), BorderLayout.SOUTH);

		setVisible(true);
	}

	@Override
	protected QZ_objct_pln getqz_objct_pln() {
		// Created lazily, so the constructor and every later caller share the one panel instance.
		if (qz_objct_pln == null) {
			qz_objct_pln = new Store_search_pln(this);
		}
		return qz_objct_pln ;
	}

	@Override
	public void showMenuBar() {
		super.showMenuBar();
		mainFrame.getToolBar().add(getbtnsave());
		mainFrame.getToolBar().add(getbtnCancel());
		mainFrame.setDetailTitle("库存查询");
	}

	@Override
	public void setButtonEnabled() {
		showMenuBar();
		// Save starts disabled and is re-enabled only when the panel reports a change and access
		// is above 0; Cancel then copies Save's state, so both stay off while nothing has changed.
		getbtnsave().setEnabled(false);
		boolean changed = getqz_objct_pln().getChanged();
		if (changed) {
			getbtnsave().setEnabled(getZUGRIFF_RICHT() > 0);
		}
		getbtnCancel().setEnabled(getbtnsave().isEnabled());
		mainFrame.getToolBar().updateUI();
	}

	@Override
	public void showdaten() {
		if (splitPaneDividerLocation) {
			splitPaneDividerLocation = false;
		}
		// Once is_show is true, later calls skip the reload, so the table is queried only once per
		// panel.
		if (!is_show) {
			getqz_objct_pln().showdaten();
			is_show = true ;
		}

	}

}
