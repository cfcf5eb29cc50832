/*
 * Runs one ExcelReport's staged SQL and computes up to three integer and three string variables.
 * do_Report follows a fixed order: create, drop or truncate the destination tables, Before
 * statements, variable queries, Means statements, After statements, then rewrite the report's own
 * SQL with the variables. Each statement first gets parameter placeholders from the preview panel,
 * when one was given, then any variable values already set. The Before statements and the variable
 * queries therefore see no variables. When a content pane is given, each executed statement is
 * logged with a timestamp to the text area.
 */
package jasperreport;

import Datenbank.DatabaseConnect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import tools.logging.OrbLogger;

public class ExcelReport_run {
	private ExcelReport E_Report = null;
	private ArrayList<String> Before_sql = null;
	private ArrayList<String> Means_sql = null;
	private ArrayList<String> After_sql = null;
	private ArrayList<String> V_int_sql = null;
	private ArrayList<String> V_str_sql = null;
	
	/**
	 * Slot i holds the result of the i-th variable query; a null slot leaves its placeholder
	 * untouched.
	 */
	private Integer[] V_int = new Integer[3];
	private String[]  V_str = new String[3];
	
	
	
	private DatabaseConnect databaseConnect  = null;
	private ExcelReportPreview_pln  Pnl_Excel = null;
	
private JPanel contentPane = null;
private JTextArea txaInfo = null;

	private static final String NEWLINE = System.getProperty("line.separator");
	private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
	
	/**
	 * Pnl_Excel may be null, in which case statements get no parameter substitution.
	 */
	public ExcelReport_run(DatabaseConnect databaseConnect, ExcelReport Report, ExcelReportPreview_pln Pnl_Excel) {
		this.databaseConnect = databaseConnect;
		
		E_Report = Report;
		
		this.Pnl_Excel = Pnl_Excel;
		
		Before_sql = E_Report.Before_sql.getSQL_list();
		Means_sql =E_Report.Means_sql.getSQL_list();
		After_sql =E_Report.After_sql.getSQL_list();
		
		V_int_sql =E_Report.V_int_sql.getSQL_list();
		V_str_sql = E_Report.V_str_sql.getSQL_list();
		
	}


	/**
	 * If contentPane is non-null, txaInfo must be non-null too, because only contentPane is
	 * checked before txaInfo is written.
	 */
	public void do_Report(JPanel contentPane, JTextArea txaInfo){
		
		this.contentPane = contentPane;
		this.txaInfo = txaInfo;
		
		//如果存在先创建目的表
		Create_destTable();	
		//1 开始 运行SQL
		run_Before_sql();
		//2 设置变量
		set_variabel_value();
		//3 运行报表数据抽取过程
		run_Means_sql();
		//4 运行after SQL
		run_After_sql();
		//5 目的sql  变量替换
		E_Report.setSQL(getSQL_with_variabel(E_Report.getSQL()));
		
		if (contentPane!=null) {
			txaInfo.append(dateFormatter.format(new Date()) + ": " + E_Report.getTitle() + " abgeschlossen!" + NEWLINE );
			txaInfo.append(NEWLINE + NEWLINE);
		}
	}
	//先创建目的表
	private void Create_destTable() {
		// A null or blank name touches no table; otherwise base, base+"2" and base+"3" are handled
		// with their own create statements, for example T_X, T_X2 and T_X3.
		String TabelleName = E_Report.getdestTableName();
		
		if (TabelleName!=null && 
				TabelleName.trim().length()!=0){
			Create_destTable(TabelleName,E_Report.getCreate_destTable_SQL()) ;
			Create_destTable(TabelleName + "2",E_Report.getCreate_destTable_SQL2());
			Create_destTable(TabelleName + "3",E_Report.getCreate_destTable_SQL3());
		}
	}
	
