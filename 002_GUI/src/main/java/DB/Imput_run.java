/*
 * Runs an import job described by a Table. The steps are: "before" statements, rebuilding the
 * staging table, preparing the destination table, loading the file rows, variable queries, "means"
 * statements, moving rows from staging to the destination, then "after" statements. When the Table
 * has no file name, only the SQL steps and the destination table preparation run, and the log says
 * 计算完成 instead of 文件读入完成. Placeholders are filled by getSQL_with_variabel, as in the export
 * runner, with @FileName@ added.
 */
package DB;

import Datenbank.DatabaseConnect;

import java.util.ArrayList;
import java.util.regex.Matcher;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import tools.logging.OrbLogger;

public class Imput_run {
	protected Table table = null;
	protected ArrayList<String> Before_sql = null;
	protected ArrayList<String> Means_sql = null;
	protected ArrayList<String> After_sql = null;
	protected ArrayList<String> V_int_sql = null;
	protected ArrayList<String> V_str_sql = null;
	/**
	 * Three slots each, filled by set_variabel_value. A null slot leaves its placeholder
	 * untouched.
	 */
	protected Integer[] V_int = new Integer[3];
	protected String[] V_str = new String[3];
	private String SQL_PM = "";
	protected DatabaseConnect databaseConnect;

	protected JProgressBar progressBar = null;
	protected JTextArea ContentPane = null;
	protected boolean isAbbrechne = false;
	protected boolean mitAction = false;
	protected String actionID = "";
	
	
	public Imput_run(DatabaseConnect databaseConnect, Table table) {
		this.databaseConnect = databaseConnect;	
		this.table = table;	
		Imput_ini();
	}	
	public Imput_run(DatabaseConnect databaseConnect , String ImportFileName , String SQL_PM) {
		this.databaseConnect = databaseConnect  ;	
		table = new Table(ImportFileName);
		// A non-empty argument wins. Otherwise the Table's parameter query runs once, here in the
		// constructor, not when do_imput runs.
		if(SQL_PM!=null &&SQL_PM.length()>0){
			this.SQL_PM = SQL_PM;
		}
		else{
			if(table.SQL_PM_sql !=null && table.SQL_PM_sql.length() > 0){
				this.SQL_PM=  databaseConnect.GetQueryString(table.SQL_PM_sql);
			}			
		}
		Imput_ini();
	}
	
	protected void setprogressBarValue(int value){
		if(progressBar != null)
			progressBar.setValue(value);
	}	
	protected void appendLoginfo(String info){
		OrbLogger.logInfo(info);

		if(ContentPane != null)
			ContentPane.append(info+ System.lineSeparator());
		else
			System.out.println( info );
	}
	public void Imput_ini() {		
			// Each list comes from the Table. run_sql reads these lists without a null check.
			Before_sql = table.Before_sql.getSQL_list();			
			Means_sql= table.Means_sql.getSQL_list();
			After_sql= table.After_sql.getSQL_list();
			V_int_sql= table.V_int_sql.getSQL_list();
			V_str_sql= table.V_str_sql.getSQL_list();
	}
	
	public void setprogressBar(JProgressBar getprogressBar,JTextArea ContentPane) {
		this.progressBar = getprogressBar;		
		this.ContentPane = ContentPane;		
		// The Table gets the same widgets for its own progress output.
		this.table.setprogressBar(getprogressBar,ContentPane);
	}	
	
	public void do_imput(){
		run_Before_sql();
		// An empty file name means a calculation-only run: no staging table, no insert and no
		// transfer.
		if(table.getFileName().length() >0){			
			Create_iTable();
		}
		Create_destTable();
		if(table.getFileName().length() >0){
			// Rows are loaded before the variable queries, so those queries can count or read the
			// imported data.
			table.doInsert(databaseConnect);
		}
		set_variabel_value();
		run_Means_sql();
		if(table.getFileName().length() >0){
			table.i_to_destTable(databaseConnect);
		}		
		run_After_sql();
		String info_abschlossen = "文件读入完成";
		if(table.getFileName().length() == 0){
			info_abschlossen = "计算完成";
		}
		appendLoginfo(info_abschlossen);
	}

	protected void Create_iTable(){	
		// A missing name skips the staging step entirely.
		String TabelleName = table.getiTableName();
		if(TabelleName==null||TabelleName.trim().length()==0)
			return;
		// An existing staging table is always dropped and recreated, so rows from an earlier run
		// never remain.
		if(databaseConnect.Table_EXISTS(TabelleName)){
			String SQL =  "DROP TABLE "+TabelleName;
			databaseConnect.execute(SQL);
			OrbLogger.logInfo("SQL: " + SQL);
		}
		String SQL =  table.getCreate_iTable_SQL();
		databaseConnect.execute(SQL);
		OrbLogger.logInfo("SQL: "+SQL);
	}	
	
