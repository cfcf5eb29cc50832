/*
 * Shows a window that tracks one statistics run while it works on a background thread. Both
 * generateStatistikData overloads disable the caller's button, show a title and start a thread.
 * The PreviewReportThread runs the preview panel's own report, while the ExcelReportThread builds
 * an ExcelReport_run from a connection and a report. Each thread clears the log, stamps the start
 * time and target table, and passes the content pane and log area to the report. It then writes
 * either the end time or the error, and enables the close button. Every widget is built once by a
 * getter that checks for null, so the threads and the constructor share the same instances.
 */
package jasperreport;

import Datenbank.DatabaseConnect;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ExcelReort_runFrmInfo extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Caller's button, stored again by each generateStatistikData call and null before the first
	 * one; the close button and ExcelReportThread read it to enable it again.
	 */
	private JButton btnaktualisierung = null;
	/**
	 * Platform line separator, used to put an error message on its own line in the log.
	 */
	private static final String NEWLINE = System.getProperty("line.separator");
	private JPanel contentPane = null;
	private JPanel pnlLabelLeft = null;
	private JPanel pnlTopInfo = null;
	private JLabel jLabel7 = null;
	private JPanel pnlMainCenter = null;
	private JPanel pnlMainCenterTop = null;
	private JPanel pnlMainCenterCenter = null;
	private JTextField txtConfigFile = null;
	private JTextField txtZielTabelle = null;
	private JTextField txtStartzeit = null;
	private JTextField txtStatus = null;
	private JScrollPane scpInfo = null;
	private JTextArea txaInfo = null;
	private JPanel pnlButtons = null;
	private JButton btnCancel = null;
	/**
	 * This is the default constructor
	 */
	public ExcelReort_runFrmInfo() {
		super();
		// Turning on window events makes processWindowEvent receive them even with no listener
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			// Together with the System.exit in processWindowEvent, closing this window ends the
			// whole application, not just this frame.
			setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			setSize(new Dimension(578, 475));
			setTitle("统计数据生成器");
			// Builds every panel and field once; later getter calls return the same instances, and
			// ExcelReportThread relies on contentPane and txaInfo already being set here.
			getcontentPane();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private JPanel getcontentPane() {
		if (contentPane == null) {
			// Reuses the frame's own content pane instead of adding a new panel; the cast holds
			// because a JFrame's default content pane is a JPanel.
			contentPane = (JPanel) this.getContentPane();
			contentPane.setLayout(new BorderLayout());
			// The labels on the west sit beside the fields and log area in the center, with the
			// banner above and the close button below.
			contentPane.add(getpnlLabelLeft(), BorderLayout.WEST);
			contentPane.add(getpnlTopInfo(), BorderLayout.NORTH);
			contentPane.add(getpnlMainCenter(), BorderLayout.CENTER);
			contentPane.add(getpnlButtons(), BorderLayout.SOUTH);
		}
		return contentPane;
	}

	private JPanel getpnlLabelLeft() {
		if (pnlLabelLeft == null) {
			pnlLabelLeft = new JPanel();
			VerticalFlowLayout vflPanelLabelLeft = new VerticalFlowLayout();
			// The five labels follow the order of the four fields in getpnlMainCenterTop, and the
			// last label faces the log area.
			vflPanelLabelLeft.setVgap(9);
			pnlLabelLeft.setLayout(vflPanelLabelLeft);
			pnlLabelLeft.setBorder(BorderFactory.createEmptyBorder());
			pnlLabelLeft.add(new JLabel("报表名称"), null);
			pnlLabelLeft.add(new JLabel("目标表名"), null);
			pnlLabelLeft.add(new JLabel("起始时间"), null);
			pnlLabelLeft.add(new JLabel("运行状态"), null);
			pnlLabelLeft.add(new JLabel("运行信息"), null);
		}
		return pnlLabelLeft;
	}
	/**
	 * This method initializes pnlTopInfo
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getpnlTopInfo() {
		if (pnlTopInfo == null) {
			pnlTopInfo = new JPanel();
			// Adds ten pixels of space above and below the banner and none at the sides.
			pnlTopInfo.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
			pnlTopInfo.add(getjLabel7(), null);
		}
		return pnlTopInfo;
	}
	/**
	 * This method initializes jLabel7
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getjLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setFont(new Font("Dialog", Font.BOLD, 12));
			jLabel7.setToolTipText("");
			// generateStatistikData sets this text again, and each thread replaces it when the run
			// ends.
			jLabel7.setText("正在生成统计数据. 请不要中断或撤销 !!!");
		}
		return jLabel7;
	}
	/**
	 * This method initializes pnlMainCenter
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getpnlMainCenter() {
		if (pnlMainCenter == null) {
			pnlMainCenter = new JPanel();
			pnlMainCenter.setLayout(new BorderLayout());
			pnlMainCenter.add(getpnlMainCenterTop(), BorderLayout.NORTH);
			pnlMainCenter.add(getpnlMainCenterCenter(), BorderLayout.CENTER);
		}
		return pnlMainCenter;
	}
	/**
	 * This method initializes pnlMainCenterTop
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getpnlMainCenterTop() {
		if (pnlMainCenterTop == null) {
			pnlMainCenterTop = new JPanel();
			VerticalFlowLayout vflMainCenterTop = new VerticalFlowLayout();
			pnlMainCenterTop.setLayout(vflMainCenterTop);
			// The order of these adds must match the label order in getpnlLabelLeft, or labels and
			// values no longer line up.
			pnlMainCenterTop.add(gettxtConfigFile(), null);
			pnlMainCenterTop.add(gettxtZielTabelle(), null);
			pnlMainCenterTop.add(gettxtStartzeit(), null);
			pnlMainCenterTop.add(gettxtStatus(), null);
		}
		return pnlMainCenterTop;
	}
	/**
	 * This method initializes txtConfigFile
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField gettxtConfigFile() {
		if (txtConfigFile == null) {
			txtConfigFile = new JTextField();
			// Read-only, so only the code writes to it: the title when a run is requested, and the
			// other fields from the threads.
			txtConfigFile.setEditable(false);
		}
		return txtConfigFile;
	}
	/**
	 * This method initializes txtZielTabelle
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField gettxtZielTabelle() {
		if (txtZielTabelle == null) {
			txtZielTabelle = new JTextField();
			txtZielTabelle.setEditable(false);
		}
		return txtZielTabelle;
	}
	/**
	 * This method initializes txtStartzeit
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField gettxtStartzeit() {
		if (txtStartzeit == null) {
			txtStartzeit = new JTextField();
			txtStartzeit.setEditable(false);
		}
		return txtStartzeit;
	}
	/**
	 * This method initializes txtStatus
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField gettxtStatus() {
		if (txtStatus == null) {
			txtStatus = new JTextField();
			txtStatus.setEditable(false);
		}
		return txtStatus;
	}

	/**
	 * This method initializes pnlMainCenterCenter
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getpnlMainCenterCenter() {
		if (pnlMainCenterCenter == null) {
			pnlMainCenterCenter = new JPanel();
			pnlMainCenterCenter.setLayout(new BorderLayout());
			pnlMainCenterCenter.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			pnlMainCenterCenter.add(getscpInfo(), BorderLayout.CENTER);
		}
		return pnlMainCenterCenter;
	}
	/**
	 * This method initializes scpInfo
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getscpInfo() {
		if (scpInfo == null) {
			scpInfo = new JScrollPane();
			// Wrapping the log area in a scroll pane lets long report output scroll instead of
			// growing the window.
			scpInfo.setViewportView(gettxaInfo());
		}
		return scpInfo;
	}
	/**
	 * This method initializes txaInfo
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea gettxaInfo() {
		if (txaInfo == null) {
			txaInfo = new JTextArea();
			txaInfo.setBorder(BorderFactory.createEmptyBorder());
			// Read-only so the user cannot change the log; the threads clear it, and the error
			// handlers append to it.
			txaInfo.setEditable(false);
		}
		return txaInfo;
	}
	/**
	 * This method initializes pnlButtons
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getpnlButtons() {
		if (pnlButtons == null) {
			pnlButtons = new JPanel();
			pnlButtons.add(getbtnCancel(), null);
		}
		return pnlButtons;
	}
	/**
	 * This method initializes btnCancel
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getbtnCancel() {
		if (btnCancel == null) {
			btnCancel = new JButton();
			// Disabled when created and again at each thread's start, and enabled only after a run
			// finishes, so the window cannot be hidden by this button mid-run.
			btnCancel.setEnabled(false);
			btnCancel.setText("关闭");
			btnCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only hides the frame and keeps it; the shown code never makes it visible
					// again.
					setVisible(false);
					// After a PreviewReportThread run, this is the only place the caller's button is
					// enabled again.
					if (btnaktualisierung != null)
						btnaktualisierung.setEnabled(true);
				}
			});
		}
		return btnCancel;
	}
	/**
	 * Precondition: btnaktualisierung must not be null, because it is disabled before any check.
	 * The method returns at once while the report runs on a new thread.
	 */
	public void generateStatistikData(ExcelReportPreview_pln reportpln, JButton btnaktualisierung) {
		this.btnaktualisierung = btnaktualisierung;
		btnaktualisierung.setEnabled(false);
		getjLabel7().setText("正在生成统计数据. 请不要中断或撤销  !!!");
		// The title comes from the report currently selected in the preview panel.
		gettxtConfigFile().setText(reportpln.getSelectedExcelReport().getTitle());
		getcontentPane().updateUI();
		PreviewReportThread previewReportThread = new PreviewReportThread(reportpln);
		previewReportThread.start();
	}
	/**
	 * Runs the preview panel's report off the calling thread and writes the start time, status and
	 * errors into this frame's fields.
	 */
	class PreviewReportThread extends Thread {
		ExcelReportPreview_pln reportpln;
		public PreviewReportThread(ExcelReportPreview_pln reportpln) {
			this.reportpln = reportpln;
		}
		public void run() {
			getbtnCancel().setEnabled(false);
			// Formats times as year-month-day, then a space, then hours:minutes:seconds on a
			// 24-hour clock.
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
			gettxaInfo().setText("");
			gettxtStartzeit().setText(dateFormatter.format(new Date()));
			gettxtZielTabelle().setText(reportpln.getSelectedExcelReport().getdestTableName());
			gettxtStatus().setText("");
			getcontentPane().updateUI();
			try {
				// The content pane and log area are passed so the report can write its progress
				// into this window while it runs.
				reportpln.run_ExcelReport(true, getcontentPane(), gettxaInfo());
				gettxtStatus().setText("数据统计完成! (结束时间:" + dateFormatter.format(new Date()) + ")");
			} catch (Exception e) {
				gettxtStatus().setText("出错!");
				gettxaInfo().append(NEWLINE + "出错: " + e.toString() + NEWLINE);
			}
			// The banner switches to the finished text in both outcomes; only the status field
			// tells success from error.
			getjLabel7().setText("数据统计完成.");
			getbtnCancel().setEnabled(true);
			getcontentPane().updateUI();
		}
	}
	/**
	 * Second entry point. It takes a connection and a report object instead of a preview panel,
	 * and the title is passed in rather than read from a selection. The same non-null rule for
	 * btnaktualisierung applies.
	 */
	public void generateStatistikData(DatabaseConnect databaseConnect, ExcelReport Report, JButton btnaktualisierung, String Title) {
		this.btnaktualisierung = btnaktualisierung;
		btnaktualisierung.setEnabled(false);
		getjLabel7().setText("正在生成统计数据. 请不要中断或撤销  !!!");
		gettxtConfigFile().setText(Title);
		getcontentPane().updateUI();
		ExcelReportThread excelReportThread = new ExcelReportThread(databaseConnect, Report);
		excelReportThread.start();
	}
	/**
	 * Unlike PreviewReportThread, this thread re-enables the caller's button itself once the
	 * report ends, whether it succeeded or not.
	 */
	class ExcelReportThread extends Thread {
		private DatabaseConnect databaseConnect = null;
		private ExcelReport Report = null;
		public ExcelReportThread(DatabaseConnect databaseConnect, ExcelReport Report) {
			this.databaseConnect = databaseConnect;
			this.Report = Report;
		}
		public void run() {
			getbtnCancel().setEnabled(false);
			SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
			gettxaInfo().setText("");
			gettxtStartzeit().setText(dateFormatter.format(new Date()));
			// The target table name comes from the report handed to this thread, not from any
			// selection.
			gettxtZielTabelle().setText(Report.getdestTableName());
			gettxtStatus().setText("");
			getcontentPane().updateUI();
			try {
				// A new runner is built for each run, with the third argument left null.
				ExcelReport_run e_run = new ExcelReport_run(databaseConnect, Report, null);
				// Reads contentPane and txaInfo directly, which works because the constructor has
				// already built them through getcontentPane.
				e_run.do_Report(contentPane, txaInfo);
				gettxtStatus().setText("数据统计完成! (结束时间:" + dateFormatter.format(new Date()) + ")");
			} catch (Exception e) {
				gettxtStatus().setText("出错!");
				gettxaInfo().append(NEWLINE + "出错: " + e.toString() + NEWLINE);
			}
			getjLabel7().setText("数据统计完成.");
			getbtnCancel().setEnabled(true);
			// Checked for null here, although both entry points have already dereferenced it.
			if (btnaktualisierung != null)
				btnaktualisierung.setEnabled(true);
			getcontentPane().updateUI();
		}
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Any attempt to close the window ends the JVM, even while a report thread is still
			// running.
			System.exit(0);
		}
	}
}
