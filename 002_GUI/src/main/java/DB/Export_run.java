/*
 * Runs an export job described by an XMLFile. The steps are: optional parameter query, "before"
 * statements, variable queries, "means" statements, writing the main query's result to a file,
 * then "after" statements. Each statement first goes through getSQL_with_variabel, which fills
 * @...@ and #...# placeholders from fields filled earlier in the run. The order of do_export
 * matters because later steps read values that earlier steps store.
 */
package DB;

import Datenbank.DatabaseConnect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import tools.logging.OrbLogger;

public class Export_run {
	protected  ArrayList<String> Before_sql = null;
	protected  ArrayList<String> Means_sql = null;
	protected  ArrayList<String> After_sql = null;
	protected  ArrayList<String> V_int_sql = null;
	protected  ArrayList<String> V_str_sql = null;
	/**
	 * Three slots each, filled by set_variabel_value. A slot left null keeps its placeholder
	 * unchanged in the SQL.
	 */
	protected  Integer[] V_int = new Integer[3];
	protected  String[] V_str = new String[3];
	protected  String SQL_PM = "";
	protected  DatabaseConnect databaseConnect ;

	protected XMLFile xmlfiel = null;
	protected String ExportFileName = "";
	
	protected JProgressBar progressBar = null;
	protected JTextArea ContentPane = null;
	protected boolean isAbbrechne = false;
	protected boolean mitAction = false;
	protected String actionID = "";
	/**
	 * Passed only to the CSV writer; the Excel writers ignore it.
	 */
	protected boolean append = false;//是否追加表达数据

	/**
	 * These four replace #...# placeholders only when non-empty. Unlike the @...@ values they are
	 * not passed through Matcher.quoteReplacement, so '$' or '\' in them is read as replacement
	 * syntax.
	 */
	protected String TLN_ID = "";
	protected String JAHR_MONAT = "";
	protected String SA_COUNT = "";
	protected String WHERE = "";
	
	
	/**
	 * ExportFileName stays "" here, so the closing log uses the name that ExportFile returns.
	 */
	public Export_run(DatabaseConnect databaseConnect , XMLFile xmlfiel) {
		this.databaseConnect = databaseConnect  ;	
		this.xmlfiel  = xmlfiel;	
		ExportINI();
	}
	public Export_run(DatabaseConnect databaseConnect , String XMLFileName , String SQL_PM , String ExportFileName) {
		this.databaseConnect = databaseConnect  ;	
		this.ExportFileName = ExportFileName;		
		this.SQL_PM = SQL_PM;
		this.xmlfiel  = new XMLFile(XMLFileName ,SQL_PM,  ExportFileName);		
		// When no output name is given, the one from the XML definition is used.
		if (ExportFileName == null || ExportFileName.length() == 0){
			this.ExportFileName =this. xmlfiel.getExportFileName();
		}		
		ExportINI();
	}

	
	protected void setprogressBarValue(int value){
		if(progressBar != null)
			progressBar.setValue(value);
	}	
	/**
	 * Always goes to OrbLogger. It also goes to the text area when one is set, else to standard
	 * output.
	 */
	protected void appendLoginfo(String info){
		OrbLogger.logInfo(info);

		if(ContentPane != null)
			ContentPane.append(info+ System.lineSeparator());
		else
			System.out.println( info );
	}
	private void ExportINI() {		
			Before_sql = xmlfiel.Before_sql.getSQL_list();			
			Means_sql= xmlfiel.Means_sql.getSQL_list();
			After_sql= xmlfiel.After_sql.getSQL_list();
			V_int_sql= xmlfiel.V_int_sql.getSQL_list();
			V_str_sql= xmlfiel.V_str_sql.getSQL_list();
	}
	
	public void setprogressBar(JProgressBar getprogressBar,JTextArea ContentPane) {
		this.progressBar = getprogressBar;		
		this.ContentPane = ContentPane;		
		// The same widgets go to the XMLFile so that its own progress output shows in the same
		// place.
		this.xmlfiel.setprogressBar(getprogressBar,ContentPane);
	}	
	
