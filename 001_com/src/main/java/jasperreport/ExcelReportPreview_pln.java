/*
 * Shows a preview of the selected Excel report's query in a row-header table and exports its full
 * result to XLS, XLSX or CSV. getSQL reads the report's SQL and getSQLmitParameter fills its
 * @NAME@ placeholders from the report's parameter lists; that pass also resets and sets
 * has_parameter, OUTLET_TEMP and IDS, which ReportPreview then reads to refill
 * T_HIERARCHY_OUTLET_TEMP. run_ExcelReport stores the substituted SQL in SQL_mit_V and SQL_top50
 * and lets ExcelReport_run run the report's steps and fill its variables. It then loads at most 50
 * rows, and saveFile later exports SQL_mit_V. The refresh button passes this panel to a lazily
 * created, centred ExcelReort_runFrmInfo frame.
 */
package jasperreport;

import Datenbank.DatabaseConnect;

import component.RowHeaderTable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.regex.Matcher;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

import tools.logging.OrbLogger;

/**
 * Each getSQLmitParameter call resets the shared flags, so whichever call ran last decides what
 * ReportPreview and the export see.
 */
public class ExcelReportPreview_pln extends JPanel {

	private static final long serialVersionUID = 1L;
	private abstractReportMain reportmainfram;
	private JPanel pnlBottom;
	private JPanel pnlButton_EAST;
	private JPanel pnlButton_WEST;
	private JButton btnsaveButton;
	private JButton btnsaveOffnen;
	private JButton btnaktualisierung = null;
	// 是否存在转换
	private boolean OUTLET_TEMP = false;
	/**
	 * Parenthesised PARENT_NODE lists gathered from Y entries; for example "(1,2)" then "(3)" give
	 * "(1,2) or PARENT_NODE in (3)", which ReportPreview inserts into its where clause.
	 */
	private String IDS = "";
	//是否有变量
	public boolean has_parameter = false;
	
	/**
	 * Taken once in the constructor and handed to the export writers.
	 */
	private Connection conn = null;
	
	private DatabaseConnect databaseconnect = null;
	/**
	 * Parameter- and variable-substituted report SQL; saveFile exports it, so it stays null until
	 * run_ExcelReport has run.
	 */
	private String SQL_mit_V = null;
	/**
	 * Same text as SQL_mit_V, but the preview table caps its result at 50 rows.
	 */
	private String SQL_top50 = null;
	
	private RowHeaderTable tblDetail_Top50 = null;
	/**
	 * @wbp.parser.constructor
	 */
	public ExcelReportPreview_pln(abstractReportMain reportmainfram) {
		
		
		// The main frame must already hold a database connection, because the JDBC connection is
		// fetched here once.
		this.reportmainfram = reportmainfram;
		databaseconnect = reportmainfram.getDatabaseConnect();
		conn = databaseconnect.getjdbcConnection();
		
		setLayout(new BorderLayout(0, 0));
		add(getpnlBottom(), BorderLayout.SOUTH);
		add(gettblDetail_Top50(), BorderLayout.CENTER);
	}

	private JPanel getpnlBottom() {
		if (pnlBottom == null) {
			pnlBottom = new JPanel();
			pnlBottom.setLayout(new BorderLayout(0, 0));
			pnlBottom.add(getpnlButton_WEST(), BorderLayout.WEST);
			pnlBottom.add(getpnlButton_EAST(), BorderLayout.EAST);
		}
		return pnlBottom;
	}

	private JPanel getpnlButton_EAST() {
		if (pnlButton_EAST == null) {
			pnlButton_EAST = new JPanel();
			pnlButton_EAST.add(getbtnsaveButton());
			pnlButton_EAST.add(getbtnsaveOffnen());
		}
		return pnlButton_EAST;
	}

	private JPanel getpnlButton_WEST() {
		if (pnlButton_WEST == null) {
			pnlButton_WEST = new JPanel();
			pnlButton_WEST.add(getbtnaktualisierung());
		}
		return pnlButton_WEST;
	}

