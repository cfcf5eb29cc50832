/*
 * Builds and opens the main application window. The constructor sets the title and icon and logs
 * the user in, silently with the user name and password stored in the "Allgemein" settings node,
 * otherwise through the login dialog. It exits the process when the user's access flag is not "Y",
 * then fills the side menu and shows the welcome page. The side menu is an outlook bar with up to
 * three sections (base info, warehouse, finance), each also added as a menu-bar menu. The
 * warehouse and finance panels and the welcome editor are created lazily and cached in fields.
 * loadReportInfo resolves the report directory from settings and compiles the reports found there.
 */
package ObneRia;

import Datenbank.DatabaseConnect;
import Datenbank.DialogLogin;

import component.JOutlookBar;

import jasperreport.JasperReportInfo;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import tools.logging.OrbLogger;
import tools.settings.OrbSettings;
import tools.settings.SettingNode;

import universal.MainFrame;
import universal.User_richt;
import universal.public_funktion;

/**
 * 产品库存的管理基本数据
 */
public class MainFrame2 extends MainFrame {

	protected static final String XML_ELEM_REPORTSVERZEICHNIS = "Verzeichnisse/Reports/ReportsVerzeichnis";
	protected static final String EMERGENCY_PROTOCOL_FILENAME = "HM_Sicherheitsprotokoll.txt";

	private static final long serialVersionUID = 1L;
	private String Version = "V 1.0";
	private JOutlookBar outlookBar = null;

