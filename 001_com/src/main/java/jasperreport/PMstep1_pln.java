/*
 * Builds the first wizard step, where the user picks a report from a tree and sees its preview
 * image and description before moving on. The constructor first passes the settings node to
 * PMObject, because the tree model reads the report directory from there. The lazy getters then
 * create each widget once. A tree selection clears the parent frame's parameters and stores the
 * chosen report in slot 0 for Jasper reports or slot 1 for Excel reports. It then fills the
 * description and preview and sets the frame's detail title. A double click asks the frame to run
 * its next step.
 */
package jasperreport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import tools.ImagePanel;
import tools.logging.OrbLogger;
import tools.settings.SettingNode;

import universal.public_funktion;

/**
 * 选择报表。它直接显示报表的概观图片
 * 
 */
public class PMstep1_pln extends JPanel {
	private static final long serialVersionUID = 1L;
	private JSplitPane sppStep = null;
	private JPanel pnlStepTop = null, pnlStepBottom = null;

	private JLabel lblStepTop;

	private JScrollPane ScpReportTree;

	private JTree treReports;
	private abstractReportMain reportchildfram;

	private JLabel lblStep1BottomTop;

	private JTextArea txaReportDesc = null;

	private ImagePanel currentImgViewer = new ImagePanel();

	private JPanel leftPanel = null;

	public PMstep1_pln(abstractReportMain reportchildfram,SettingNode reportDirNode) {
		// Must come before getsppStep below, since building the split pane builds the tree, whose
		// model depends on the directory set here.
		PMObject.setStandardParameter(reportDirNode);
		this.setLayout(new BorderLayout(0, 0));
		this.setSize(new Dimension(700, 600));
		this.reportchildfram=reportchildfram;
		this.add(this.getLblStepTop(), BorderLayout.NORTH);
		this.add(this.getsppStep(), BorderLayout.CENTER);
		this.add(this.getpnlStepBotton(), BorderLayout.SOUTH);

	}