	private JButton getbtnsaveOffnen() {
		if (btnsaveOffnen == null) {
			btnsaveOffnen = new JButton("文件保存并打开");
			btnsaveOffnen.setIcon(new ImageIcon(ClassLoader.getSystemResource("toolbarButtonGraphics/general/Open16.gif")));
			btnsaveOffnen.addActionListener(new ActionListener(
					) {
				public void actionPerformed(ActionEvent e) {
					
					// Wait cursor covers both the save dialog and the export that runs after it.
					reportmainfram.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
					
					// saveFile returns "" on cancel, so the check below skips opening any file.
					String sFileName = saveFile();
					
					//打开新生成的文件
					if (sFileName != null && sFileName.trim().length() > 0) {
						try {
							// Hands the path to cmd /C, so the shell opens the file with whatever
							// application it associates with the extension.
							String command = "cmd /C  \"" +  sFileName + "\"";  
							Runtime.getRuntime().exec(command);
							
						} catch (IOException IOE) {
							JOptionPane.showMessageDialog(null, IOE.getMessage());
							IOE.printStackTrace();
						}
					}
					// Also reached when exec failed, because the IOException is caught above.
					reportmainfram.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				}
			});
		}
		return btnsaveOffnen;
	}
	
	
	
	/**
	 * Chooses the suffix and the writer. With the CSV filter, "report" becomes "report.CSV". With
	 * the Excel filter, "report" becomes "report.xlsx", but "data.csv" keeps its suffix and goes
	 * to the CSV writer. Returns the final path, or "" when the dialog is not approved.
	 */
	private String saveFile(){
		String wd = System.getProperty("user.dir");
		JFileChooser fc = new JFileChooser(wd);
		// 1 is JFileChooser.SAVE_DIALOG.
		fc.setDialogType(1);
		
		FileFilter Xlsfilter = getXlsFilter(); 
		fc.addChoosableFileFilter(Xlsfilter);
		FileFilter Csvfilter = getCSVFilter(); 
		fc.addChoosableFileFilter(Csvfilter);
		
		fc.setFileFilter(Xlsfilter);
		int rc = fc.showSaveDialog(null);
		
		// 0 is APPROVE_OPTION; cancel and error both fall through to "".
		if (rc == 0) {
			String sFileName = (fc.getSelectedFile().getPath());
			
			//文件类型控制
			if (fc.getFileFilter().equals(Csvfilter) &&  !sFileName.toUpperCase().endsWith(".CSV")){
				sFileName = sFileName + ".CSV";
			}else{
				if ( !sFileName.toUpperCase().endsWith(".XLSX") && 
					 !sFileName.toUpperCase().endsWith(".XLS")  && 
					 !sFileName.toUpperCase().endsWith(".CSV") 
					){
					sFileName = sFileName + ".xlsx";
				}
			}
			
			//保存
			if (sFileName.toUpperCase().endsWith(".XLS")) {
				DbSaveExcel.DbtoExcel97(sFileName, (ExcelReport) reportmainfram.getSelectedReport()	, conn, SQL_mit_V);
			}			
			else if (sFileName.toUpperCase().endsWith(".XLSX")) {
				DbSaveExcel.DbtoExcel2007(sFileName, (ExcelReport) reportmainfram.getSelectedReport(), conn, SQL_mit_V);
			}else {
				DbSaveCSV.DbtoCSV(sFileName, (ExcelReport) reportmainfram.getSelectedReport() , conn, SQL_mit_V);
			}
			
			return sFileName;
		}else{
			return "";
		}
		
		
		
	}


	private JButton getbtnsaveButton() {
		if (btnsaveButton == null) {
			btnsaveButton = new JButton("文件保存");
			btnsaveButton.setIcon(new ImageIcon(ClassLoader.getSystemResource("toolbarButtonGraphics/general/Save16.gif")));
			btnsaveButton.addActionListener(new ActionListener(
					
					) {
				public void actionPerformed(ActionEvent e) {
					
					reportmainfram.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
					
					 // The returned file name is ignored, so a cancelled dialog simply does
					 // nothing.
					 saveFile();
					
					
					reportmainfram.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
				}
			});
		}
		return btnsaveButton;
	}


