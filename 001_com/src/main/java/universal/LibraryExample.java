/*
 * Starts a MainFrame whose left menu panel and menu bar open two screens, the user list and the
 * license list, into the center panel. main registers the config file, sets the logging from it
 * and reads the language number, then builds the frame on the event dispatch thread. The
 * constructor logs in and stops the program unless the user's access right is "Y". It then gives
 * User_richt the connection and the user's sysid, and only after that adds the menu entries. Each
 * screen is created on its first opening, and the same instance is shown again after that.
 */
package universal;

import Datenbank.DatabaseConnect;
import Datenbank.DialogLogin;

import GUI.License.LicenseMain;
import GUI.ZLUser.ZLUserMain;

import VELDEVO.QZ_objctMain;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import tools.logging.OrbLogger;
import tools.settings.OrbSettings;
import tools.settings.SettingNode;

/**
 * Beispiel der Bibliothek: ein MainFrame auf der Datenbank der Einstellungen, der die
 * Benutzerverwaltung (用户管理) und die Lizenzliste (协议) öffnet.
 * Start: java ... universal.LibraryExample [WAConfig.xml]
 */
public class LibraryExample extends MainFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Not final because main replaces it with the first command-line argument before the config
	 * file is registered.
	 */
	private static String MAIN_CONFIG_FILE = "WAConfig.xml";
	private static final String LOG_FILE_APP_NAME = "LibraryExample";
	private ZLUserMain zlUserMain = null;
	private LicenseMain licenseMain = null;

	public LibraryExample(DatabaseConnect databaseConnect, int sprach) {
		super(databaseConnect, sprach, true);
		sOriginalTitle = "用户管理";
		setTitle(sOriginalTitle);

		// 用户登陆, wie im Programm: zuerst login_User/login_pw der Einstellungen, sonst der Dialog
		DialogLogin openLogin = new DialogLogin(this, sOriginalTitle + "  ", databaseConnect, false);
		// The "Allgemein" node holds the automatic login. A blank login_User goes straight to the
		// dialog, and so does a stored user whose Login_user call with the stored login_pw fails.
		SettingNode loggingSetting = OrbSettings.selectSingleSettingNode("Allgemein");
		String login_User = loggingSetting.getValue("login_User", "");
		if (login_User.trim().length() == 0
				|| !openLogin.Login_user(login_User, loggingSetting.getValue("login_pw", ""), false)) {
			openLogin.setVisible(true);
		}
		loggedInUser = openLogin.get_login_User();
		// Any right other than "Y" ends the program with exit code 0 after the message, so nothing
		// below runs for such a user.
		if (loggedInUser.getZUGRIFF_RIGHT().equals("Y") == false) {
			JOptionPane.showMessageDialog(null, "用户协议出错!\n 请跟系统管理员联系! 可以软件协议过期或用户数量已满。", "用户协议出错",
					JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		User_richt.setDatabaseConnect(databaseConnect, loggedInUser.getSysid());

		JMenu jMenu = new JMenu("用户管理");
		// Ten rows with 5 pixels between them; each addScreen call fills the next row with its
		// button.
		pnl_menu.setLayout(new GridLayout(10, 1, 0, 5));
		addScreen(jMenu, "用户管理", this::getzlUserMain);
		addScreen(jMenu, "协议", this::getlicenseMain);
		getjMenuBar1().add(jMenu);
		getjMenuBar1().updateUI();
		pnl_menu.updateUI();
	}

	/** Ein Menüpunkt und ein Knopf links, die den Bildschirm in das Centerpanel setzen. */
	private void addScreen(JMenu jMenu, String text, Supplier<QZ_objctMain> screen) {
		JMenuItem jMenuitem = new JMenuItem(text);
		// The supplier is asked on every click, so a screen's getter first runs when the user
		// opens that screen.
		jMenuitem.addActionListener(e -> showScreen(screen.get()));
		jMenu.add(jMenuitem);
		JButton button = new JButton(text);
		// The button only clicks the menu item, so both controls take the same path through
		// showScreen.
		button.addActionListener(e -> jMenuitem.doClick());
		pnl_menu.add(button);
	}

	private void showScreen(QZ_objctMain screen) {
		// The previous screen is removed first, so the center panel holds one screen at a time,
		// and a cached screen can be added again when it is reopened.
		getCenterpanel().removeAll();
		getCenterpanel().add(screen, BorderLayout.CENTER);
		screen.showMenuBar();
		screen.showdaten();
		getcontentPane().updateUI();
	}

	private ZLUserMain getzlUserMain() {
		// Created on the first call only; later calls return this same instance.
		if (zlUserMain == null) {
			zlUserMain = new ZLUserMain(this, databaseConnect);
		}
		return zlUserMain;
	}

	private LicenseMain getlicenseMain() {
		if (licenseMain == null) {
			licenseMain = new LicenseMain(this, databaseConnect);
		}
		return licenseMain;
	}

	public static void main(String[] args) {
		if (args != null && args.length > 0) {
			MAIN_CONFIG_FILE = args[0];
		}
		SwingUtilities.invokeLater(() -> {
			try {
				public_funktion.registerConfigFile(MAIN_CONFIG_FILE);
				public_funktion.setLoggingSettingsFromConfigFile("", "");
				public_funktion.setLoggingSettingApplication(LOG_FILE_APP_NAME);
				// 0 is passed as the default when the setting has no SPRACH value.
				int SPRACH = OrbSettings.selectSingleSettingNode("Allgemein").getIntValue("SPRACH", 0);
				new LibraryExample(public_funktion.getDatabaseConnect(), SPRACH);
			} catch (Exception exception) {
				exception.printStackTrace();
				OrbLogger.logError(exception);
			}
		});
	}
}