	private JPanel getleftPanel() {
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setLayout(new BorderLayout(0, 0));
			leftPanel.add(currentImgViewer, BorderLayout.CENTER);
		}
		return leftPanel;
	}

	private JSplitPane getsppStep() {
		if (sppStep == null) {
			sppStep = new JSplitPane();
			sppStep.setOrientation(JSplitPane.HORIZONTAL_SPLIT); //分隔条为垂直方向
			// When called from the constructor this panel has no parent yet, so the divider stays
			// at 350 px. With a parent 600 px tall it would be 600 - 150 = 450.
			int Heiht=350;
			if(this.getParent()!=null)
				Heiht= this.getParent().getHeight()-150;
			sppStep.setDividerLocation(Heiht);
			sppStep.setDividerSize(10);
			// In a horizontal split the top component is placed on the left and the bottom one on
			// the right, so the tree sits left and the image pane right.
			sppStep.setTopComponent(this.getpnlStepTop());
			sppStep.setBottomComponent(this.getleftPanel());
			sppStep.revalidate();
		}
		return sppStep;
	}
	
	private JPanel getpnlStepTop() {
		if (pnlStepTop == null) {
			pnlStepTop = new JPanel();
			pnlStepTop.setLayout(new BorderLayout(0, 0));
			pnlStepTop.add(getScpReportTree(), BorderLayout.CENTER);
		}
		return pnlStepTop;
	}

	private JScrollPane getScpReportTree() {
		
		if (ScpReportTree == null) {
			ScpReportTree = new JScrollPane();
			ScpReportTree.setViewportView(getTreReports());
		}
		return ScpReportTree;
	}

	private JTree getTreReports() {
		if (treReports == null) {
			treReports = new javax.swing.JTree();
			treReports.setCellRenderer(new ReportTreeRenderer());
			treReports.setModel(getReportsTreeModel());
			treReports.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent arg0) {
					//首先初始化abstractReportMain的参数set
					PMstep1_pln.this.reportchildfram.removAllParameter();
					String reportTitle = "";
					// The preview is cleared before the null checks, so even the early returns
					// below leave an empty viewer, though they keep the old description and title.
					if (currentImgViewer != null)
						currentImgViewer.setImage(null);
					
					if(arg0==null) return;
					if(arg0.getNewLeadSelectionPath()==null) return ;
					if(arg0.getNewLeadSelectionPath().getLastPathComponent()==null) return ;
					// The cast relies on the model's nodes being ReportTreeNode instances, as the
					// root built in getReportsTreeModel is.
					final ReportTreeNode selectedNode = (ReportTreeNode) arg0.getNewLeadSelectionPath().getLastPathComponent();
					if (selectedNode.isReportNode()) {
						// The report is read back through getSelectedReport rather than taken from
						// the node, and checked for null before use.
						PMstep1_pln.this.reportchildfram.setSelectedReport(0,selectedNode.getJasperYSReport());
						if (PMstep1_pln.this.reportchildfram.getSelectedReport() != null) {
							JasperYSReport report = (JasperYSReport) PMstep1_pln.this.reportchildfram.getSelectedReport();
							reportTitle = report.getTitle();							
							txaReportDesc.setText(report.getDescription());
							// An empty image path means no preview. Otherwise the image is sized
							// to the right pane's current width and height.
							if (report.getsImgFilePath().length() > 0) {
								Image image =(new ImageIcon(report.getsImgFilePath())).getImage();
								currentImgViewer.setImage(getleftPanel().getWidth(),getleftPanel().getHeight(),
										image,4);
								getleftPanel().updateUI();
							}
						}
						

					} else if (selectedNode.IsExcelNode()) {
						PMstep1_pln.this.reportchildfram.setSelectedReport(1,selectedNode.getExcelReprot());
						//这款报表是excel
						ExcelReport report = (ExcelReport) PMstep1_pln.this.reportchildfram.getSelectedReport();
						reportTitle = report.getTitle();
						txaReportDesc.setText(report.getDescription());
						if (report.getsImgFilePath().length() > 0) {
							Image image =(new ImageIcon(report.getsImgFilePath())).getImage();
							currentImgViewer.setImage(getleftPanel().getWidth(),getleftPanel().getHeight(),
									image,4);
							getleftPanel().updateUI();
						}
					} else {
						// A folder node clears both slots, so neither a Jasper nor an Excel report
						// remains selected.
						PMstep1_pln.this.reportchildfram.setSelectedReport(0,null);
						PMstep1_pln.this.reportchildfram.setSelectedReport(1,null);
						txaReportDesc.setText("");
					}
					// reportTitle is still empty for folder nodes, so the frame's detail title is
					// blanked.
					PMstep1_pln.this.reportchildfram.setDetailTitle(reportTitle);
					PMstep1_pln.this.updateUI();
				}
			});
			treReports.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// The first click of a double click has already selected the node, so the
					// frame's selected report is set before runbtnNext is called.
					if(e.getClickCount()==2){
						// 双击进入下一步
						PMstep1_pln.this.reportchildfram.runbtnNext();
					}
				}

			});
		}
		return treReports;
	}

	private DefaultTreeModel getReportsTreeModel() {
		DefaultMutableTreeNode rootNode=null;
		// An empty directory setting makes this return null instead of a model.
		if (PMObject.getReportsVerzeichnis().length() > 0) {
			File reportDir = new File(
					public_funktion.appendPathToInstallationPath(PMObject.getReportsVerzeichnis()));
			// The isRead flag makes the read-and-compile pass happen only once, even if several
			// panels are built.
			if (!JasperReportInfo.isRead()) {
				OrbLogger.logDebug("存放报表的目录: " + reportDir);
				JasperReportInfo.readReportInfosAndCompile(reportDir.getPath());
			}
			rootNode = new ReportTreeNode(reportDir, this.reportchildfram);
			return new DefaultTreeModel(rootNode);
		}
		return null;
	}

	/**
	 * @return javax.swing.JPanel
	 */
	private JPanel getpnlStepBotton() {
		if (pnlStepBottom == null) {
			pnlStepBottom = new JPanel();
			pnlStepBottom.setLayout(new BorderLayout(0, 0));
			// BorderLayout uses the preferred height for the south region, so the description area
			// keeps a 100 px band.
			pnlStepBottom.setPreferredSize(new Dimension(200, 100));
			pnlStepBottom.add(getLblStep1BottomTop(), BorderLayout.NORTH);
			pnlStepBottom.add(gettxaReportDesc(), BorderLayout.CENTER);
		}
		return pnlStepBottom;
	}

	/**
	 * @return javax.swing.JTextArea
	 */
	private JTextArea gettxaReportDesc() {
		if (txaReportDesc == null) {
			txaReportDesc = new JTextArea();
			txaReportDesc.setLineWrap(true);
			// Uses the label background so the description reads as plain text rather than an
			// input field.
			txaReportDesc.setBackground(UIManager.getColor("Label.background"));
		}
		return txaReportDesc;
	}

	private JLabel getLblStepTop() {
		if (lblStepTop == null) {
			lblStepTop = new JLabel("请选择要显示的报表");
			lblStepTop.setFont(new Font("Dialog", Font.PLAIN, 11));
			lblStepTop.setPreferredSize(new Dimension(300, 25));
		}
		return lblStepTop;
	}

	/**
	 * Returns the lblStep1BottomTop.
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLblStep1BottomTop() {
		if (lblStep1BottomTop == null) {
			lblStep1BottomTop = new JLabel("报表说明");
			lblStep1BottomTop.setFont(new Font("Dialog", Font.BOLD, 12));
			lblStep1BottomTop.setPreferredSize(new Dimension(300, 30));
		}
		return lblStep1BottomTop;
	}

}
