/*
 * Module screen for file exports. It reads the user's access right for module 106 once and caches
 * it in a static field. It hosts an EXPORT_pln list and adds two toolbar buttons that open that
 * panel's BWG and KND export dialogs. After each dialog, setButtonEnabled rebuilds the toolbar and
 * enables both buttons only when the right is above 0. showdaten loads the list only the first
 * time it is called.
 */
package GUI.INFO.EXPORT;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import universal.MainFrame;
import universal.User_richt;

public class EXPORTMain extends QZ_objctMain {

	private static final long serialVersionUID = 1L;

	public static final String MODULE_ID = "106";

	public static final String MODULE_NAME = "文件输出";
	/**
	 * Only getZUGRIFF_RICHT writes this, with the user's right for this module on first read; the
	 * export buttons are enabled only above 0.
	 */
	private static int ZUGRIFF_RICHT = -1;
	private JButton btnBWG = null;
	private JButton btnKND = null; 

	public static int getZUGRIFF_RICHT() {
		// The -1 start value means not loaded yet. Once a value of 0 or more is read, it is kept
		// for the whole program run and shared by every instance, so a later change to the user's
		// rights is not seen. A negative result is read again on each call.
		if (ZUGRIFF_RICHT < 0) {
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}

	public int getZUGRIFF_RICHT_obj() {
		return getZUGRIFF_RICHT();
	}

	public EXPORTMain(MainFrame mainFrame, DatabaseConnect databaseConnect) {
		super(mainFrame, databaseConnect);
		setLayout(new BorderLayout(0, 0));
		add(getqz_objct_pln(), BorderLayout.CENTER);
		setVisible(true);
	}

	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {
			qz_objct_pln = new EXPORT_pln(this);
		}
		return qz_objct_pln;
	}

	@Override
	public void showMenuBar() {
		super.showMenuBar();
		// The same two button instances are appended after the base toolbar, each time the menu
		// bar is shown.
		mainFrame.getToolBar().add(getbtnBWG());
		mainFrame.getToolBar().add(getbtnKND());
		mainFrame.setDetailTitle("文件输出");
	}

	private JButton getbtnBWG() {
		if (btnBWG == null) {
			btnBWG = new JButton();
			btnBWG.setIcon(new ImageIcon(getClass().getResource("/res/icon_delivery.png")));
			btnBWG.setToolTipText("输出发货出库");
			btnBWG.setPreferredSize(new Dimension(23, 23));
			btnBWG.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					((EXPORT_pln) getqz_objct_pln()).doExportBWG();
					// Runs after the modal dialog has closed, so the toolbar is rebuilt with the
					// export finished.
					setButtonEnabled();
				}
			});
		}
		return btnBWG;
	}

	private JButton getbtnKND() {
		if (btnKND == null) {
			btnKND = new JButton();
			btnKND.setIcon(
					new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/BrowseUser16.gif")));
			btnKND.setToolTipText("输出合作企业信息");
			btnKND.setPreferredSize(new Dimension(23, 23));
			btnKND.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					((EXPORT_pln) getqz_objct_pln()).doExportKND();
					setButtonEnabled();
				}
			});
		}
		return btnKND;
	}

	public void setButtonEnabled() {
		// Rebuilds the toolbar first and then sets the buttons, e.g. a right of 0 disables both.
		showMenuBar();
		getbtnBWG().setEnabled(getZUGRIFF_RICHT() > 0);
		getbtnKND().setEnabled(getZUGRIFF_RICHT() > 0);
		// Makes the toolbar redraw with the buttons it was just given.
		mainFrame.getToolBar().updateUI();
	}

	public void showdaten() {
		if (splitPaneDividerLocation) {
			splitPaneDividerLocation = false;
		}
		// Loads the list only on the first call. Later calls keep the rows already shown.
		if (!is_show) {
			this.getqz_objct_pln().showdaten();
			is_show = true;
		}
	}

}
