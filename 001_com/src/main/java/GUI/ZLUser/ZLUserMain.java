/*
 * The user-management module screen, with a vertical split that shows the user list panel
 * (ZLUser_pln) above a details panel; both panels are created lazily on first access. The user's
 * access right for this module is read through User_richt and kept in a static field, and every
 * edit button is enabled only when that right is above 0. setButtonEnabled rebuilds the shared
 * toolbar each time: showMenuBar adds the master buttons, then the detail and change-password
 * buttons are added. showdaten sets the divider position and loads the list only on the first
 * call.
 */
package GUI.ZLUser;

import Datenbank.DatabaseConnect;

import VELDEVO.QZ_objctDetails_pln;
import VELDEVO.QZ_objctMain;
import VELDEVO.QZ_objct_pln;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSplitPane;

import universal.MainFrame;
import universal.User_richt;

public class ZLUserMain extends QZ_objctMain {
	private static final long serialVersionUID = 1L;
	/**
	 * The same ID is used both to register the module and to look up the user's right for it.
	 */
	public static final String MODULE_ID = "406";
	public static final String MODULE_NAME = "用户";
	// 访问权限
	private static int ZUGRIFF_RICHT = -1;
	/**
	 * The first call reads the logged-in user's right for this module (T_USR_RICHT_H); -1 when the
	 * user has none, and only a value above 0 passes the "> 0" access checks in this class.
	 */
	public static int getZUGRIFF_RICHT() {
		if (ZUGRIFF_RICHT < 0) {
			User_richt.create_moduls(MODULE_ID, MODULE_NAME);
			ZUGRIFF_RICHT = User_richt.getUserModule_richt(MODULE_ID);
		}
		return ZUGRIFF_RICHT;
	}
	@Override
	public int getZUGRIFF_RICHT_obj() {
		return getZUGRIFF_RICHT();
	}

	private JSplitPane splitPane = null;

	private JButton btnCHANGE_PASSWORD;

	public ZLUserMain(MainFrame mainFrame,DatabaseConnect databaseConnect) {
		super(mainFrame,databaseConnect);

		setLayout(new BorderLayout(0, 0));
		add(getsplitPane(), BorderLayout.CENTER);
		setVisible(true);
	}

	private JSplitPane getsplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			// "top" and "bottom" are the constraint strings JSplitPane accepts for the upper and
			// lower components.
			splitPane.add(getqz_objct_pln(), "top");
			splitPane.add(getpln_Details(), "bottom");

		}
		return splitPane;
	}

	@Override
	protected QZ_objct_pln getqz_objct_pln() {
		if (qz_objct_pln == null) {
			qz_objct_pln = new ZLUser_pln(this);
		}
		return qz_objct_pln;
	}
	@Override
	protected QZ_objctDetails_pln getpln_Details() {
		if (pln_Details == null) {
			// The details panel receives the delete-detail button owned by this screen, so both
			// work on the same button instance.
			pln_Details = new ZLUserDetails_pln(this,this.getbtnloeschen_D());
		}
		return pln_Details;
	}
	
	@Override
	public void showMenuBar() {
		super.showMenuBar();
		
		// Runs after super.showMenuBar(), so these master buttons are placed after whatever the
		// base class puts on the toolbar.
		mainFrame.getToolBar().add(getbtnnew_M());
		mainFrame.getToolBar().add(getbtnloeschen_M());
		mainFrame.getToolBar().addSeparator();
		mainFrame.getToolBar().add(getbtnsave());
		mainFrame.getToolBar().add(getbtnsaveAs());
		mainFrame.getToolBar().add(getbtnCancel());
	}

	
	/**
	 * 密码变更
	 */
	public JButton getbtnCHANGE_PASSWORD() {
		if (btnCHANGE_PASSWORD == null) {
			btnCHANGE_PASSWORD = new JButton();
			btnCHANGE_PASSWORD
					.setIcon(new ImageIcon(getClass().getResource(
							"/res/PW16.png")));
			btnCHANGE_PASSWORD.setPreferredSize(new Dimension(23, 23));
			btnCHANGE_PASSWORD.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent evt) {
							((ZLUser_pln) getqz_objct_pln()).setPasswort();
							setButtonEnabled();
						}
					});

		}
		return btnCHANGE_PASSWORD;
	}
	/* (non-Javadoc)
	 * @see VELDEVO.QZ_objctMain#setButtonEnabled()
	 */
	@Override
	public void setButtonEnabled() {
		// Every button is first reset to disabled, except New, which depends only on the right;
		// the checks below then turn back on only what the current state allows.
		this.showMenuBar();
		getbtnnew_M().setEnabled(getZUGRIFF_RICHT() > 0);
		getbtnsave().setEnabled(false);
		getbtnloeschen_M().setEnabled(false);
		getbtnnew_D().setEnabled(false);
		getbtnloeschen_D().setEnabled(false);

		boolean changed = getqz_objct_pln().getChanged();
		if (changed) {
			getbtnsave().setEnabled(getZUGRIFF_RICHT() > 0);
		}
		int selrow = getqz_objct_pln().getTable().getSelectedRow();
		// Cancel follows Save: with unsaved changes and a right of 2, both are enabled; without
		// changes, both stay disabled.
		getbtnCancel().setEnabled(getbtnsave().isEnabled() && getZUGRIFF_RICHT() > 0);
		// getSelectedRow returns -1 when no row is selected, so row-dependent buttons stay off
		// until a valid row is chosen.
		if (selrow >= 0 && selrow < getqz_objct_pln().getTable().getRowCount()) {
			getbtnloeschen_M().setEnabled(getZUGRIFF_RICHT() > 0);
			getbtnnew_D().setEnabled(getZUGRIFF_RICHT() > 0);
		}
		// Save As and change password copy the delete-master state, so they are enabled only when
		// a row is selected and the right is above 0.
		getbtnsaveAs().setEnabled(getbtnloeschen_M().isEnabled());
		getbtnCHANGE_PASSWORD().setEnabled(getbtnloeschen_M().isEnabled());

		// 设置记录按钮
		getpln_Details().setButtonEnabled();
		// Without the right, the detail and password buttons are left off the toolbar entirely
		// rather than shown disabled.
		if (getZUGRIFF_RICHT() > 0) {
			mainFrame.getToolBar().addSeparator();
			mainFrame.getToolBar().add(getbtnnew_D());
			mainFrame.getToolBar().add(getbtnloeschen_D());
		}
		mainFrame.getToolBar().addSeparator();
		if (getZUGRIFF_RICHT() > 0) {
			mainFrame.getToolBar().add(getbtnCHANGE_PASSWORD());
		}
		// 重绘
		mainFrame.getToolBar().updateUI();
	}
	@Override
	public void showdaten() {
		// The divider is placed once, at 20% of screen height; for example, a 1080-pixel screen
		// gives 216 pixels.
		if (splitPaneDividerLocation) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			getsplitPane().setDividerLocation((int) (screenSize.height * 0.2));
			splitPaneDividerLocation = false;
		}
		// is_show keeps the list from being loaded again when the screen is shown a second time.
		if (!is_show) {
			this.getqz_objct_pln().showdaten();
			is_show = true;
		}
	}
}