	public JButton getbtnaktualisierung() {
		if (btnaktualisierung == null) {
			btnaktualisierung = new JButton();
			btnaktualisierung.setText("数据刷新");
			btnaktualisierung.setIcon(new ImageIcon(ClassLoader.getSystemResource("toolbarButtonGraphics/general/Export16.gif")));
			btnaktualisierung.addActionListener(new ActionListener(
					
					) {
				public void actionPerformed(ActionEvent e) {
					
					
					try {
						// getframeAk has set frameAk by this point, so the next line can use the
						// field directly.
						getframeAk().generateStatistikData(ExcelReportPreview_pln.this, btnaktualisierung);
						frameAk.setVisible(true);
						
					} catch (Exception ex) {
						// Failures are only logged; no dialog is shown.
						OrbLogger.logError("报表生成时出错");
						OrbLogger.logError(ex);
					}
				}
			});
		}
		return btnaktualisierung;
	}
	
	private ExcelReort_runFrmInfo frameAk = null;
	/**
	 * Created and positioned once; later calls return the same frame without moving it.
	 */
	private ExcelReort_runFrmInfo getframeAk() {
		if (frameAk == null) {
			frameAk= new ExcelReort_runFrmInfo();
			frameAk.validate();
	 
			//Wesentlichkeit: Centreiere auf dem Bildschirm
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = frameAk.getSize();
			
			// Clamps the size to the screen so the centring offsets below stay non-negative; a
			// 800x600 frame on a 1920x1080 screen lands at (560, 240).
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}
			
			frameAk.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
			frameAk.setAlwaysOnTop(true);
		}
		
	
		return frameAk;
	}
	 
	 
	private FileFilter getXlsFilter(){
		FileFilter filter = new FileFilter(){
			@Override
			public boolean accept(File f) {
				// Directories are accepted so the user can still navigate in the chooser.
				if (f.isDirectory()){
					return true;
				}
				if (f.getPath().toUpperCase().endsWith(".XLSX")){
					return true;
				}
				if (f.getPath().toUpperCase().endsWith(".XLS")){
					return true;
				}
				return false;
			}

			@Override
			public String getDescription() {				
				return "Excel文件(*.XLSX, *.XLS) ";
			}
			
		};
		return filter;
	}
	
	private FileFilter getCSVFilter(){
		FileFilter filter = new FileFilter(){
			@Override
			public boolean accept(File f) {
				if (f.isDirectory()){
					return true;
				}
				if (f.getPath().toUpperCase().endsWith(".CSV")){
					return true;
				}
				return false;
			}

			@Override
			public String getDescription() {				
				return "CSV文件(*.CSV) ";
			}
			
		};
		return filter;
	}
	
	private RowHeaderTable gettblDetail_Top50() {
		if (tblDetail_Top50 == null) {
			tblDetail_Top50 = new RowHeaderTable(true,databaseconnect);			
		}
		return tblDetail_Top50;
	}

	/**
	 * Builds a comma-separated list of quoted ids, for example ids A1 and O'B give "'A1', 'O''B'".
	 * Returns "" when the list is null or the letter is none of the eight handled ones. For Y it
	 * also updates OUTLET_TEMP and IDS.
	 */
	public String getParameter(char ch,ExcelReport sReport){
		String pm = "";
		DefaultListModel<PMObject> ParamterList = sReport.getList(ch);
		
		if (ParamterList == null || !(ch == 'K' || ch == 'L' || ch == 'A' || ch == 'G' || ch == 'F' || ch == 'H' || ch == 'Z' || ch == 'Y') ) {
			return pm;
		}
			
		for (int i = 0 ; i <  ParamterList.size(); i++){

			if (i == 0){
				pm = "'" + escapeLiteral(ParamterList.get(i).getId()) + "'";
			}else {
				pm = pm + ", '" + escapeLiteral(ParamterList.get(i).getId()) + "'";
			}
			// 判断是否存在转换
			if (ch == 'Y' && ParamterList.get(i).getOUTLET_TEMP()) {
				OUTLET_TEMP = true;
				String ids = ParamterList.get(i).get_IDS();
				// Only id text containing "(" is treated as a list and collected.
				if (ids != null && ids.contains("(")) {
					IDS = IDS.contains("(") ? IDS + " or PARENT_NODE in " + ids : ids;
				}
			}
			
		}
		
		
		return pm;
	}
	
	private static String escapeLiteral(Object value){
		// Doubles single quotes so an id stays inside its SQL string literal; a null value becomes
		// the text "null".
		return String.valueOf(value).replace("'", "''");
	}
	
	private String setParameter(String SQL, ExcelReport sReport, char ch){
		
		if (sReport.getParameter(ch).Anzahl > 0){
			String pm_name = PMObject.getAttrvalue(ch);
			String pm_value = getParameter(ch, sReport);
			
			// An optional parameter with no selection turns the filter into "not in" against a
			// fixed literal, so the condition excludes nothing.
			if( sReport.getParameter(ch).minAnzahl < 1 && pm_value.trim().length() == 0){
				// 有任意、空白	
				SQL = SQL.replaceAll("(?i)@" + pm_name + "IN@", "not in");
				SQL = SQL.replaceAll("(?i)@" + pm_name + "@", "'00000000'");
				
				
			}else { // 非空或 有最小数 >=1  
				SQL = SQL.replaceAll("(?i)@" + pm_name + "IN@" , "in");
				// quoteReplacement keeps any $ or \ in the values literal instead of reading them
				// as group references.
				SQL = SQL.replaceAll("(?i)@" + pm_name + "@" , Matcher.quoteReplacement(pm_value) );
			}
			
			has_parameter = true;
			
		}
		return SQL;
	}
	
	/**
	 * A null SQL becomes "". The flags are reset first, and the letters are applied in a fixed
	 * order, K through Y, then the R range.
	 */
	public String getSQLmitParameter(String SQL, ExcelReport sReport){
		String pm = "";
		if (SQL == null ) { SQL = "";}
		
		has_parameter = false;
		OUTLET_TEMP = false;
		IDS = "";
		
		//K送货区域
		SQL = setParameter(SQL, sReport, 'K');
		
		//L经办人
		SQL = setParameter(SQL, sReport, 'L');
		
		//A客户品牌
		SQL = setParameter(SQL, sReport, 'A');
		
		//G商品
		SQL = setParameter(SQL, sReport, 'G');
		
		//F品牌
		SQL = setParameter(SQL, sReport, 'F');
	    
		//H仓库
		SQL = setParameter(SQL, sReport, 'H');
	
		//Z安全库存
		SQL = setParameter(SQL, sReport, 'Z');
		
	    // Y客户
		SQL = setParameter(SQL, sReport, 'Y');
		
	    
	    //R时间区域
		if (sReport.getParameter('R').Anzahl > 0){
			// Only the first R entry is used; its two values are inserted as plain text, so the
			// template must supply any quoting.
			DefaultListModel<PMObject> ParamterList = sReport.getList('R');
			
			pm = String.valueOf(ParamterList.get(0).getZiet1());
			
			SQL = SQL.replaceAll("(?i)@ZEITRAUM1@",pm);
			
			pm = String.valueOf(ParamterList.get(0).getZiet2());
			
			SQL = SQL.replaceAll("(?i)@ZEITRAUM2@",pm);
			
			has_parameter = true;
		}
		
		return SQL;
	}
	
	/**
	 * Returns "" when the selected report is not an ExcelReport.
	 */
	private String getSQL(){
		String SQL = "";
		Object sReport = reportmainfram.getSelectedReport();
		if (sReport instanceof ExcelReport) {
			SQL = ((ExcelReport) sReport).getSQL();
			
			SQL = getSQLmitParameter( SQL, (ExcelReport) sReport);
		}
		return SQL;
	}


	/**
	 * getSQL must run first because it sets OUTLET_TEMP and IDS, and the temp table must be filled
	 * before the report runs against it.
	 */
	public void ReportPreview() {

		reportmainfram.ShowWaitCursor();
		reportmainfram.showStatus("请耐心等待...");
		SQL_top50 = getSQL().trim();
		
		
		// 执行转换 
		if (OUTLET_TEMP && IDS.length() > 0 && IDS.contains("(") ) {
			String sql_s = "insert into T_HIERARCHY_OUTLET_TEMP (SEQ,ADR_M_ID,VALID_FROM,VALID_UNTIL,PARENT_NODE) "
					+ " select distinct SEQ,ADR_M_ID,VALID_FROM,VALID_UNTIL,PARENT_NODE "
					+ "  from T_HIERARCHY_OUTLET "
					+ " where (PARENT_NODE in " + IDS + ") and  DISABLE is null ";

			// Truncated first, so no rows from a previous preview survive the insert.
			reportmainfram.getDatabaseConnect().execute("truncate table T_HIERARCHY_OUTLET_TEMP");
			reportmainfram.getDatabaseConnect().execute(sql_s);
		}
		
		//预览 只执行运行下的
		run_ExcelReport(((ExcelReport) reportmainfram.getSelectedReport()).getAutoRun());

		reportmainfram.showStatus("");
		reportmainfram.RestoreCursor();
	}
		
	private void run_ExcelReport(boolean run_b){
		run_ExcelReport(run_b,null,null);
	}
	
	
	/**
	 * contentPane and txaInfo are null on the preview path, so nothing is logged to a text area.
	 */
	public void run_ExcelReport(boolean run_b, JPanel contentPane, JTextArea txaInfo){
		
		// Both strings are taken before do_Report sets the variables, so the variables are filled
		// in further down.
		SQL_mit_V = getSQL().trim();
		SQL_top50 = getSQL().trim();
		
		//判断是否可以执行 不是则 按钮无效
		if (((ExcelReport) reportmainfram.getSelectedReport()).isrunnable()) {
			//首先运行before 默认自动运行的报表
			ExcelReport_run e_run = new ExcelReport_run(databaseconnect,(ExcelReport) reportmainfram.getSelectedReport(), this) ;
			if (run_b) {
				e_run.do_Report(contentPane, txaInfo);
			}
			// When run_b is false this fresh ExcelReport_run has no variable values, so @V_...@
			// placeholders stay in the text.
			SQL_top50 = e_run.getSQL_with_variabel(SQL_top50);
			SQL_mit_V= e_run.getSQL_with_variabel(SQL_mit_V);
			
			// Refresh is re-enabled only while the run-info frame is hidden; calling getframeAk
			// creates that frame if needed.
			if ( !getframeAk().isVisible()) { 
				getbtnaktualisierung().setEnabled(true);
			}
		}else{
			getbtnaktualisierung().setEnabled(false);
		}
		
		try {
			
			gettblDetail_Top50().showdata(SQL_top50,50);
			// Headers are applied after the data load so they match the loaded columns.
			setColumnProperties((ExcelReport) reportmainfram.getSelectedReport());
			
		} catch (Exception dse) {
			
			// On failure the table is cleared with an empty query and the error is shown.
			gettblDetail_Top50().showdata("");
			dse.printStackTrace();
			OrbLogger.logError(SQL_top50);
			OrbLogger.logError(dse);
			
			reportmainfram.showErrorMessage("加载数据出错 " , dse);
			
		}

	}
	

	/**
	 * Column 0 is the row header, titled " " with width 25; each Spalten goes to column Nummer+1
	 * with width Breite*8, so Nummer 0 with Breite 10 gives column 1 width 80.
	 */
	private void setColumnProperties(ExcelReport eReport){
		//表格字段 名称及 宽度
		gettblDetail_Top50().clearHDNAMEList();
		gettblDetail_Top50().clearHDWidthList();
		
		gettblDetail_Top50().addHDNAMEValue(0, " ");
		gettblDetail_Top50().addHDWidthValue(0, 25);
		
		Object[] Keys =  eReport.getspalten().keySet().toArray(); 
		for(int i=0;i < Keys.length ; i++){
			Spalten sp = eReport.getspalten().get( Keys[i]);
			
			gettblDetail_Top50().addHDNAMEValue( Integer.valueOf(sp.Nummer) + 1 , sp.Titel);
			gettblDetail_Top50().addHDWidthValue(Integer.valueOf(sp.Nummer) + 1 ,  sp.Breite * 8);
		}
		
		gettblDetail_Top50().setTableClumNameWidth();
		
		
	}
	
	
	public ExcelReport getSelectedExcelReport(){
		return ((ExcelReport) reportmainfram.getSelectedReport());
	}
	
}
