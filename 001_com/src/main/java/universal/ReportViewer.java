package universal;

import Datenbank.DatabaseConnect;
import Datenbank.User;

import jasperreport.JasperYSReport;
import jasperreport.JasperYsReportPreview_pln;
import jasperreport.abstractReportMain;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Dies ist der ReportViewer, welcher die erstellten Reporte anzeigt.
 * 
 */
public class ReportViewer extends JDialog implements abstractReportMain{

	private static final long serialVersionUID = 1L;
	private JPanel pnlMain = null;
	private JasperYsReportPreview_pln pnlPreview = null;
	private JasperYSReport report = null;
	private MainFrame mainFrame = null;
	private String sOriginalTitle = null;

	
	/**
	 * Dies ist der Konstruktor
	 * @param frame   das Hauptframe
	 * @param modal   ob dieses Fenster modal sein soll oder nicht
	 */
	public ReportViewer(MainFrame frame, boolean modal) {
		super(frame, "", modal);
		mainFrame = frame;
		// The dialog is always modal, whatever modal argument is passed to the super constructor.
		this.setModal(true);
		this.setResizable(false);
		sOriginalTitle = "报表";
		this.setTitle(sOriginalTitle);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getpnlMain(), BorderLayout.CENTER);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
		// Not resizable, sized to the screen less 30 pixels of height. For example, 1920x1080
		// gives 1920x1050, which pack then applies.
		this.setPreferredSize(new Dimension(screenSize.width, screenSize.height-30));
		this.pack();
	}
	
	/**
	 * This method initializes pnlMain
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getpnlMain() {
		if (pnlMain == null) {
			pnlMain = new JPanel();
			pnlMain.setLayout(new BorderLayout());
			pnlMain.add(getpnlPreview(), BorderLayout.CENTER);
		}
		return pnlMain;
	}

	/**
	 * This method initializes pnlPreview
	 * 
	 * @return JasperYsReportPreview_pln
	 */
	private JasperYsReportPreview_pln getpnlPreview() {
		if (pnlPreview == null) {
			pnlPreview = new JasperYsReportPreview_pln(this);
		}
		return pnlPreview;
	}
	

	/**
	 * Hilfskonstruktor für öffentliche Verwendung.
	 * Create an instance of the report viewer and display report.
	 * 
	 * @param frame JFrame parent frame (must not be null!)
	 * @param modal boolean true if secondary frame should be modal
	 * @param reportFilePath path to jasper report file
	 */
	public ReportViewer(MainFrame frame,boolean modal, String reportFilePath) {
		// Shows the report with empty WHERE and filter text. Because the dialog is modal,
		// setVisible blocks, so this constructor returns only after the dialog is closed.
		this(frame, modal);
		report = new JasperYSReport(reportFilePath, this);
		getpnlPreview().setActualWhereFilterStmt("", "");
		getpnlPreview().ReportPreview(report);
		setVisible(true);
	}
	
	/**
	 * Hilfskonstruktor für öffentliche Verwendung.
	 * Create an instance of the report viewer and display report.
	 * 
	 * @param frame JFrame parent frame (must not be null!)
	 * @param modal boolean true if secondary frame should be modal
	 * @param reportFilePath String path to jasper report file
	 * @param whereStmt String report WHERE statement
	 * @param filterStmt String report FILTER statement
	 */
	public ReportViewer(MainFrame frame, boolean modal, String reportFilePath, String whereStmt, String filterStmt) {
		this(frame, modal);
		showReport(reportFilePath, whereStmt, filterStmt);
	}
	/**
	 * Zeigt den angeforderten Report an.
	 * 
	 * @param reportFilePath String
	 * @param sWhereStmt String
	 * @param sFilterStmt String
	 */
	public void showReport(String reportFilePath, String sWhereStmt, String sFilterStmt) {
		
		// Replaces any previous report, which is how MainFrame's shared viewer shows one report
		// after another. setVisible blocks until the dialog is hidden.
		report = new JasperYSReport(reportFilePath, this);
		getpnlPreview().setActualWhereFilterStmt(sWhereStmt, sFilterStmt);
		if (getpnlPreview().ReportPreview(report)) {
			getpnlPreview().setSearchInfoVisible();
		}
		this.setVisible(true);
		
	}

	@Override
	public Object getSelectedReport() {
		return report;
	}

	/**
	 * These abstractReportMain members have no effect here, and the icon and button getters return
	 * null.
	 */
	@Override
	public void removAllParameter() {}

	@Override
	public void runbtnNext() {}

	@Override
	public void setParameter() {}

	@Override
	public Icon getICON_Forward() {
		return null;
	}

	@Override
	public Icon getICON_suchenOhneAbh() {
		return null;
	}

	@Override
	public Icon getICON_suchenMitAbh() {
		return null;
	}

	@Override
	public String getWHERE(char c) {
		return null;
	}

	@Override
	public Icon getICON_Back() {
		return null;
	}

	@Override
	public Icon getICON_Back_All() {
		return null;
	}

	@Override
	public Icon getICON_TextLeer() {
		return null;
	}

	public String Standard_SQL(char c) {
		return null;
	}

	@Override
	public JButton getbtnNext() {
		return null;
	}

	/**
	 * Any connection that is not SQL Server counts as Oracle. All of these require
	 * mainFrame.databaseConnect to be set.
	 */
	@Override
	public boolean isOracle() {
		return !mainFrame.databaseConnect.IsSQLServer();
	}
	
	@Override
	public boolean isSqlServer() {
		return mainFrame.databaseConnect.IsSQLServer();
	}

	@Override
	public DatabaseConnect getDatabaseConnect() {
		return mainFrame.databaseConnect;
	}

	@Override
	public User getLoggedInUser() {
		return mainFrame.loggedInUser;
	}

	@Override
	public void setSelectedReport(int reportType, Object sReport) {
		// reportType is ignored. An object that is not a JasperYSReport throws ClassCastException.
		report = (JasperYSReport)sReport;
	}

	/**
	 * Setzt detaillierte Information in die Titelzeile dieses Fensters.
	 * 
	 * @param  newDetailTitle String
	 */
	@Override
	public void setDetailTitle(String newDetailTitle) {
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
	 * Anzeigen eines Fehlerdialoges.
	 * 
	 * @param message Fehlermeldung
	 * @param dse Exception Objekt, das die Fehlermeldung enthaelt
	 */
	@Override
	public void showErrorMessage(String message, Exception dse) {
		public_funktion.showErrorMessage(message, dse);
	}
	
	/**
	 * Vor dem Schließen des Window alle Resourcen freigeben. 
	 */
	protected void beforeWindowDispose() {
		if(pnlPreview!=null)
		{
			pnlPreview.beforeWindowDispose();
		}
	}

	public void ShowWaitCursor() {
		// Posted with invokeLater so worker threads can call it. The glass pane covers the dialog
		// and carries the wait cursor.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            	getGlassPane().setVisible(true);
            }
		});
	}
	public void RestoreCursor() {
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
            	// Hiding the glass pane is enough to restore the cursor; it keeps the wait cursor
            	// for the next ShowWaitCursor.
            	getGlassPane().setVisible(false);
            }
		});
	}
	@Override
	public void showStatus(String string) {}
}
