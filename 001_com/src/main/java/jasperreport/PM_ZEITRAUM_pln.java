/*
 * Builds a Swing panel for picking a report time range made of one start month and one end month.
 * The left side has two tabs. One is a tree of years, half-years and quarters covering the current
 * year and the three years before it. The other is a list of months covering the current year and
 * the nine years before it. Chosen months go into two one-entry lists on the right. After every
 * add or remove, setZeitRaum merges them into a single range entry in the inherited
 * filterPMObjList, reportchildfram.setParameter is normally called, and setButtonEnabled brings
 * the buttons in line with the list contents and selections.
 */
package jasperreport;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/*
 * 企劃月報表選擇期間圖形選擇元件
 * */
public class PM_ZEITRAUM_pln extends PM_pln {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds at most one start month, because addMonat refuses to add while this list is non-empty;
	 * filterMonat2List below plays the same role for the end month.
	 */
	private DefaultListModel<PMObject> filterMonat1List = new DefaultListModel<>();// MonatList,用於選單Model
	private DefaultListModel<PMObject> filterMonat2List = new DefaultListModel<>();
	private JPanel pnlCenter;
	private JTabbedPane tabbedPane;
	private JPanel pnlTabmonat;
	private JPanel pnlmonateButton;
	private JPanel pnlStep5Middle2;
	private JPanel pnlStep5Middle1;
	private JButton btnAddMonat1;
	private JButton btnRemoveMonat1;
	private JButton btnAddMonat2;
	private JButton btnRemoveMonat2;
	private JPanel pnlTabquartal;
	private JPanel pnlquartallist;
	private JScrollPane scpQuartallist;
	private JTree treQuartal;
	private JPanel pnlStep5RightBottom;
	private JScrollPane scpStep5SelectedData2;
	private JList<PMObject> lstStep5SelectedData2;
	/**
	 * The order matters here. PMObjName and SELECTION_TYPE must be set before the tree is built,
	 * because the root node label and every tree node's PMObject use them. tableHeader must be set
	 * before readAllMonate2, because filter_PMObject sizes tableData by its length.
	 */
	public PM_ZEITRAUM_pln(abstractReportMain reportchildfram) {
		super(reportchildfram);
		SELECTION_TYPE = 'R';
		PMObjName = "时间区间";
		tableHeader = new String[] { "月份"};
		readAllMonate2();
		add(getpnlCenter(), BorderLayout.CENTER);
		showdaten(false);
	}
	/**
	 * This method initializes pnlCenter	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnlCenter() {
		if (pnlCenter == null) {
			pnlCenter = new JPanel();
			// GridLayout with one row and zero columns puts the tabs and the right-hand lists side
			// by side in equal widths.
			pnlCenter.setLayout(new GridLayout(1, 0, 0, 0));
			pnlCenter.add(gettabbedPane());
			pnlCenter.add(getPnlricht());
		}
		return pnlCenter;
	}
	/**
	 * This method initializes tabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane gettabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane(SwingConstants.TOP);
			// The quarter tab is added first, so it is the tab shown when the panel opens.
			tabbedPane.addTab("季节", getPnlTabquartal());
			tabbedPane.addTab("月份", getPnlTabmonat());
		}
		return tabbedPane;
	}
	/**
	 * This method initializes pnlTabmonat	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTabmonat() {
		if (pnlTabmonat == null) {
			pnlTabmonat = new JPanel();
			pnlTabmonat.setLayout(new BorderLayout(0, 0));
			pnlTabmonat.setPreferredSize(new Dimension(300, 300));
			pnlTabmonat.add(getpnlStepLeft(), BorderLayout.CENTER);
			pnlTabmonat.add(getPnlmonateButton(), BorderLayout.EAST);
			// A double click first tries to fill the start list; addMonat(1) returns false when a
			// start is already there, and the click then fills the end list. For example, a first
			// double click on 202403 sets the start, a second on 202406 sets the end, and a third
			// changes nothing because both lists are full.
			lstPMObjList.addMouseListener(new MouseListener() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount() == 2){
						if(e.getClickCount() == 2){
							if(!addMonat(1)){
								addMonat(2);
							}
						}
					}
					// Every mouse event recomputes button states, so a selection made with the
					// mouse enables the matching add buttons straight away.
					setButtonEnabled();
				}
				@Override
				public void mouseEntered(MouseEvent arg0) {
					setButtonEnabled();
				}
				@Override
				public void mouseExited(MouseEvent arg0) {
					setButtonEnabled();
				}
				@Override
				public void mousePressed(MouseEvent arg0) {
					setButtonEnabled();
				}
				@Override
				public void mouseReleased(MouseEvent arg0) {
					setButtonEnabled();
				}
			});
		}
		return pnlTabmonat;
	}
	/**
	 * This method initializes pnlmonateButton	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private  JPanel getPnlmonateButton() {
		if (pnlmonateButton == null) {
			pnlmonateButton = new JPanel();
			pnlmonateButton.setLayout(new BorderLayout());
			pnlmonateButton.setPreferredSize(new Dimension(150, 400));
			pnlmonateButton.add(getpnlStep5Middle(), BorderLayout.NORTH);
			pnlmonateButton.add(getPnlStep5Middle2(), BorderLayout.CENTER);
		}
		return pnlmonateButton;
	}
	/**
	 * This method initializes pnlStep5Middle	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnlStep5Middle() {
		if (pnlStep5Middle1 == null) {
			pnlStep5Middle1 = new JPanel();
			VerticalFlowLayout vfl_pnlStep5Middle1 = new VerticalFlowLayout();
			vfl_pnlStep5Middle1.setAlignment(VerticalFlowLayout.MIDDLE);
			vfl_pnlStep5Middle1.setHgap(0);
			vfl_pnlStep5Middle1.setVgap(20);
			pnlStep5Middle1.setLayout(vfl_pnlStep5Middle1);
			pnlStep5Middle1.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			pnlStep5Middle1.setPreferredSize(new Dimension(200, 400));
			pnlStep5Middle1.add(getBtnAddMonat1(), BorderLayout.NORTH);
			pnlStep5Middle1.add(getBtnRemoveMonat1(), BorderLayout.CENTER);
		}
		return pnlStep5Middle1;
	}
	/**
	 * This method initializes btnAddMonat1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnAddMonat1() {
		if (btnAddMonat1 == null) {
			btnAddMonat1 = new JButton("Monat");
			btnAddMonat1.setIcon(reportchildfram.getICON_Forward());
			btnAddMonat1.setToolTipText("Gew\u00e4hlten Monat f\u00fcr den Report \u00fcbernehmen");
			btnAddMonat1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					addMonat(1);
				}
			});
		}
		return btnAddMonat1;
	}
	/**
	 * This method initializes btnRemoveMonat1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRemoveMonat1() {
		if (btnRemoveMonat1 == null) {
			btnRemoveMonat1 = new JButton("Entfernen");
			btnRemoveMonat1.setIcon(reportchildfram.getICON_Back());
			btnRemoveMonat1.setToolTipText("Einen schon \u00fcbernommenen Monat wieder entfernen");
			btnRemoveMonat1.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// removeMonat empties the whole start list whatever is selected in it, then
					// refreshes the parameters.
					removeMonat(true,1);
				}
			});
		}
		return btnRemoveMonat1;
	}
	/**
	 * This method initializes pnlStep5Middle2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlStep5Middle2() {
		if (pnlStep5Middle2 == null) {
			pnlStep5Middle2 = new JPanel();
			pnlStep5Middle2.setLayout(new BorderLayout(0, 0));
			VerticalFlowLayout vfl_pnlStep5Middle2 = new VerticalFlowLayout();
			vfl_pnlStep5Middle2.setAlignment(VerticalFlowLayout.MIDDLE);
			vfl_pnlStep5Middle2.setHgap(0);
			vfl_pnlStep5Middle2.setVgap(20);
			pnlStep5Middle2.setLayout(vfl_pnlStep5Middle2);
			pnlStep5Middle2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			pnlStep5Middle2.add(getBtnAddMonat2(), BorderLayout.NORTH);
			pnlStep5Middle2.add(getBtnRemoveMonat2(), BorderLayout.CENTER);
		}
		return pnlStep5Middle2;
	}
	/**
	 * This method initializes btnAddMonat2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnAddMonat2() {
		if (btnAddMonat2 == null) {
			btnAddMonat2 = new JButton("Monat");
			btnAddMonat2.setIcon(reportchildfram.getICON_Forward());
			btnAddMonat2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					addMonat(2);
				}
			});
		}
		return btnAddMonat2;
	}
	/**
	 * This method initializes btnRemoveMonat2	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRemoveMonat2() {
		if (btnRemoveMonat2 == null) {
			btnRemoveMonat2 = new JButton("Entfernen");
			btnRemoveMonat2.setIcon(reportchildfram.getICON_Back());
			btnRemoveMonat2.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					removeMonat(true,2);
				}
			});
		}
		return btnRemoveMonat2;
	}
	/**
	 * This method initializes pnlTabquartal	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlTabquartal() {
		if (pnlTabquartal == null) {
			pnlTabquartal = new JPanel();
			pnlTabquartal.setLayout(new BorderLayout(0, 0));
			pnlTabquartal.add(getpnlquartallist(), BorderLayout.CENTER);
			pnlTabquartal.add(getpnlquartalButton(), BorderLayout.EAST);
		}
		return pnlTabquartal;
	}
	/**
	 * This method initializes pnlquartallist	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnlquartallist() {
		if (pnlquartallist == null) {
			pnlquartallist = new JPanel();
			pnlquartallist.setLayout(new BorderLayout(0, 0));
			pnlquartallist.add(getScpQuartallist(), BorderLayout.CENTER);
		}
		return pnlquartallist;
	}
	/**
	 * This method initializes pnlquartalButton	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getpnlquartalButton() {
		// Reuses the inherited pnlStepMiddle and the inherited add/remove buttons for the quarter
		// tab. The listeners are attached inside the null check, so they are registered only once.
		if (pnlStepMiddle == null) {
			pnlStepMiddle = new JPanel();
			pnlStepMiddle.setPreferredSize(new Dimension(150, 400));
			VerticalFlowLayout vfl_pnlStep5Middle1 = new VerticalFlowLayout();
			vfl_pnlStep5Middle1.setAlignment(VerticalFlowLayout.MIDDLE);
			vfl_pnlStep5Middle1.setHgap(0);
			vfl_pnlStep5Middle1.setVgap(20);
			pnlStepMiddle.setLayout(vfl_pnlStep5Middle1);
			pnlStepMiddle.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
			pnlStepMiddle.add(getBtnAddPMObj());
			pnlStepMiddle.add(getBtnRemovePMObj());
			
			getBtnAddPMObj().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					addQuartal();
				}
			});
			getBtnRemovePMObj().addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Clears both the start and the end list; each call recomputes the range and
					// calls setParameter, so after the first call the range is already empty.
					removeMonat(true,1);
					removeMonat(true,2);
				}
			});
		}
		return pnlStepMiddle;
	}
	/**
	 * This method initializes scpQuartallist	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScpQuartallist() {
		if (scpQuartallist == null) {
			scpQuartallist = new JScrollPane();
			scpQuartallist.setViewportView(getTreQuartal());
		}
		return scpQuartallist;
	}
	/**
	 * This method initializes treQuartal	
	 * 	
	 * @return javax.swing.JTree	
	 */
	private JTree getTreQuartal() {
		if (treQuartal == null) {
			treQuartal = new JTree();
			treQuartal.setModel(getQuartalTreeModel());
			treQuartal.setCellRenderer(new ZeitRaumTreeRanderer());
			treQuartal.setExpandsSelectedPaths(true);
			// getRowCount is read on each pass and grows as rows are expanded, so the loop opens
			// every node of the tree, not just the top level.
			for (int i = 0; i < treQuartal.getRowCount(); i++) {
				treQuartal.expandRow(i);
			}
			treQuartal.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if(e.getClickCount() == 2){
						addQuartal();
						// The newly added node is expanded; if nothing is selected, the lead row
						// is -1 and JTree ignores the call.
						treQuartal.expandRow(treQuartal.getLeadSelectionRow());
					}
					setButtonEnabled();
				}
			});
		}
		return treQuartal;
	}
	/**
	 * Only the current year is cut off at the current month; the three earlier years are passed
	 * month 12 and so are complete. For example, in May 2025 the first year node spans 202501 to
	 * 202505.
	 */
	private DefaultTreeModel getQuartalTreeModel(){
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(PMObjName);
		Calendar myCal1 = Calendar.getInstance();
		int year = myCal1.get(Calendar.YEAR);
		int mnth = myCal1.get(Calendar.MONTH) + 1;
		rootNode.add(getJahrNode(year,mnth));
		rootNode.add(getJahrNode(year - 1,12));
		rootNode.add(getJahrNode(year - 2,12));
		rootNode.add(getJahrNode(year - 3,12));
		
		return new DefaultTreeModel(rootNode);
	}
	/**
	 * Months are encoded as year * 100 + month, so a year node spans 202501 to mnth. The second
	 * half-year is added first so the newest period comes first. It is null when mnth is below 7,
	 * whereas the first half always exists because mnth is at least 1.
	 */
	private DefaultMutableTreeNode getJahrNode(int year,int mnth){
		PMObject PO = new PMObject(SELECTION_TYPE);
		PO.setMonat1(year * 100 + 1);
		PO.setMonat2(year * 100 + mnth);
		PO.setName("年 " + year);
		DefaultMutableTreeNode jahrNode = new DefaultMutableTreeNode(PO, true);
		
		DefaultMutableTreeNode HJ = getHalbjahrNode(2,year,mnth);
		if(HJ != null)
			jahrNode.add(HJ);
		jahrNode.add(getHalbjahrNode(1,year,mnth));
		
		return jahrNode;
	}
	/**
	 * Quarter nr covers months (nr-1)*3+1 to nr*3, with the end clipped at mnth; a quarter that
	 * has not started yet gives null. Example: nr=2, year=2025, mnth=5 gives 202504 to 202505;
	 * nr=3 gives null because 7 > 5.
	 */
	private DefaultMutableTreeNode getQuartalNode(int nr,int year,int mnth){
		DefaultMutableTreeNode QuartalNorde = null;
		if(mnth >= (nr - 1) * 3 + 1){
			PMObject PO = new PMObject(SELECTION_TYPE);
			PO.setMonat1(year * 100 + (nr - 1) * 3 + 1);
			if(mnth < nr * 3)
				PO.setMonat2(year * 100 + mnth);
			else
				PO.setMonat2(year * 100 + nr * 3);
			PO.setName(nr + ". 季 " + year);
			QuartalNorde = new DefaultMutableTreeNode(PO, true);
		}
		return QuartalNorde;
	}
	/**
	 * Half nr covers months (nr-1)*6+1 to nr*6, clipped at mnth. Its quarters i + (nr-1)*2 are
	 * added for i=2 then 1, so half 2 holds quarters 4 and 3, and half 1 holds quarters 2 and 1,
	 * newest first. Quarters that have not started are skipped, and null is returned when the half
	 * has not started.
	 */
	private DefaultMutableTreeNode getHalbjahrNode(int nr,int year,int mnth){
		DefaultMutableTreeNode HalbjahrNorde = null;
		if(mnth >= (nr - 1) * 6 + 1){
			PMObject PO = new PMObject(SELECTION_TYPE);
			PO.setMonat1(year * 100 + (nr - 1) * 6 + 1);
			if(mnth < nr * 6)
				PO.setMonat2(year * 100 + mnth);
			else
				PO.setMonat2(year * 100 + nr * 6);
			PO.setName(nr + ". Halbjahr " + year);	
			HalbjahrNorde = new DefaultMutableTreeNode(PO, true);
			
			DefaultMutableTreeNode QN;
			for(int i=2;i>0;i--){
				QN = getQuartalNode(i + (nr - 1) * 2, year, mnth);
				if(QN != null)
					HalbjahrNorde.add(QN);	
			}
			
			return HalbjahrNorde;
		}else{
			return HalbjahrNorde;
		}
	}
	/**
	 * This method initializes pnlricht	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	@Override
	protected  JPanel getPnlricht() {
		if (pnlricht == null) {
			pnlricht = new JPanel();
			// Two rows: the start-month list on top and the end-month list below, each half the
			// height.
			pnlricht.setLayout(new GridLayout(2, 0));
			pnlricht.add(getPnlStepRight());
			pnlricht.add(getPnlStep5RightBottom());
		}
		return pnlricht;
	}
	/**
	 * This method initializes pnlStepRight	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	@Override
	protected JPanel getPnlStepRight() {
		if (pnlStepRight == null) {
			pnlStepRight = new JPanel();
			pnlStepRight.setLayout(new BorderLayout(0, 0));
			pnlStepRight.add(new JLabel("已选的起始月份"), BorderLayout.NORTH);
			pnlStepRight.add(getScpStepSelectedData(), BorderLayout.CENTER);
			// Double-clicking the start list clears it and refreshes the parameters, just like the
			// start remove button.
			getLstStepSelectedData().addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						removeMonat(true,1);
					}
				}
			});
			// Points the inherited selected-data list at filterMonat1List instead of a model of
			// its own.
			getLstStepSelectedData().setModel(filterMonat1List);
		}
		return pnlStepRight;
	}
	/**
	 * This method initializes pnlStep5RightBottom	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlStep5RightBottom() {
		if (pnlStep5RightBottom == null) {
			pnlStep5RightBottom = new JPanel();
			pnlStep5RightBottom.setLayout(new BorderLayout(0, 0));
			pnlStep5RightBottom.add(new JLabel("已选的终止月份"), BorderLayout.NORTH);
			pnlStep5RightBottom.add(getScpStep5SelectedData2(), BorderLayout.CENTER);
			pnlStep5RightBottom.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		}
		return pnlStep5RightBottom;
	}
	/**
	 * This method initializes scpStep5SelectedData2	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScpStep5SelectedData2() {
		if (scpStep5SelectedData2 == null) {
			scpStep5SelectedData2 = new JScrollPane();
			scpStep5SelectedData2.setViewportView(getLstStep5SelectedData2());
		}
		return scpStep5SelectedData2;
	}
	/**
	 * This method initializes lstStep5SelectedData2	
	 * 	
	 * @return javax.swing.JList<PMObject>	
	 */
	private JList<PMObject> getLstStep5SelectedData2() {
		if (lstStep5SelectedData2 == null) {
			lstStep5SelectedData2 = new JList<>();
			// This list shows filterMonat2List; a double click on it clears the end month.
			lstStep5SelectedData2.setModel(filterMonat2List);
			lstStep5SelectedData2.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {
						removeMonat(true,2);
					}
				}
			});
		}
		return lstStep5SelectedData2;
	}
	/*
	 *  创建第一步的 Monate 信息，默认只加载10年
	 * */
	protected void readAllMonate2() {
		// The current year is filled only up to the current month and the nine years before it are
		// filled completely, all newest first, so index 0 is the current month. In May, for
		// example, the first entries are 202505 down to 202501, followed by 202412.
		Calendar myCal1 = Calendar.getInstance();
		int year = myCal1.get(Calendar.YEAR);
		int mnth = myCal1.get(Calendar.MONTH) + 1;
		setMonateList(year,mnth);
		setMonateList(year - 1,12);
		setMonateList(year - 2,12);
		setMonateList(year - 3,12);
		
		setMonateList(year - 4,12);
		setMonateList(year - 5,12);
		setMonateList(year - 6,12);
		setMonateList(year - 7,12);
		setMonateList(year - 8,12);
		setMonateList(year - 9,12);
		
		filter_PMObject();
		renewTableData();
	}
	/*
	 * 将某年的所有月份放到 PMObjList中
	 * */
	private void setMonateList(int Jahr,int MaxMonat){
		// Counts down from MaxMonat so months go into PMObjList in descending order. Each entry is
		// a 'Z' PMObject that sets only Monat1.
		for(int monat=MaxMonat;monat >= 1;monat --){
			PMObject newReportFilterMonat = new PMObject('Z');
			newReportFilterMonat.setMonat1(Jahr * 100 + monat);
			PMObjList.addElement(newReportFilterMonat);
		}
	}
	@Override
	protected void filter_PMObject(){
		// Rebuilds the one-column table from PMObjList, one row per month, with the encoded Monat1
		// value in column 0.
		tableData = new Object[PMObjList.getSize()][tableHeader.length];
		for (int i = 0; i < PMObjList.getSize(); i++) {
			PMObject rg = PMObjList.get(i);
			tableData[i][0] = rg.getMonat1();
		}
		renewTableData();
	}
	/*
	 * 从treeQuartal中，按照季节、半年添加到过滤的 monat1List,monat2List中，并且添加到filterPMObjList中
	 * */
	private void addQuartal(){
		// Passes the current filterPMObjList to the selected report before anything changes. Any
		// report that is not a JasperYSReport is cast to ExcelReport.
		Object SReport = reportchildfram.getSelectedReport();
		if (SReport instanceof JasperYSReport)
			((JasperYSReport) SReport).setList(this.SELECTION_TYPE, getfilterPMObjList());
		else
			((ExcelReport) SReport).setList(this.SELECTION_TYPE, getfilterPMObjList());
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) getTreQuartal().getLastSelectedPathComponent();
		// With no tree selection the method returns early, so the button states are left as they
		// were.
		if (node == null)
			return;
		Object nodeObject = node.getUserObject();
		// The root node's user object is the PMObjName string, so selecting the root adds no
		// range.
		if (nodeObject instanceof PMObject){
			// Both lists are cleared with refresh off, so setParameter runs only once, after the
			// new range is in place.
			removeMonat(false,1);//删除时不调用 setParameter()
			removeMonat(false,2);
			PMObject m_lastSelectObject = (PMObject) nodeObject;
			// The node's range is split into two 'Z' month entries shaped like the month-list
			// entries: Monat1 goes to the start list and Monat2 becomes the end entry's Monat1.
			// For example, "2. 季 2025" spanning 202504 to 202505 yields start 202504 and end
			// 202505.
			PMObject Monat1 = new PMObject('Z');
			Monat1.setMonat1(m_lastSelectObject.getMonat1());
			filterMonat1List.addElement(Monat1);
			PMObject Monat2 = new PMObject('Z');
			Monat2.setMonat1(m_lastSelectObject.getMonat2());
			filterMonat2List.addElement(Monat2);
			setZeitRaum();
			reportchildfram.setParameter();
		}
		setButtonEnabled();
	}
	/*
	 * 从monat1List或monat2List中删除，并且更新filterPMObjList
	 * */
	private void removeMonat(boolean refresh_tree,int index){
		int i=0;
		// The previous selection index is always read from the start list, even when index is 2.
		int minSelection = getLstStepSelectedData().getSelectionModel().getMinSelectionIndex();
		DefaultListModel<PMObject> ListModel = filterMonat1List;
		if(index == 2)
			ListModel = filterMonat2List;
		JList<PMObject> ListDaten = getLstStepSelectedData();
		if(index == 2)
			ListDaten = getLstStep5SelectedData2();
		// Selecting every row and then removing the selected ones empties the chosen list
		// completely, whatever the user had selected.
		ListDaten.setSelectionInterval(0, ListModel.getSize()-1);
		while (i < ListModel.getSize()) {
			// i is not advanced after a removal because the following rows shift down into slot i.
			if (ListDaten.isSelectedIndex(i))
				ListModel.remove(i);
			else
				i++;
		}
		if ((minSelection > -1) && (minSelection < ListModel.size()))
			ListDaten.getSelectionModel().setSelectionInterval(minSelection, minSelection);
		// Reapplies the month list's lowest selected index as a single selection, which collapses
		// any multi-row selection to its first row.
		minSelection = lstPMObjList.getSelectionModel().getMinSelectionIndex();
		if (minSelection > -1)
			lstPMObjList.getSelectionModel().setSelectionInterval(minSelection, minSelection);
		
		setZeitRaum();
		// Callers pass false to batch several changes and call setParameter themselves afterwards,
		// as addQuartal does.
		if(refresh_tree)
			reportchildfram.setParameter();
		setButtonEnabled();
	}
	/*
	 * 将选中的月份添加到monat1List或monat2List中，并且更新filterPMObjList
	 * */
	private boolean addMonat(int index){
		Object SReport = reportchildfram.getSelectedReport();
		if (SReport instanceof JasperYSReport)
			((JasperYSReport) SReport).setList(this.SELECTION_TYPE, getfilterPMObjList());
		else
			((ExcelReport) SReport).setList(this.SELECTION_TYPE, getfilterPMObjList());
		int i=0;
		int minSelection = lstPMObjList.getSelectionModel().getMinSelectionIndex();
		DefaultListModel<PMObject> ListModel = filterMonat1List;
		if(index == 2)
			ListModel = filterMonat2List;
		// The report receives setList before this check, so it is updated even when nothing is
		// added.
		if(ListModel.getSize() > 0)
			return false;
		// Only the first selected month is taken, and it is the very PMObject stored in PMObjList
		// rather than a new entry.
		for (; i < PMObjList.getSize(); i++) {
			if (lstPMObjList.getSelectionModel().isSelectedIndex(i)) {
				PMObject selReportFilterMonat = PMObjList.get(i);
				ListModel.addElement(selReportFilterMonat);
				break;
			}
		}

		if ((minSelection > -1) && (minSelection < PMObjList.size()) && (1 > ListModel.getSize()))
			lstPMObjList.getSelectionModel().setSelectionInterval(minSelection, minSelection);
		setZeitRaum();
		reportchildfram.setParameter();
		setButtonEnabled();
		return true;
	}
	/*
	 * 从monat1List,monat2List中添加到filterPMObjList中
	 * */
	private void setZeitRaum() {
		// A range is produced only when both lists hold exactly one month; any other state leaves
		// filterPMObjList empty, so a half-chosen range gives the report no time filter.
		if ((filterMonat1List.size() == 1) && (filterMonat2List.size() == 1)) {
			filterPMObjList.clear();
			PMObject obj = new PMObject(SELECTION_TYPE);
			PMObject zeit1 = filterMonat1List.get(0);
			PMObject zeit2 = filterMonat2List.get(0);
			PMObject von;
			PMObject bis;
			// The two entries are ordered by their getId values compared as integers, so picking
			// an end that sorts before the start still gives a range that runs from the lower
			// entry to the higher one.
			if (Integer.valueOf(zeit1.getId()) <= Integer.valueOf(zeit2.getId())) {
				von = zeit1;
				bis = zeit2;
			} else {
				von = zeit2;
				bis = zeit1;
			}
			obj.setMonat1(von.getMonat1());
			// Both bounds are read from Monat1, because both month lists store their month there.
			obj.setMonat2(bis.getMonat1());
			filterPMObjList.addElement(obj);
		} else
			filterPMObjList.clear();
	}
	@Override
	protected void setButtonEnabled() {
		int seleindex = lstPMObjList.getSelectionModel().getMinSelectionIndex();
		// A month add button is enabled only while its list is empty and a row is selected in the
		// month list.
		getBtnAddMonat1().setEnabled((filterMonat1List.getSize() == 0) && (seleindex > -1));
		getBtnAddMonat2().setEnabled((filterMonat2List.getSize() == 0) && (seleindex > -1));
		getBtnRemoveMonat1().setEnabled((filterMonat1List.getSize() > 0));
		getBtnRemoveMonat2().setEnabled((filterMonat2List.getSize() > 0));
		// Row 0 is the root, so the quarter add button requires a year, half-year or quarter node
		// to be selected.
		getBtnAddPMObj().setEnabled(getTreQuartal().getLeadSelectionRow() > 0);
		// The quarter remove button is enabled whenever either the start or the end list holds a
		// month.
		getBtnRemovePMObj().setEnabled(getBtnRemoveMonat1().isEnabled() || getBtnRemoveMonat2().isEnabled());
	}
}
