/*
 * Builds the application's main window and keeps the current frame reachable through getInstance.
 * ini does the work in a fixed order. It records the frame as the shared instance, reads the
 * SQLProtocol flag from the Allgemein settings, hooks the emergency protocol into the logger and
 * starts its writer thread, then builds the menu bar and content pane and sizes the frame to the
 * screen. Each component is created by its getter on first call and reused afterwards. The
 * protocol menu actions swap a view into the center panel of the split pane.
 */
package universal;

import Datenbank.ChangePasswordDialog;
import Datenbank.DatabaseConnect;
import Datenbank.User;

import GUI.Protocol.EmergencyProtocol;
import GUI.Protocol.EmergencyProtocolBrowser;
import GUI.Protocol.EmergencyWriterThread;
import GUI.Protocol.SQLProtocol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import tools.logging.OrbLogger;
import tools.settings.OrbSettings;
import tools.settings.SettingNode;

/**
 * 
 * Diese Klasse ist für den Aufbau eines Standard - MainFrame vorgesehen
 */
public class MainFrame extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Base text for setDetailTitle; any detail is appended to it after " : ".
	 */
	protected String sOriginalTitle = "";
	/**
	 * ReportViewer reads this directly for its connection and to tell SQL Server from Oracle.
	 */
	public DatabaseConnect databaseConnect = null;
	/**
	 * Passed to the password dialog and read by ReportViewer through getLoggedInUser.
	 */
	protected User loggedInUser = null;
	/**
	 * Language index used by getjMenuchangPW to pick from a two-entry name array, so it must be 0
	 * or 1; the default 1 selects the English text.
	 */
	protected int sprach=1;
	
	
	protected static final String XML_ELEM_REPORTSVERZEICHNIS = "Verzeichnisse/Reports/ReportsVerzeichnis";
	protected static final String EMERGENCY_PROTOCOL_FILENAME = "HM_Sicherheitsprotokoll.txt";
	/**
	 * Shared by the two consumers set up in ini: OrbLogger gets it as a write-log-entry listener,
	 * and the EmergencyWriterThread gets it together with the protocol file path.
	 */
	protected EmergencyProtocol emergencyLogger = new EmergencyProtocol(100);
	protected Thread emergencyThread = null;
	
	/**
	 * Assigned in ini, so getInstance returns null until some frame has run ini, and the frame
	 * that ran it last wins.
	 */
	protected static MainFrame mainDesktopFrame = null; // class (singleton) instance of MainFrame
	protected JPanel pnl_menu = null;

	private JMenuBar jMenuBar1 = null;
	private JMenu jMenuSystem = null;
	private JMenu jMenuPrint = null;
	private JMenuItem jMenuConsole = null;
	private JMenuItem jMenuFileExit = null;
	private JMenuItem jMenuEmergencyProtocol = null;
	private JMenuItem jMenuSQLProtocol = null;
	private JMenuItem jMenuWellcome=null;
	private JMenuItem jMenuchangPW= null;
	
	private JToolBar toolBar = null;
	private JPanel contentPane = null;
	private JLabel statusBar = null;
	private JPanel pnlData = null;
	private JSplitPane sp_menu = null;
	private JPanel Centerpanel = null;
	private ReportViewer reportViewer = null;
	/**
	 * -1 means the value has not been loaded yet; getAlarm_tln replaces it on first call.
	 */
	private int Alarm_tln=-1;
	
	/**
	 * Both flags are read only when the System menu is built, so they must be set before ini
	 * builds the menu bar. B_SQLProtocol is loaded from settings in ini; B_Console keeps its false
	 * default unless changed before then.
	 */
	protected  boolean B_SQLProtocol= false;
	protected  boolean B_Console= false;
	
	private EmergencyProtocolBrowser en_Protocol;
	private SQLProtocol sql_Protocol;
	/**
	 * Does not call ini, so no menu, content, size or writer thread exists until ini is called.
	 */
	public MainFrame() {
		super();
	}

	/**
	 * Builds the frame at once with a null connection and the default language 1.
	 */
	public MainFrame(boolean show_b) {
		super();
		ini(show_b);
	}

	
	/**
	 * On first call it reads Alarm_tln from the Allgemein settings, defaulting to 1 when the key
	 * is absent, and caches it in the field. Later calls return the cached value without touching
	 * the settings. A stored value of -1 matches the sentinel and is reread on every call.
	 */
	public int getAlarm_tln() {
		if(Alarm_tln==-1)
		{
			SettingNode loggingSetting = OrbSettings.selectSingleSettingNode("Allgemein");
			Alarm_tln = loggingSetting.getIntValue("Alarm_tln", 1);
		}
		return Alarm_tln;
	}

	/**
	 * Empty hook that ini calls before the menu bar is built and the frame is sized, so an
	 * override runs at that point.
	 */
	protected void loadReportInfo() {
		// Pfad für die Reporte
		
	}
	
	/**
	 * The flag must be read before getjMenuBar1 runs, because the System menu checks B_SQLProtocol
	 * only once, when it is first built.
	 */
	protected void ini(boolean Visible)
	{
		mainDesktopFrame = this;
		SettingNode loggingSetting = OrbSettings.selectSingleSettingNode("Allgemein");
		// A missing Allgemein node counts as false instead of failing.
		B_SQLProtocol = loggingSetting != null && loggingSetting.getBooleanValue("SQLProtocol", false);
		OrbLogger.logDebug(""+"Step-In MainFrame Konstruktor");
		OrbLogger.getInstance().addWriteLogEntryListener(emergencyLogger);
		// The protocol file is resolved against the installation path, not the working directory.
		emergencyThread = new Thread(new EmergencyWriterThread(emergencyLogger, public_funktion.appendPathToInstallationPath(EMERGENCY_PROTOCOL_FILENAME)));
		emergencyThread.start();
		
		loadReportInfo();
		// Closing the window ends the whole JVM, the same as the exit menu item.
		this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		this.setSize(new Dimension(759, 389));
		this.setJMenuBar(getjMenuBar1());
		this.getcontentPane();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Covers the full screen width and leaves 35 pixels at the bottom; for example a 1920x1080
		// screen gives a 1920x1045 frame. This replaces the 759x389 size set above.
		setBounds(0,0,screenSize.width, screenSize.height-35);
		this.validate();
		Dimension frameSize = this.getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation(0, 0);
		// With false, the caller must call setVisible later; everything else is already built.
		if(Visible)
			this.setVisible(true);
	}

	/**
	 * Creates the frame with the given database connection and language.
	 * 
	 */
	public MainFrame(DatabaseConnect databaseConnect,int sprach,boolean Visible) {
		// The fields are assigned before ini because building the menu reads sprach for the
		// password item text.
		super();
		this.databaseConnect = databaseConnect;
		this.sprach = sprach;
		 ini(Visible);
	}
	
	/**
	 * This method initializes contentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getcontentPane() {
		// Reuses the frame's own content pane rather than a new panel, and lays it out on the
		// first call: toolbar north, the data panel holding the split pane in the center, status
		// label south.
		if (contentPane == null) {
			contentPane = (JPanel) this.getContentPane();
			contentPane.setLayout(new BorderLayout(0,0));
			contentPane.add(getToolBar(), BorderLayout.NORTH);
			contentPane.add(getPnlData(), BorderLayout.CENTER);
			contentPane.add(getstatusBar(), BorderLayout.SOUTH);
		}
		return contentPane;
	}

	/**
	 * This method initializes toolBar
	 * 
	 * @return javax.swing.JToolBar
	 */
	public JToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar();
		}
		return toolBar;
	}

	/**
	 * This method initializes pnlData
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnlData() {
		if (pnlData == null) {
			pnlData = new JPanel();
			pnlData.setLayout(new BorderLayout(0,0));
			pnlData.add(getSp_menu(), BorderLayout.CENTER);
		}
		return pnlData;
	}

	/**
	 * This method initializes statusBar
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getstatusBar() {
		if (statusBar == null) {
			statusBar = new JLabel();
		}
		return statusBar;
	}

	/**
	 * This method initializes jMenuBar1
	 * 
	 * @return javax.swing.JMenuBar
	 */
	public JMenuBar getjMenuBar1() {
		// Holds only the System menu, built on the first call with the flags as they stand at that
		// moment.
		if (jMenuBar1 == null) {
			jMenuBar1 = new JMenuBar();
			jMenuBar1.add(getjMenuSystem());
		}
		return jMenuBar1;
	}

	/**
	 * This method initializes jMenuPrint
	 * 
	 * @return javax.swing.JMenu
	 */
	public JMenu getjMenuPrint() {
		if (jMenuPrint == null) {
			jMenuPrint = new JMenu();
			jMenuPrint.setText("\u62a5\u8868");
		}
		return jMenuPrint;
	}

	/**
	 * This method initializes jMenuSystem
	 * 
	 * @return javax.swing.JMenu
	 */
	private JMenu getjMenuSystem() {
		// Items in order: console only when B_Console is set; password change always; then, when
		// B_SQLProtocol is set, the welcome item, a separator, the emergency and SQL protocol
		// items and another separator; exit last. Changing either flag later has no effect,
		// because the menu is built once.
		if (jMenuSystem == null) {
			jMenuSystem = new JMenu();
			jMenuSystem.setText("\u7cfb\u7edf");
			if(B_Console)
				jMenuSystem.add(getjMenuConsole());
			
			jMenuSystem.add(getjMenuchangPW());
				
			if(B_SQLProtocol)
			{
				jMenuSystem.add(getjMenuWellcome());
				jMenuSystem.addSeparator();
				jMenuSystem.add(getjMenuEmergencyProtocol());
				jMenuSystem.add(getjMenuSQLProtocol());
				jMenuSystem.addSeparator();
			}
			jMenuSystem.add(getjMenuFileExit());
		}
		return jMenuSystem;
	}

	/**
	 * This method initializes jMenuConsole
	 * 
	 * @return javax.swing.JMenuItem
	 */
	protected JMenuItem getjMenuConsole() {
		if (jMenuConsole == null) {
			jMenuConsole = new JMenuItem();
			jMenuConsole.setText("\u4fe1\u606f\u63d0\u793a\u680f");
			// Icons are looked up from the class path root, so the /res images must be packaged
			// with the classes.
			jMenuConsole.setIcon(new ImageIcon(getClass().getResource("/res/console.png")));
			
		}
		return jMenuConsole;
	}
	/**
	 * No action listener is attached here, so any behavior for this item has to be added by the
	 * caller.
	 */
	protected JMenuItem getjMenuWellcome() {
		if (jMenuWellcome == null) {
			jMenuWellcome = new JMenuItem();
			jMenuWellcome.setText("\u63d0\u793a\u9875\u9762");
			jMenuWellcome.setIcon(new ImageIcon(getClass().getResource("/res/Alarm.png")));
			
		}
		return jMenuWellcome;
	}
	private JMenuItem getjMenuchangPW() {
		if (jMenuchangPW == null) {
			jMenuchangPW = new JMenuItem();
			// Indexed by sprach: 0 picks the first entry and 1 picks "Password change". Any other
			// value throws ArrayIndexOutOfBoundsException while the menu is being built.
			String [] Sname ={"\u4fee\u6539\u5bc6\u7801","Password change"};			
			jMenuchangPW.setIcon(new ImageIcon(getClass().getResource("/res/Passowrt2.gif")));
			jMenuchangPW.setText(Sname[sprach]);
			jMenuchangPW.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ChangePasswordDialog();
				}
			});
		}
		return jMenuchangPW;
	}

	/**
	 * Protected so it can be overridden; it hands this frame, the current connection, the
	 * logged-in user and sprach to a new ChangePasswordDialog.
	 */
	protected void ChangePasswordDialog() {
		new ChangePasswordDialog(this, true,databaseConnect,loggedInUser,sprach);
	}
	/**
	 * This method initializes jMenuEmergencyProtocol
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getjMenuEmergencyProtocol() {
		if (jMenuEmergencyProtocol == null) {
			jMenuEmergencyProtocol = new JMenuItem();
			jMenuEmergencyProtocol.setText("\u7cfb\u7edf\u65e5\u5fd7");
			jMenuEmergencyProtocol.setIcon(new ImageIcon(getClass().getResource("/res/sicherheit_fehler2.gif")));
			jMenuEmergencyProtocol.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				
					// The center panel is cleared first so only one view shows at a time; the same
					// browser instance is reused on every click.
					getCenterpanel().removeAll();
					getCenterpanel().add(geten_Protocol(),BorderLayout.CENTER);
					geten_Protocol().showMenuBar();
					geten_Protocol().showdaten();
					// Refreshes the content pane after the swap so the new component is shown.
					getcontentPane().updateUI();
					
				}
			});

		}
		return jMenuEmergencyProtocol;
	}
	
	/**
	 * One browser per frame, kept so later menu clicks show the same instance.
	 */
	private EmergencyProtocolBrowser geten_Protocol() {
		if (en_Protocol == null) {
			en_Protocol = new EmergencyProtocolBrowser(this);
		}
		return en_Protocol;
	}

	/**
	 * This method initializes jMenuSQLProtocol
	 * 
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getjMenuSQLProtocol() {
		if (jMenuSQLProtocol == null) {
			jMenuSQLProtocol = new JMenuItem();
			jMenuSQLProtocol.setText("\u6570\u636e\u5e93\u9519\u8bef\u65e5\u5fd7");
			jMenuSQLProtocol.setIcon(new ImageIcon(getClass().getResource("/res/SQL_Fehler2.gif")));

			jMenuSQLProtocol.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					
					// Same swap as the emergency protocol item, but with the SQL protocol view.
					getCenterpanel().removeAll();
					getCenterpanel().add(getsql_Protocol(),BorderLayout.CENTER);
					getsql_Protocol().showMenuBar();
					getsql_Protocol().showdaten();
					getcontentPane().updateUI();
				}
			});

		}
		return jMenuSQLProtocol;
	}
	
	/**
	 * Created once and reused, like the emergency protocol browser.
	 */
	private SQLProtocol getsql_Protocol() {
		if (sql_Protocol == null) {
			sql_Protocol = new SQLProtocol(this);
		}
		return sql_Protocol;
	}

	/**
	 * This method initializes jMenuFileExit
	 * 
	 * @return javax.swing.JMenuItem
	 */
	public JMenuItem getjMenuFileExit() {
		if (jMenuFileExit == null) {
			jMenuFileExit = new JMenuItem();
			jMenuFileExit.setText("\u9000\u51fa\u7cfb\u7edf");
			jMenuFileExit.setIcon(new ImageIcon(getClass().getResource("/res/exit2.jpg")));
			
			jMenuFileExit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Terminates the JVM at once with status 0.
					System.exit(0);
				}
			});
		}
		return jMenuFileExit;
	}

	/**
	 * This method initializes sp_menu
	 * 
	 * @return javax.swing.JSplitPane
	 */
	protected JSplitPane getSp_menu() {
		if (sp_menu == null) {
			sp_menu = new JSplitPane();
			// The divider is given as a proportion, 0.2 of the pane, not in pixels; the left panel
			// also asks for a preferred width of 150.
			sp_menu.setDividerLocation(0.2);
			sp_menu.setOneTouchExpandable(true);
			// The string constraints "left" and "right" place the menu panel and the center panel
			// on the two sides of the divider.
			sp_menu.add(getPnl_menu(),"left");
			sp_menu.add(getCenterpanel(),"right");
		}
		return sp_menu;
	}

	/**
	 * This method initializes Centerpanel
	 * 
	 * @return javax.swing.JPanel
	 */
	public JPanel getCenterpanel() {
		// Shared target of the protocol menu actions, which clear it and put one view in its
		// center.
		if (Centerpanel == null) {
			Centerpanel = new JPanel();
			Centerpanel.setLayout(new BorderLayout(0,0));
		}
		return Centerpanel;
	}

	/**
	 * This method initializes pnl_menu
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPnl_menu() {
		if (pnl_menu == null) {
			pnl_menu = new JPanel();
			// Has no layout manager, so components added to it must be given their own bounds.
			pnl_menu.setLayout(null);
			pnl_menu.setPreferredSize(new Dimension(150, 50));
		}
		return pnl_menu;
	}

	/**
	 * Setzt detaillierte Information in die Titelzeile des Hauptfensters.
	 * 
	 * @param newDetailTitle
	 *            String
	 */
	public void setDetailTitle(String newDetailTitle) {
		// Null counts as empty, and whitespace-only input shows the base title alone. Example:
		// base "App" with detail "Orders" gives "App : Orders".
		if (newDetailTitle == null) {
			newDetailTitle = "";
		}
		if (newDetailTitle.trim().length() > 0) {
			super.setTitle(sOriginalTitle + " : " + newDetailTitle);
		} else {
			super.setTitle(sOriginalTitle);
		}
	}
	
	
	/**
	 * An dieser Stelle wird der aktuelle User zurückgegeben.
	 * @return User aktueller User
	 */
	public User getloggedInUser() {
		return loggedInUser;
	}
	
	
	
	/**
	 * Diese Methode liefert eine Referenz auf ein bereits bestehendes ReportViewer Objekt
	 * oder erzeugt ein neues Objekt, wenn es noch keines gibt. Hintergedanke ist es, dass nur
	 * EINE Instanz des ReportViewers gleichzeitig existiert.
	 * 
	 * @return ReportViewer der ReportViewer
	 */
	public ReportViewer getReportViewer() {

		// Gives one viewer per frame. The first call creates it as a modal dialog owned by this
		// frame; later calls return that same dialog.
		if (reportViewer == null) {
			reportViewer = new ReportViewer(this,true);
		}
		return reportViewer;
	}
	
	/**
	 * This method returns the single instance of the main desktop window.
	 * 
	 * @return MainFrame single instance of the MainFrame
	 */
	public synchronized static MainFrame getInstance() {
		return mainDesktopFrame;
	}

	
	/**
	 * Retrieve the emergency logger.
	 * 
	 * @return EmergencyProtocol e logger instance
	 */
	public EmergencyProtocol getEmergencyLogger() {
		return emergencyLogger;
	}
}