	public void do_export(){
		// A configured parameter query overrides the SQL_PM given to the constructor. It runs
		// before any other statement, so all steps see the same value.
		if(xmlfiel.SQL_PM_sql != null && xmlfiel.SQL_PM_sql.length() > 0){
			SQL_PM = databaseConnect.GetQueryString(xmlfiel.SQL_PM_sql);
		}	
		
		run_Before_sql();
		// Variables are read after the "before" statements, so those statements can prepare the
		// data they query. They are read before the "means" statements and the export, so both can
		// use them.
		set_variabel_value();
		run_Means_sql();
		String sFileName = ExportFile();
		run_After_sql();
		// ExportFile returns "" when no file name or query is set. The log then falls back to
		// this.ExportFileName.
		appendLoginfo((sFileName.length() > 0 ? sFileName : this.ExportFileName) + "输出完成");
					
	}
	


	private String ExportFile() {
		String sFileName = xmlfiel.getExportFileName();
		String SQL = xmlfiel.getSQL();
		if(sFileName ==null || SQL==null||sFileName.trim().length()==0||SQL.trim().length()==0 ){
			return "";
		}
		// Month and day are not zero-padded: in month 3 on day 7, "YYYY-MM-DD" becomes year +
		// "-3-7". The full date pattern is checked first, so its "YYYY-MM" part is not replaced on
		// its own.
		if(sFileName.contains("YYYY-MM") == true){
			Calendar cal = new GregorianCalendar();
			cal.setTime(new Date());	
			int YEAR = cal.get(Calendar.YEAR);//年   
			int MONTH = cal.get(Calendar.MONTH)+1;//月   
			int DAY = cal.get(Calendar.DAY_OF_MONTH);//日  
			if(sFileName.contains("YYYY-MM-DD")){ 
				sFileName = sFileName.replace("YYYY-MM-DD", YEAR + "-" + MONTH+ "-" + DAY);
			}
			else{
				sFileName = sFileName.replace("YYYY-MM", YEAR + "-" + MONTH);
			}
		}
		SQL = getSQL_with_variabel(SQL);
		// The extension, in any letter case, picks the writer: .xls goes to Excel97, .xlsx to
		// Excel2007, and anything else to CSV.
		if(sFileName.toUpperCase().endsWith(".XLS")){
			saveExcel.DbtoExcel97(  sFileName,  xmlfiel,  databaseConnect,  SQL);
		}
		else if(sFileName.toUpperCase().endsWith(".XLSX")){
			saveExcel.DbtoExcel2007(  sFileName,  xmlfiel,  databaseConnect,  SQL);
		}
		else {
			saveCSV.DbtoCSV(  sFileName,  xmlfiel,  databaseConnect,  SQL,append,progressBar,ContentPane);
		}
		
		return sFileName ;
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
	/**
	 * Each placeholder is replaced only when its value is set, so an unset one stays in the SQL
	 * text as written.
	 */
	protected String getSQL_with_variabel(String sql){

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
		
		if(this.TLN_ID != null && this.TLN_ID.length() >0)
			sql = sql.replaceAll("#TLN_ID#", TLN_ID);
		if(this.JAHR_MONAT != null && this.JAHR_MONAT.length() >0)
			sql = sql.replaceAll("#JAHR_MONAT#", JAHR_MONAT);
		if(this.SA_COUNT != null && this.SA_COUNT.length() >0)
			sql = sql.replaceAll("#SA_COUNT#", SA_COUNT);
		if(this.WHERE != null && this.WHERE.length() >0)
			sql = sql.replaceAll("#WHERE#", WHERE);
		
		

		if(this.SQL_PM != null && this.SQL_PM.length() >0)
			sql = sql.replaceAll("@SQL_PM@", Matcher.quoteReplacement(this.SQL_PM));
		// #ACTION# is filled only when mitAction is true and actionID is non-empty.
		if(this.mitAction && this.actionID.length()>0){		
			sql = sql.replaceAll("#ACTION#", actionID);
		}
		return sql;
	}
	
	/**
	 * Blank entries are skipped. sqllist must not be null, because size is read without a check.
	 */
	protected void run_sql(ArrayList<String> sqllist){
		for(int i=0; i<sqllist.size(); i++){
			String sql = sqllist.get(i);
			if(sql!= null && sql.trim().length() >0){
				sql = getSQL_with_variabel(sql);
				 databaseConnect.execute(sql);
				 OrbLogger.logInfo("SQL: "+sql);
			}			
		}		
	}	

	
	protected void set_variabel_value(){
		if( V_int_sql !=null){
			// Only the first three entries count, and entry i fills slot i. A blank entry leaves
			// its slot as it was, null or an earlier value.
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
	
	public String getactionID(){
		return this.actionID;
	}
	public DatabaseConnect getdatabaseConnect(){
		return this.databaseConnect;
	}

	
}
