/*
 * Fills a compiled JasperReports report from the user's selections and shows it in a Swing viewer,
 * optionally beside a search tree. ReportPreview(JasperYSReport) stores the report and calls
 * ReportPreview(boolean), which builds the parameter map through getSQLmitParameter (one
 * getAuswahl call per selection letter, plus the date range). It then adds the title and the where
 * clause stored by setActualWhereFilterStmt, fills the report over the owning frame's JDBC
 * connection and replaces any earlier viewer. When the filled report carries search information,
 * the tree gets the root node from ReportSearchTreeNode. Selecting a node moves the viewer to that
 * node's page, and typing in the search field rebuilds and marks the tree. The boolean flag and
 * setSearchInfoVisible decide whether the viewer stands alone or sits in the right side of the
 * split pane.
 */
package jasperreport;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Vorschau eines compilierten Reports mit Parametern, mit Suchbaum und Suchfeld.
 */
public class JasperYsReportPreview_pln extends JPanel {
	private static final long serialVersionUID = 1L;	
	/**
	 * Null until the first successful fill; each preview disposes the old viewer before creating a
	 * new one.
	 */
	private JswingRViewerYs reportViewer = null;
	/**
	 * Owning frame that supplies the wait cursor, the status line and the database connection.
	 */
	private abstractReportMain reportchildfram = null;
	private static final String REPORTPARAM_WHERE_FILTER = "WHERE";
	private static final String REPORTPARAM_WHERE_FILTER_ONLY = "FILTER";
	/**
	 * Both start empty, so no WHERE parameter is passed until a non-empty where clause is set.
	 */
	private String sfilterStmt = "", sWhereStmt = "";
	private JSplitPane sppReportViewer = null;
	private JPanel pnlreportview = null;
	private JPanel pnlSearchTree = null;
	private JScrollPane jScrollPane1 = null;
	private JTree treSearchreport = null;
	private JTextField tFdsearch = null;
	/**
	 * Must be set through ReportPreview(JasperYSReport) before the boolean overload is called
	 * directly, because that overload reads it without a null check.
	 */
	private JasperYSReport selectedReport = null;
	/* Feste Länge der Bezeichnung in der Auswahl */
	private int Auswahl_len = 9;
	
	/**
	 * Starts with the split pane in the centre; the viewer is added later by ReportPreview.
	 */
	public JasperYsReportPreview_pln(final abstractReportMain reportchildfram) {
		this.reportchildfram = reportchildfram;		
		this.setLayout(new BorderLayout());
		this.add(getsppReportViewer(), BorderLayout.CENTER);
	}
	
	private JSplitPane getsppReportViewer() {
		if (sppReportViewer == null) {
			sppReportViewer = new JSplitPane();	
			sppReportViewer.setDividerLocation(100);			
			sppReportViewer.setOneTouchExpandable(true);
			sppReportViewer.add(getpnlSearchTree(), JSplitPane.LEFT); 	
			sppReportViewer.add(getpnlreportview(), JSplitPane.RIGHT); 
		}
		return sppReportViewer;
	}
	
	private JPanel getpnlreportview() {
		if (pnlreportview == null) {
			pnlreportview = new JPanel();
			BorderLayout borderLayout4 = new BorderLayout();
			pnlreportview.setLayout(borderLayout4);
		}
		return pnlreportview;
	}
		
	public JPanel getpnlSearchTree() {
		if (pnlSearchTree == null) {
			pnlSearchTree = new JPanel();
			pnlSearchTree.setPreferredSize(new Dimension(200, 450));
			pnlSearchTree.setLayout(new BorderLayout());				
			pnlSearchTree.add(getjScrollPane1(), BorderLayout.CENTER);
			pnlSearchTree.add(getTFdsearch(), BorderLayout.SOUTH);
		}
		return pnlSearchTree;
	}