	/**
	 * Skipped entirely when the create statement is blank. An existing table is dropped and
	 * recreated only when the report's create flag is set, a missing table is always created, and
	 * the table is truncated afterwards if the truncate flag is set.
	 */
	private void Create_destTable(String TabelleName, String SQL_Create_Table){
		if (SQL_Create_Table !=null && 
				SQL_Create_Table.trim().length()!=0){
			
			String SQL = "";
		 	
			//如果目的表不存在则创建
			 
			//判断是否存在
			boolean Create_destTable =  E_Report.Create_destTable();
			
			if (databaseConnect.Table_EXISTS(TabelleName)) {
				
				if (Create_destTable) {			
					SQL = "DROP TABLE " + TabelleName;
					databaseConnect.execute(SQL);
					OrbLogger.logInfo("SQL: " + SQL);
					
					if (contentPane!=null) {
						txaInfo.append(dateFormatter.format(new Date()) + ": SQL DROP TABLE " + SQL +" 执行." + NEWLINE + NEWLINE);
						contentPane.updateUI();
					}
					
				}
			}else{				
				Create_destTable = true;
			}
			
			if (Create_destTable) {
				SQL = SQL_Create_Table;
				databaseConnect.execute(SQL);
				OrbLogger.logInfo("SQL: " + SQL);
				
				if (contentPane!=null) {
					txaInfo.append(dateFormatter.format(new Date()) + ": SQL Create_destTable " + SQL +" 执行." + NEWLINE + NEWLINE);
					contentPane.updateUI();
				}
			}
			
			//清空表
			if (E_Report.truncate_destTable()) {
				SQL = "truncate table " + TabelleName;
				databaseConnect.execute(SQL);
				OrbLogger.logInfo("SQL: " + SQL);
				
				if (contentPane!=null) {
					txaInfo.append(dateFormatter.format(new Date()) + ": SQL truncate table " + SQL +" 执行." + NEWLINE + NEWLINE);
					contentPane.updateUI();
				}
			}
			
			
		}
		
	}
	//运行before SQL
	private void run_Before_sql(){
		run_sql(Before_sql);
	}
	
	//运行 数据筛选过程
	private void run_Means_sql(){
		run_sql(Means_sql);
	}
	
	//运行 后置SQL
	private void run_After_sql(){
		run_sql(After_sql);
	}
	
	
	//变量 替换
	public String getSQL_with_variabel(String sql){
		//variabel_int 0，1，2
		if (V_int[0] != null) { sql =  sql.replaceAll("(?i)@V_INT0@",String.valueOf(V_int[0])) ;}
		// Placeholders match regardless of case and integers are inserted as decimal text, so with
		// V_INT1 = 42, "top @v_int1@" becomes "top 42".
		if (V_int[1] != null) { sql =  sql.replaceAll("(?i)@V_INT1@",String.valueOf(V_int[1])) ;}
		if (V_int[2] != null) { sql =  sql.replaceAll("(?i)@V_INT2@",String.valueOf(V_int[2])) ;}
		
		//variabel_str 0，1，2
		if (V_str[0] != null) { sql =  sql.replaceAll("(?i)@V_STR0@",Matcher.quoteReplacement(V_str[0])) ;}
		// quoteReplacement keeps $ and \ inside string values literal.
		if (V_str[1] != null) { sql =  sql.replaceAll("(?i)@V_STR1@",Matcher.quoteReplacement(V_str[1])) ;}
		if (V_str[2] != null) { sql =  sql.replaceAll("(?i)@V_STR2@",Matcher.quoteReplacement(V_str[2])) ;}
		
		return sql;
	}
	
	//执行sql
	private void run_sql(ArrayList<String>  sqllist){
		// Statements run in list order; null or blank entries are skipped before any substitution.
		for(int i = 0; i < sqllist.size(); i++){
			String sql = sqllist.get(i);
			if (sql!=null && sql.trim().length()>0) {
				//加载参数
				if (Pnl_Excel!=null) {
					sql = Pnl_Excel.getSQLmitParameter(sql,E_Report);
				}
				//加载变量
				sql = getSQL_with_variabel(sql);
				
				databaseConnect.execute(sql);
				OrbLogger.logInfo("SQL: " + sql);
				
				if (contentPane!=null) {
					txaInfo.append(dateFormatter.format(new Date()) + ": SQL " + sql +" 执行." + NEWLINE + NEWLINE);
					contentPane.updateUI();
				}
			}
		}
	}
	
	//variabel_int 0，1，2
	private void set_variabel_value(){
		// Only the first three queries of each list count. Parameters are filled in but @V_...@
		// placeholders are not, and count results go to V_int while string results go to V_str.
		String sql = null;
		
		if (V_int_sql!=null) {
			for(int i = 0; i < V_int_sql.size() && i < 3; i++){
				sql = V_int_sql.get(i);
				//加载参数
				if (Pnl_Excel!=null) {
					sql = Pnl_Excel.getSQLmitParameter(sql,E_Report);
				}
				
				// getSQLmitParameter turns null into "", so this blank check also catches null
				// entries and leaves their slot null.
				if (sql!=null && sql.trim().length()>0) {
					V_int[i] = databaseConnect.GetQueryCount(sql);
				}
			}
		}
		if (V_str_sql!=null) {
			for(int i = 0; i < V_str_sql.size() && i < 3; i++){
				sql = V_str_sql.get(i);
				//加载参数
				if (Pnl_Excel!=null) {
					sql = Pnl_Excel.getSQLmitParameter(sql,E_Report);
				}
				if (sql!=null && sql.trim().length()>0) {
					V_str[i] = databaseConnect.GetQueryString(sql);
				}
			}
			
		}
	}
	
}