	/**
	 * The connection and language are stored before ini(true) runs and before the login dialog is
	 * built with the same connection.
	 */
	public MainFrame2(DatabaseConnect databaseConnect, int sprach) {
		super();
		B_Console = false;
		this.databaseConnect = databaseConnect;
		this.sprach = sprach;
		ini(true);
		sOriginalTitle = "YS饮料分销进销存软件" + Version;

		this.setTitle(sOriginalTitle);
		assignIcon();

		// 用户登陆
		DialogLogin openLogin = new DialogLogin(this, sOriginalTitle + "  ", databaseConnect,
				false);
		SettingNode loggingSetting = OrbSettings.selectSingleSettingNode("Allgemein");
		String login_User = loggingSetting != null ? loggingSetting.getValue("login_User", "") : "";
		String login_pw = loggingSetting != null ? loggingSetting.getValue("login_pw", "") : "";

		// Only a stored name that is non-blank after trimming triggers the silent login attempt
		// with the stored password; a failed attempt or a blank name opens the dialog instead.
		if (login_User.trim().length() > 0) {
			if (openLogin.Login_user(login_User, login_pw, false) == false) {
				openLogin.setVisible(true);
			}
		} else {
			openLogin.setVisible(true);
		}
		// 在这里，用户登陆成功
		loggedInUser = openLogin.get_login_User();

		// 用户协议过期检查
		if (loggedInUser.getZUGRIFF_RIGHT().equals("Y") == false) {
			JOptionPane.showMessageDialog(null, "用户协议出错!\n 请跟系统管理员联系! 可以软件协议过期或用户数量已满。", "用户协议出错",
					JOptionPane.ERROR_MESSAGE);
			// Ends the whole JVM, so no menu or window content is built for a user whose flag is
			// anything other than exactly "Y".
			System.exit(0);
		}
		// 主窗体显示
		User_richt.setDatabaseConnect(databaseConnect, loggedInUser.getSysid());
		setPnl_menu();

		// 欢迎窗体显示
		getjMenuWellcome().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getCenterpanel().removeAll();
				getCenterpanel().add(getwelcomeEditor(), BorderLayout.CENTER);
				getwelcomeEditor().showMenuBar();
				getwelcomeEditor().showdaten();
				getcontentPane().updateUI();
			}
		});
		// Fires the listener once so that the welcome page is the first view after login.
		getjMenuWellcome().doClick();
	}

	protected void loadReportInfo() {
		SettingNode reportDirNode = OrbSettings
				.selectSingleSettingNode(XML_ELEM_REPORTSVERZEICHNIS);
		// Without the settings node only a warning is logged and no reports are compiled; with it,
		// the configured path is made absolute against the installation path first.
		if (reportDirNode != null) {
			// 根据配置文件所在路径来补架次路径的绝对路径。
			String sReportPath = public_funktion.appendPathToInstallationPath(reportDirNode
					.getValue());
			OrbLogger.logDebug("报表目录: " + sReportPath);
			JasperReportInfo.readReportInfosAndCompile(sReportPath);
		} else {
			OrbLogger.logWarning("没有找到报表目录!");
		}
	}

	private WelcomeEditor welcomeEditor = null;

	/**
	 * This method initializes welcomeEditor
	 */
	private WelcomeEditor getwelcomeEditor() {
		// One editor is created and reused for every welcome click.
		if (welcomeEditor == null) {
			welcomeEditor = new WelcomeEditor(databaseConnect, this);
		}
		return welcomeEditor;
	}

	private void assignIcon() {
		java.net.URL iconUrl = getClass().getResource("/res/Dateibewegung1.gif");
		Image img = getToolkit().getImage(iconUrl);
		setIconImage(img);
	}

	/**
	 * BorderLayout with the bar at CENTER makes the outlook bar fill the whole menu panel.
	 */
	private void setPnl_menu() {
		pnl_menu.setLayout(new BorderLayout(0, 0));
		pnl_menu.add(getoutlookBar(), BorderLayout.CENTER);
		pnl_menu.updateUI();
	}
 

	private pnl_menu_Warehaus pm2 = null;

	private pnl_menu_Warehaus getpm2() {
		// Cached so that the several getpm2 calls in getoutlookBar all refer to one panel
		// instance.
		if (pm2 == null) {
			pm2 = new pnl_menu_Warehaus(this);
		}
		return pm2;
	}
	private pnl_memu_Finanz pm3 = null;

	private pnl_memu_Finanz getpm3() {
		if (pm3 == null) {
			pm3 = new pnl_memu_Finanz(this);
		}
		return pm3;
	}
	/**
	 * This method initializes outlookBar
	 * 
	 * @return component.JOutlookBar
	 */
	private JOutlookBar getoutlookBar() {
		// The bar and its menu-bar menus are built only on the first call; later calls return the
		// cached bar without adding the menus again.
		if (outlookBar == null) {
			outlookBar = new JOutlookBar();
			outlookBar.setHorizontalAlignment(SwingConstants.LEFT);

			int bar_anzahl = 0;
			String Memu_txt;
			ImageIcon new_Icon;

			// 基本数据
			pnl_menu_Info pm1 = new pnl_menu_Info(this);
			// A section, and its menu in the menu bar, is added only when its panel height exceeds
			// 60; the base-info panel, unlike the other two, is created fresh here and not cached.
			if (pm1.get_HEIGHT() > 60) {
				Memu_txt = "基本信息";
				pm1.getMenu().setText(Memu_txt);
				getjMenuBar1().add(pm1.getMenu());
				new_Icon = new ImageIcon(getClass().getResource(
						"/toolbarButtonGraphics/general/TableView16.gif"));
				outlookBar.addBar(Memu_txt, new_Icon, new JScrollPane(pm1));
				bar_anzahl++;
			}

			if (getpm2().get_HEIGHT() > 60) {
				Memu_txt = "库存管理";
				getpm2().getMenu().setText(Memu_txt);
				getjMenuBar1().add(getpm2().getMenu());
				new_Icon = new ImageIcon(getClass().getResource("/res/home.gif"));
				outlookBar.addBar(Memu_txt, new_Icon, new JScrollPane(getpm2()));
				bar_anzahl++;
			}
	
			if (getpm3().get_HEIGHT() > 60) {
				Memu_txt = "帐务管理";
				getpm3().getMenu().setText(Memu_txt);
				getjMenuBar1().add(getpm3().getMenu());
				new_Icon = new ImageIcon(getClass().getResource(
						"/toolbarButtonGraphics/general/TipOfTheDay16.gif"));
				outlookBar.addBar(Memu_txt, new_Icon, new JScrollPane(getpm3()));
				bar_anzahl++;
			}
			// When all three sections were left out, a placeholder "Sorry" bar keeps the outlook
			// bar from being empty.
			if (bar_anzahl == 0) {
				outlookBar.addBar("Sorry", getDummyPanel("Sorry"));
			}
			outlookBar.setVisibleBar(1);
			getjMenuBar1().updateUI();
		}
		return outlookBar;
	}

	// leeres Panel
	public static JPanel getDummyPanel(String name) {
		JPanel panel = new JPanel(new BorderLayout());
		JLabel label = new JLabel(name, JLabel.CENTER);
		panel.add(label);
		return panel;
	}

}