	private JScrollPane getjScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(gettreSearchreport());
		}
		return jScrollPane1;
	}
	
	private JTree gettreSearchreport() {
		if (treSearchreport == null) {
			treSearchreport = new JTree();
			treSearchreport.setBorder(null);
			treSearchreport.setShowsRootHandles(true);
			// No model until a filled report yields search information.
			treSearchreport.setModel(null);
			// markierung casts the renderer to TreeNodeIcons, so replacing it here breaks search
			// marking.
			treSearchreport.setCellRenderer(new TreeNodeIcons());
			// Auswahl eines Knotens springt zur zugehörigen Seite im Viewer
			treSearchreport.addTreeSelectionListener(new TreeSelectionListener() {
	            @Override
				public void valueChanged(TreeSelectionEvent e) {		            	
	            	if (e == null) {
	            		return;
	            	}
	            	if (e.getNewLeadSelectionPath() == null) {
	            		return;
	            	}
	            	if (e.getNewLeadSelectionPath().getLastPathComponent() == null) {
	            		return;
	            	}			    		
	               	// The cast relies on every model in this tree being built from a
	               	// ReportSearchTreeNode root node.
	               	ReportSearchTreeNode selectedNode = (ReportSearchTreeNode)(e.getNewLeadSelectionPath().getLastPathComponent());	                	    		
	                	if (selectedNode != null) {
	                		if (reportViewer != null) {	                    			
	                			// Does nothing until a viewer exists.
	                			reportViewer.gotoPage(selectedNode.getPageIndex());
							}	                    					    					
						}	                    
	            }
	        });
		}
		return treSearchreport;
	}
	
	/**
	 * Set filter and where criteria dependent on the users values 
	 * @param newWhereStmt
	 * @param newFilterStmt
	 */
	public void setActualWhereFilterStmt(final String newWhereStmt, final String newFilterStmt) 
	{		
		// Only stored here; the values are read at the next ReportPreview call.
		this.sWhereStmt = newWhereStmt;
		this.sfilterStmt = newFilterStmt;
	}
	
	/**
	 * Liefert die Ids der ausgewählten Werte als kommagetrennte, in Hochkomma gesetzte Liste.
	 */	
	private String getParameter(final char ch, final JasperYSReport sReport)
	{
		String pm = "";		
		DefaultListModel<PMObject> ParamterList = sReport.getList(ch);			
		if (ParamterList == null)
			return pm;	
		// 'R' is not in this list, so date selections never yield an id list; getSQLmitParameter
		// reads the date separately.
		if((ch=='K') || (ch=='L') || (ch=='A') || (ch=='G') || (ch=='F') || (ch=='H') || (ch=='Z') || (ch=='Y')){	
			for(int i=0;i<ParamterList.size();i++){
				// Ids 12 and O'B give "'12', 'O''B'".
				if(i==0)
					pm = toSqlLiteral(String.valueOf(ParamterList.get(i).getId()));
				else
					pm =  pm + ", "+toSqlLiteral(String.valueOf(ParamterList.get(i).getId()));				
			}			
		}			
	return pm;	
		
	}
	
	/**
	 * Setzt einen Wert in Hochkomma, enthaltene Hochkomma werden verdoppelt.
	 */
	private static String toSqlLiteral(final String value)
	{
		// Example: a'b becomes 'a''b'.
		return "'" + value.replace("'", "''") + "'";
	}
	
	/**
	 *  Liefert die Anzeigenamen der ausgewählten Werte für die Auswahlzeile im Report.
	 */	
	private String getAuswahlParameter(final char ch, final JasperYSReport sReport)
	{
		String pm = "";
		DefaultListModel<PMObject> ParamterList = sReport.getList(ch);			
		if (ParamterList == null)
			return pm+"\n";	
		// Unlike getParameter this includes 'R', so the date selection can show its display text
		// in the header.
		if((ch=='K') || (ch=='L') || (ch=='A') || (ch=='G') || (ch=='F') || (ch=='H') || (ch=='Z') || (ch=='R') || (ch=='Y')){					
			for(int i=0;i<ParamterList.size();i++){
				if(i==0)
					pm = ParamterList.get(i).toString();
				else
					pm =  pm + ", "+ ParamterList.get(i).toString();
			}
		}
		// The newline is appended even when the result is empty, so every header entry ends with
		// one newline.
		return pm+"\n";	
		
	}
	
	/*
	 * Füllt den String mit Leerzeichen auf eine feste Länge auf.
	 * Die Länge wird in GB2312-Bytes gemessen, ersatzweise in Zeichen.
	 */
	private String StringToFestlang(String str, final int length){
		try{						
				// Length counts GB2312 bytes, so a Chinese character counts as two. Padding runs
				// while i <= length, giving length+1 bytes: a 4-character Chinese label (8 bytes)
				// with length 9 gets two spaces and becomes 10 bytes. A label already longer than
				// length gets none.
				int i = str.getBytes("GB2312").length;
				for(; i<=length; i++){
					str = str + " ";
				}
				return str;				
		}catch (Exception e) {
				// Fallback when the encoding is unavailable: characters are counted instead of
				// bytes.
				int i = str.length();
				for(; i<=length; i++){
					str = str + " ";
				}								
				return str;
		}
	}
	
	/**
	 *  Setzt die Parameter für eine Auswahl. Ohne Auswahl wird "not in '00000000'" gesetzt, d.h. alle Werte.
	 */	
	private String getAuswahl(String AUSWAHL, final char ch, final HashMap<String, Object> reportParaMap, final JasperYSReport sReport){		
		JasperYSReportSelectionDesc selectionDesc = sReport.getSelectionDesc(ch);
		String pm = "";		
		
		// Without a selection description nothing is added to the map or to the header text.
		if (selectionDesc == null)
			return AUSWAHL;
		
		// A maximum of 0 turns this selection off for the report.
		if (selectionDesc.maxNumberToSelect() > 0) {
			pm = getParameter(ch, sReport);
			// An optional selection left empty becomes the pair "not in" and "'00000000'" under
			// the keys from PMObject.getAttrvalue(ch), so the query matches all values.
			if(selectionDesc.minNumberToSelect() < 1 && pm.trim().length() == 0) {
				reportParaMap.put(PMObject.getAttrvalue(ch)+"IN", "not in");
				reportParaMap.put(PMObject.getAttrvalue(ch), "'00000000'");
				// This fixed text marks the all-values case and is compared below to keep it as
				// the header text.
				pm = "全部   "+"\n";
			} else {				
				reportParaMap.put(PMObject.getAttrvalue(ch)+"IN", "in");
				reportParaMap.put(PMObject.getAttrvalue(ch), pm);
			}
			
			if (selectionDesc.bIsHeaderFilter) {		
				// When something was selected, the display names replace the quoted id list in the
				// header.
				if(!pm.equals("全部   "+"\n") )
					pm = getAuswahlParameter(ch, sReport);
				// Each header line is the padded label, a colon and the values, ending with a
				// newline.
				AUSWAHL = AUSWAHL+  StringToFestlang(PMObject.getAttrvalue_ch(ch), Auswahl_len)+":"+pm;
			}
			
			// For the month selection the first two picked ids are also passed as MONAT1 and
			// MONAT2; any further ids are not passed this way.
			if (ch == 'Z') {
				DefaultListModel<PMObject> ParamterList = sReport.getList(ch);		
				if (ParamterList != null) {
					if ((ParamterList.size() > 0))
						reportParaMap.put("MONAT1", ParamterList.get(0).getId());					
					if ((ParamterList.size() > 1))
						reportParaMap.put("MONAT2", ParamterList.get(1).getId());
				}
			}
		}
		return AUSWAHL;
	}
	
	/**
	 * Stellt die Report-Parameter aus den Auswahlen zusammen.
	 */
	private HashMap<String, Object> getSQLmitParameter(final JasperYSReport sReport)
	{
		String pm = "";
		HashMap<String, Object> reportParaMap = new HashMap<String, Object>();
		// Der Auswahlstring wird kumuliert, nur für Auswahlen mit bIsHeaderFilter
		String AUSWAHL = "";
		char ch;		
		//Kunde		
		ch='K';
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);				
		//Lieferant
		ch='L';
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);
		//Artikel
		ch='A';
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);
		//Gruppen
		ch='G';
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);	
		//Filiale			
		ch='F';
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);			
		ch='H';
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);
		//Monat		
		ch='Z';			
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);
		//Jahrgang
		ch='Y';			
		AUSWAHL = getAuswahl(AUSWAHL, ch, reportParaMap, sReport);
		//Datum		
		ch='R';
		// The date selection does not go through getAuswahl; it passes two time values instead of
		// an id list.
		JasperYSReportSelectionDesc selectionDesc = sReport.getSelectionDesc(ch);
		if (selectionDesc != null && selectionDesc.maxNumberToSelect() > 0) {
			DefaultListModel<PMObject> ParamterList = sReport.getList('R');
			// Reads only the first list entry and expects the list to hold at least one when the
			// selection is enabled. Its two times go under the attribute key plus "1" and plus
			// "2".
			pm = ParamterList.get(0).getZiet1() + "";
			reportParaMap.put(PMObject.getAttrvalue(ch) + "1", pm);
			pm = ParamterList.get(0).getZiet2() + "";
			reportParaMap.put(PMObject.getAttrvalue(ch) + "2", pm);
			if (selectionDesc.bIsHeaderFilter) {		
				pm = getAuswahlParameter(ch, sReport);
				AUSWAHL = AUSWAHL +  StringToFestlang(PMObject.getAttrvalue_ch(ch), Auswahl_len) + ":" + pm;
			}
		}
			
		// Letzten Zeilenumbruch abschneiden
		if((AUSWAHL.length() > 0))
			reportParaMap.put("AUSWAHL", AUSWAHL.substring(0,AUSWAHL.length()-1));			
		
		// A backslash is appended so subreport paths can be joined directly.
		String SUBREPORT_DIR = sReport.getVerzeichnis();
		if(!SUBREPORT_DIR.endsWith("\\"))
			SUBREPORT_DIR +="\\";
		reportParaMap.put("SUBREPORT_DIR" , SUBREPORT_DIR);
		return reportParaMap;
	}
	
	/**
	 * This overload always shows the viewer without the split pane.
	 */
	public boolean ReportPreview(JasperYSReport Report)
	{
		this.selectedReport =  Report;
		return ReportPreview(true);							
	}
	
	// Füllt den Report und zeigt die Vorschau an.
	public boolean ReportPreview(boolean removeSplitPane)
	{					
		// True only when the fill succeeded and the report carried search information.
		boolean findSearchInfos = false;
		
		// Wait cursor and status are set before the blocking fill and reset after the try block,
		// also when a JRException occurs.
		reportchildfram.ShowWaitCursor();
		reportchildfram.showStatus("正在生成报表. 请耐心等待...");			
		getpnlreportview().setCursor(new Cursor(Cursor.WAIT_CURSOR));		
		getpnlreportview().updateUI();
					
		HashMap<String, Object> reportParaMap = getSQLmitParameter(selectedReport);
		reportParaMap.put("TITLE", selectedReport.getTitle());
		// Setting filter and where criteria to report
		if (sWhereStmt.length() > 0)
		{
			// Reached only with a non-empty where clause.
			reportParaMap.put(REPORTPARAM_WHERE_FILTER, sWhereStmt);		
			if(sfilterStmt.equals("unused"))
				reportParaMap.put(REPORTPARAM_WHERE_FILTER_ONLY, this.sfilterStmt);
		}	
		// For list previews pagination is switched off, so the whole report becomes one page.
		if (selectedReport.getVorschauAlsListe())
			reportParaMap.put(JRParameter.IS_IGNORE_PAGINATION, Boolean.TRUE);		
		
		try {
			// The old viewer is removed from both possible parents and disposed before filling, so
			// a failed fill leaves no viewer shown.
			if (reportViewer != null) {
				remove(reportViewer);
				getpnlreportview().remove(reportViewer);
				reportViewer.dispose();								
				reportViewer = null;
			}
			Connection conn = reportchildfram.getDatabaseConnect().getjdbcConnection();
						
			JasperReport Jr = selectedReport.getCompiledReport();
			
			JasperPrint reportData = JasperFillManager.fillReport(Jr, reportParaMap, conn);
			
			// Must run before getRootNode below, which returns the tree built by this scan.
			findSearchInfos = ReportSearchTreeNode.scanReportSearchInformations(reportData);
						
			reportViewer = new JswingRViewerYs(this, reportData, reportParaMap, Jr, selectedReport.getVorschauAlsListe(), conn);			
			reportViewer.requestFocus();
			if (findSearchInfos) {
				// Without search information the tree keeps its previous model.
				treSearchreport.setModel(new DefaultTreeModel(ReportSearchTreeNode.getRootNode()));
				pnlSearchTree.revalidate();
			}
			// True removes the split pane and shows the viewer alone. False puts it into the right
			// panel if the split pane is still in this panel, otherwise directly into this panel.
			if (removeSplitPane) {
				this.remove(getsppReportViewer());
				add(reportViewer, BorderLayout.CENTER);
			} else {
				if (this.equals(getsppReportViewer().getParent())) {
					getpnlreportview().add(reportViewer, BorderLayout.CENTER);
				} else {
					add(reportViewer, BorderLayout.CENTER);
				}
				
			}
											
			pnlreportview.revalidate();
			reportViewer.requestFocus();									
									
		} catch (JRException re) {			
			// The error is shown in a dialog; the previous viewer is already gone at this point.
			JOptionPane.showMessageDialog(null, re.toString(), "报表生成时出错", JOptionPane.ERROR_MESSAGE);
			re.printStackTrace();
		}
		reportchildfram.showStatus("");
		getpnlreportview().setCursor(Cursor.getDefaultCursor());		
		reportchildfram.RestoreCursor();	
		
		this.setVisible(true);
		return findSearchInfos;
	}
	
	/**
	 * Requires an existing viewer. It moves the viewer from this panel into the right side of the
	 * split pane and puts the divider at 20 percent.
	 */
	public void setSearchInfoVisible() {
		
		remove(reportViewer);
		add(getsppReportViewer(), BorderLayout.CENTER);
		getpnlreportview().add(reportViewer, BorderLayout.CENTER);
		getsppReportViewer().add(getpnlSearchTree(), JSplitPane.LEFT);					
		sppReportViewer.setDividerLocation(0.2);
		pnlSearchTree.revalidate();
		pnlreportview.revalidate();
		reportViewer.requestFocus();
		
		
		this.updateUI();
	}	
	/**
	 * Method is used to clear report references
	 */
	public void beforeWindowDispose()
	{
		// Releases the viewer when the window closes; safe to call repeatedly because the field is
		// nulled.
		if (this.reportViewer != null) {					
			this.remove(reportViewer);					
			reportViewer.dispose();					
			this.reportViewer = null;				
		}		
	}
	// Klappt alle Zeilen des Baums auf
	private void treSearchreportExpand(JTree tree){		
		// getRowCount is re-read on every pass, so rows that appear through expansion are also
		// expanded.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}	
	// Markiert die Suchtreffer im Baum und klappt die passenden Pfade auf
	private void markierung(final JTree tree, final String text){
		((TreeNodeIcons) tree.getCellRenderer()).setSearchText(text.trim());
		// The tree is fully expanded and repainted before the renderer's path list is read.
		treSearchreportExpand(tree);	
		tree.repaint();
		List<TreePath> TreePath_list = ((TreeNodeIcons) tree.getCellRenderer()).getTreePath_list();	
		// Collapsing from the last row upward keeps the indices of the rows still to visit valid.
		for(int i = tree.getRowCount()-1; i>=0; i--)
			tree.collapseRow(i);		
		for(int j=0; j<TreePath_list.size(); j++) {
			TreePath pos =TreePath_list.get(j);
			TreePath pp = pos.getParentPath(); 
			// A matching path with a parent has only its parent expanded, so the match shows as a
			// visible row. Any other path in the list is expanded itself.
			if( pos.toString().toLowerCase().contains(text.toLowerCase()) && (pp != null)){
				tree.expandPath(pp);												
			}else
				tree.expandPath(pos);			
			}
		// The root is always opened, and row 1 too unless row 1 is itself a match.
		if(tree.getRowCount() >= 1)	
			tree.expandRow(0);
		if(tree.getRowCount() >= 2){
			TreePath path = tree.getPathForRow(1);
			if(!path.toString().toLowerCase().contains(text.toLowerCase())){				
				tree.expandRow(1);
			}
		}
	}
	public JTextField getTFdsearch() {
		if (tFdsearch == null) {
			tFdsearch = new JTextField();
			// Only the height matters here; BorderLayout.SOUTH stretches the width.
			tFdsearch.setPreferredSize(new Dimension(20, 20));
			tFdsearch.addKeyListener(new KeyListener() {				
				public void keyTyped(KeyEvent e) {		            		            		            	
	            }    
				public void keyPressed(KeyEvent e) {		   			
	            }     
				// Each key release rebuilds the model from the full text and marks it again, so
				// typing n characters rebuilds the tree n times.
				public void keyReleased(KeyEvent e) {  							
					gettreSearchreport().setModel(							
								new DefaultTreeModel(ReportSearchTreeNode.getRootNodeSearch(tFdsearch.getText())));					
					markierung(gettreSearchreport(), tFdsearch.getText());
				}  
            });			
		}
		return tFdsearch;
	}
}