	protected void Create_destTable(){	
		String SQL ="";
		String TabelleName =table.getdestTableName();
		if(TabelleName==null||TabelleName.trim().length()==0)
			return;
		// If the table is missing, it is always created. If it exists, it is dropped and recreated
		// only when the Table asks for that; otherwise it is kept.
		boolean Create_destTable = table.Create_destTable();
		if(databaseConnect.Table_EXISTS(TabelleName)){
			if(Create_destTable){
				SQL =  "DROP TABLE "+TabelleName;
				databaseConnect.execute(SQL);
				OrbLogger.logInfo("SQL: " + SQL);
			}
		}
		else{
			Create_destTable = true;
		}
		if(Create_destTable){				
			SQL =  table.getCreate_destTable_SQL();
			databaseConnect.execute(SQL);
			OrbLogger.logInfo("SQL: "+SQL);
		}
		// Truncation is a separate choice of the Table. It also runs on a table that was just
		// created.
		if(table.truncate_destTable()){
			SQL = "truncate table "+TabelleName;
			databaseConnect.execute(SQL);
			OrbLogger.logInfo("SQL: "+SQL);
		}
	}


	
	
	protected void run_Before_sql(){
		run_sql(this.Before_sql);
	}	
	protected void run_Means_sql(){
		run_sql(this.Means_sql);
	}
	protected void run_After_sql(){

		run_sql(this.After_sql);
	}
	protected String getSQL_with_variabel(String sql){
		if(table!=null&&table.getFileName().length() >0)
			sql = sql.replaceAll("@FileName@", Matcher.quoteReplacement(table.getFileName()));
		if(this.V_int[0] != null)
			sql = sql.replaceAll("@V_int0@", String.valueOf(V_int[0]));
		if(this.V_int[1] != null)
			sql = sql.replaceAll("@V_int1@", String.valueOf(V_int[1]));
		if(this.V_int[2] != null)
			sql = sql.replaceAll("@V_int2@", String.valueOf(V_int[2]));
		if(this.V_str[0] != null)
			sql = sql.replaceAll("@V_str0@", Matcher.quoteReplacement(V_str[0]));
		if(this.V_str[1] != null)
			sql = sql.replaceAll("@V_str1@", Matcher.quoteReplacement(V_str[1]));
		if(this.V_str[2] != null)
			sql = sql.replaceAll("@V_str2@", Matcher.quoteReplacement(V_str[2]));
		if(this.SQL_PM != null && this.SQL_PM.length() >0)
			sql = sql.replaceAll("@SQL_PM@", Matcher.quoteReplacement(this.SQL_PM));
		if(this.mitAction && this.actionID.length()>0){			
			sql = sql.replaceAll("#ACTION#", actionID);
		}
		return sql;
	}
	
	protected void run_sql(ArrayList<String> sqllist){
		// The bar rises by up to 10 points across one list, starting from its current value. From
		// 40 with four statements it shows 42, 45, 47 and 50, because of integer division.
		int posvalue = 0;
		if(progressBar != null)
			posvalue = progressBar.getValue();		
		for(int i=0; i<sqllist.size(); i++){
			String sql = sqllist.get(i);
			// A skipped blank entry does not move the bar, but it still counts in the index and in
			// the list size.
			if(sql!= null && sql.trim().length() >0){
				sql = getSQL_with_variabel(sql);
				 databaseConnect.execute(sql);
				 OrbLogger.logInfo("SQL: "+sql);
				if(progressBar != null)
					setprogressBarValue(posvalue+(i+1)*10/sqllist.size());
			}		
		}		
	}	

	
	protected void set_variabel_value(){
		if( V_int_sql !=null){
			// Only the first three entries are used, and entry i sets slot i. Blank entries leave
			// their slot unchanged.
			for(int i=0; i<V_int_sql.size() && i<3 ; i++){
				String sql = V_int_sql.get(i);
				if(sql!= null && sql.trim().length() >0){
					 V_int[i] =   databaseConnect.GetQueryCount(sql);
				}				
			}
		}
		if( V_str_sql!=null){
			for(int i=0; i<V_str_sql.size()&& i<3; i++){
				String sql = V_str_sql.get(i);
				if(sql!= null && sql.trim().length() >0){
					 V_str[i] =   databaseConnect.GetQueryString(sql);
				}				
			}
		}
		
	}
	
}
