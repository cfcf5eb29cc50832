/*
 * Loads a delimited or fixed-width text file, or an Excel sheet, into an import table, then merges
 * that table into a destination table by primary key. The constructor reads file, format and table
 * settings plus the field list from the settings tree. The field definitions then drive the CREATE
 * TABLE text, the INSERT text and the per-type value literals for three database kinds, chosen by
 * an integer code (1, 2, anything else). doInsert fills the import table, and i_to_destTable
 * afterwards optionally updates changed columns and inserts missing rows. A volatile abort flag is
 * reset at the start of both entry points and checked inside their loops.
 */
package DB;

import Datenbank.DatabaseConnect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JProgressBar;
import javax.swing.JTextArea;

import tools.logging.OrbLogger;
import tools.settings.OrbSettings;
import tools.settings.SettingNode;
import tools.settings.SettingNodeIterator;

import universal.Feld;
import universal.SQL_List;
import universal.public_funktion;

public class Table {
	/**
	 * NODE_PATH names one settings node whose repeated NODE_NAME children each become a Feld in
	 * the constructor.
	 */
	private static String NODE_PATH = "TableFelder";
	private static String NODE_NAME = "Feld";
	
	/**
	 * Felds keeps the configured field order, which is also the column order expected in every
	 * input row; PRIMARY_KEYs holds the key subset, and both are filled together by AddFelds.
	 */
	protected ArrayList<Feld> Felds = new ArrayList<Feld>();
	protected ArrayList<Feld> PRIMARY_KEYs = new ArrayList<Feld>();
	
	protected String iTableName = "";
	protected String destTableName = "";

	protected String FileName = "";
	/**
	 * In delimited mode this separates columns; in fixed-width mode it is only skipped or stripped
	 * at the edges of each slice.
	 */
	protected String Delimiter = ";";
	protected String DateFormat = "yyyy-MM-dd";
	protected String ENCODING = "GB2312";
	protected int SheetNum = 0;
	/**
	 * Decimal separator used in the source numbers; getnumeric_value rewrites it to a point.
	 */
	protected String NumberFormat = ".";
	
	
	public String SQL_PM_sql = null;
	
	protected boolean Create_destTable = false;
	protected boolean truncate_destTable = true;
	protected boolean hasHeadline = true;
	protected boolean IsExcel = false;
	protected boolean csvfixed =false;
	
	public SQL_List Before_sql = null;
	public SQL_List Means_sql = null;
	public SQL_List After_sql = null;
	public SQL_List V_int_sql = null;
	public SQL_List V_str_sql = null;
	/**
	 * Number of CSV rows sent per multi-row INSERT; a progress line is also logged every
	 * SQL_ANZAHL*500 rows.
	 */
	protected int SQL_ANZAHL = 100;

	
	private String actionID = "";
	/**
	 * actions lists extra destination columns that receive actionID on update and insert; NO_IOSP
	 * lists field names left out of both the update loop and the insert column list.
	 */
	protected ArrayList<String> actions = new ArrayList<String>();
	protected ArrayList<String> NO_IOSP = new ArrayList<String>();
	protected JProgressBar progressBar = null;
	protected JTextArea ContentPane = null;
	
  public Table() {
	}


/**
 * A blank argument falls back to the configured FileName, or to an empty string if none is set;
 * note that hasHeadline defaults to false here, unlike its field initializer.
 */
public Table(String ImportFileName) {
	SettingNode mainSettingsNode = OrbSettings.selectSingleSettingNode("Allgemein");
	//SourceTable
	iTableName = mainSettingsNode.getValue("iTableName");
	destTableName = mainSettingsNode.getValue("destTableName");
	
	 Delimiter =mainSettingsNode.getValue("Delimiter", Delimiter);
	 DateFormat =mainSettingsNode.getValue("DateFormat", DateFormat);
	 NumberFormat =mainSettingsNode.getValue("NumberFormat", NumberFormat);
	 SQL_PM_sql =mainSettingsNode.getValue("SQL_PM_sql", SQL_PM_sql);
	 csvfixed=mainSettingsNode.getBooleanValue("csvfixed", false);
	
	 SheetNum=mainSettingsNode.getIntValue("SheetNum", 0);
	 
	 ENCODING = mainSettingsNode.getValue("ENCODING", ENCODING);
	 SQL_ANZAHL = mainSettingsNode.getIntValue("SQL_ANZAHL", 100);
	 // An empty separator would make indexOf return 0 for every field, so every delimited value
	 // would come out empty; fixed-width mode does not need one.
	 if (!csvfixed && Delimiter.length()==0)
	    {Delimiter=";";}
	
	
	if (ImportFileName == null || ImportFileName.trim().length()==0) {
		FileName = mainSettingsNode.getValue("FileName");
		if (FileName == null) FileName = "";	
	}else 
	{FileName = ImportFileName;
	}
	
	Create_destTable =  mainSettingsNode.getBooleanValue("Create_destTable", false);
	
	truncate_destTable =  mainSettingsNode.getBooleanValue("truncate_destTable", true);
	
	hasHeadline =  mainSettingsNode.getBooleanValue("hasHeadline", false);
	
	 // The format is chosen only from the trimmed, case-insensitive extension; doInsertlistExcel
	 // then picks the reader by extension.
	 IsExcel = (FileName.trim().toUpperCase().endsWith(".XLS")) || (FileName.trim().toUpperCase().endsWith(".XLSX"));
	
	//Table_Felds
	mainSettingsNode = OrbSettings.selectSingleSettingNode(NODE_PATH);
	if (mainSettingsNode == null)
	{
		OrbLogger.logStatus ("Felds: Keine Table-Feld in Config-Datei definiert.");
	} else {
		SettingNodeIterator fieldNodesIterator = mainSettingsNode.selectSettingSubNodes(NODE_NAME).getIterator();
		while (fieldNodesIterator.hasNext()) {
			Feld new_Feld = new Feld(fieldNodesIterator.next());
			AddFelds(new_Feld);
		}
	}
	
	//SQL lists
	V_int_sql = new SQL_List(OrbSettings.selectSingleSettingNode("V_int_sql"));
	V_str_sql = new SQL_List(OrbSettings.selectSingleSettingNode("V_str_sql"));
	Before_sql = new SQL_List(OrbSettings.selectSingleSettingNode("Before_sql"));
	Means_sql = new SQL_List(OrbSettings.selectSingleSettingNode("Means_sql"));
	After_sql = new SQL_List(OrbSettings.selectSingleSettingNode("After_sql"));
}
  
  
 
protected void AddFelds(Feld new_Feld) {
	Felds.add(new_Feld);
	if (new_Feld.isPRIMARY_KEY()) {
		PRIMARY_KEYs.add(new_Feld);
		}
}

public String getCreate_iTable_SQL() {
	return getCreate_Table_SQL (iTableName);
}
	public String getCreate_destTable_SQL()  {
		return getCreate_Table_SQL (destTableName);
	}

	public boolean Create_destTable() {
	  return Create_destTable; 
	}
	
	public boolean truncate_destTable() {
		  return truncate_destTable; 
		}
	
	public String getiTableName() {
		return iTableName;
	}


	public String getdestTableName() {
		return destTableName;
	}


	/**
	 * With fields a and b, and b as key, the result is "CREATE TABLE T \n(" + a's SQL + ",\n" +
	 * b's SQL + ",\n  PRIMARY KEY (b))", where column text comes from Feld.getFeldsql.
	 */
	private String getCreate_Table_SQL(String TableName) {
		String creat_sql = "CREATE TABLE " + TableName +" " + "\n";
		creat_sql +="(";
		creat_sql += getCreate_Table_Fied();
		if (getPRIMARY_KEYsSQL().length()>0) {
			creat_sql+=","+"\n";
			creat_sql+=  getPRIMARY_KEYsSQL();
		}
		creat_sql +=")" ;
		return creat_sql;
	}

    private String getCreate_Table_Fied() {
		String FiedsSQL = "";
		for (int i=0; i<Felds.size(); i++) {
			   if (FiedsSQL.length()>0){
				   FiedsSQL +=",\n";
			   }
			Feld feld=Felds.get(i);
			FiedsSQL +=feld.getFeldsql();
		}
		return FiedsSQL;
	}
 
	private String getPRIMARY_KEYsSQL() {
		if  (PRIMARY_KEYs.size()==0) { return "";}	
		String PRIMARYKEY_SQL ="  PRIMARY KEY " ;
		String fieds="";
		
		for (int i=0; i<PRIMARY_KEYs.size(); i++) {
			if(fieds.length()>0) {fieds = fieds+",";}
			fieds = fieds + PRIMARY_KEYs.get(i).getName();
		}
		PRIMARYKEY_SQL += "(" + fieds + ")";
		return PRIMARYKEY_SQL;
	}
	
	

	public void doInsert(DatabaseConnect databaseConnect) {
		isAbbrechne =false;
		if (IsExcel)
		{doInsertlistExcel(databaseConnect);
		}
		else
		{doInsertlistCSV(databaseConnect) ;
		}
	}
	
	/**
	 * Without a primary key nothing happens, since getwhere would give no join condition. When
	 * truncate_destTable is false, changed values are updated before missing rows are inserted;
	 * otherwise only the insert runs, and no truncation is done here.
	 */
	public void i_to_destTable (DatabaseConnect databaseConnect) {
		isAbbrechne =false;
		if (PRIMARY_KEYs.size()>0) {
			String info = "读入表("+iTableName+")成功:";
			appendLoginfo(info);
			appendLoginfo(System.lineSeparator());
			
			if (!truncate_destTable) {
			   update_i_to_destTable(databaseConnect);
			}	   
			 int Zahl_i = insert_i_to_destTable(databaseConnect);
			 info = "写数据到表  "+"("+ destTableName+"): \t "+Zahl_i;
			 appendLoginfo(info);
		}
	}

	
	/**
	 * Every message goes to the logger and also either to the text area or, if none is set, to
	 * standard output.
	 */
	private void appendLoginfo(String info) {
		OrbLogger.logInfo(info);
		if (ContentPane !=null) {
			ContentPane.append(info+System.lineSeparator());
		}else {System.out.println(info);}
	}

/**
 * For each non-key field outside NO_IOSP, it counts destination rows whose value differs from the
 * matching import row. It then sets that column from a correlated subquery on every matched row.
 * Progress rises by up to 30 points from the bar's start value: with 4 fields and the first a key,
 * steps add 15, 22 and 30.
 */
private void update_i_to_destTable (DatabaseConnect databaseConnect){
	int posvalue =0;
	if (progressBar !=null ) {
		posvalue=progressBar.getValue();
	}
	
	String SQL ="";
   String update_action = "";
   // Each pair starts with ", " so the string can follow the SET assignment directly; actions [x]
   // with actionID 7 give ", x =  '7'".
   if (actions.size()>0 && actionID.length()>0) {
   	for (int i=0; i<actions.size(); i++) {
      	update_action = update_action +", " + actions.get(i)+" = "+" '"+  actionID+"'" ;
      } 
   }
   
   for (int i = 0; i < Felds.size(); i++) {
	   Feld feld = Felds.get(i);
	   if (!feld.isPRIMARY_KEY() && NO_IOSP.indexOf(feld.getName())<0)
	   {  
	   String sel_sql = "select "+ feld.getName()+" from "+iTableName+ "  "+getwhere(iTableName,destTableName);
	   SQL = "select count(*) from "+destTableName+" "+" where exists ("+sel_sql +")  "
			   +" and "+ feld.getName()+" <> ("+sel_sql +") " ;
	    int Zahl_i = databaseConnect.GetQueryCount(SQL);

		SQL = "update " + destTableName + " set " + feld.getName() + " = ("+sel_sql +") "
				+ update_action
				+ " where exists (" + sel_sql + ") ";

		databaseConnect.execute(SQL);
		OrbLogger.logInfo("SQL: " + SQL);
		String info = "更新记录 ("+destTableName+"."+feld.getName()+"): \t"+ Zahl_i;
		appendLoginfo(info);
		if (progressBar !=null ) {
			setprogressBarValue(posvalue+(i+1)*30/Felds.size());
		}
		
	   // The abort flag is checked once per updated field, so the current field's update always
	   // completes.
	   if (isAbbrechne) {return;}
	   }
   }
	}
	
/**
 * Keys k1 and k2 with names i and d give " where i.k1=d.k1 \n and i.k2=d.k2 \n"; with no keys the
 * result is empty.
 */
private String getwhere(String i_name,String d_name) {
	String s_where="";
	for (int i = 0; i < PRIMARY_KEYs.size(); i++) {
		Feld feld=PRIMARY_KEYs.get(i);
		if (s_where.length()==0) {s_where += " where ";}
		else { s_where += " and ";}
		s_where  +=  i_name+"."+feld.getName()+"="+d_name+"."+feld.getName() +" \n";
	}
       return s_where;
}

	/**
	 * The count is taken before the insert with the same FROM/WHERE, so the returned number is the
	 * rows that had no key match at that moment.
	 */
	private int insert_i_to_destTable(DatabaseConnect databaseConnect) {
		String felds="";
		for (int i = 0; i < Felds.size(); i++) {
			Feld feld=Felds.get(i);
			if (NO_IOSP.indexOf(feld.getName())<0) {
				if (felds.length()>0){
					felds +=",";}
				felds +=feld.getName();
			}
		}
		String From_Where=" from " +iTableName+" i "+" where not exists (select 1 from "
				+ destTableName +" d "+getwhere("i","d")+" ) ";
		
		String SQL = "select count(*) " +From_Where ;
		int Zahl_i = databaseConnect.GetQueryCount(SQL);
	
		String action_name="";
		String action_value="";
		
		// Names and constant values are appended in step so the INSERT column list and the SELECT
		// list stay aligned, one extra column per action.
		if (actions.size()>0 && actionID.length()>0) {
		    	for (int i=0; i<actions.size(); i++) {
		    		action_name = action_name+", " + actions.get(i)+" ";
		    		action_value =action_value+ ", '"+  actionID+"' ";
		      } 
		    }
		
		SQL = "insert into " + destTableName + " (" + felds +action_name+ ") "
				+ " select " + felds +action_value
				+  From_Where ;
		
		databaseConnect.execute(SQL);
		OrbLogger.logInfo("SQL: " + SQL);
		return Zahl_i;
	}


/**
 * The line index i counts every physical line, blank ones included, so only the very first line is
 * skipped as a headline. Blank lines are ignored. Rows accumulate into one VALUES statement that
 * is flushed every SQL_ANZAHL rows and once more after the loop: with 100 and 250 rows, flushes
 * happen at 100, 200 and then for the last 50.
 */
private void doInsertlistCSV(DatabaseConnect databaseConnect){
	BufferedReader br = null;
	int zahl_i = 0; 
	fehlerZahl = 0;
	try {
		File file_in = new File(FileName);
		br = new BufferedReader(new InputStreamReader(new FileInputStream(file_in),ENCODING));
		String line = br.readLine();
		int i=-1;
		// Passing null rows yields only the "insert into T (cols) " prefix, reused by every batch
		// and by single-row retries.
		String SQL_insert = getInsertSQL(null,databaseConnect.getDatenbank(),false);
		
		 ArrayList<String> SQLValues =  new ArrayList<String>();
		 String SQL = SQL_insert +" values ";
		while (line != null && !isAbbrechne) {
		    i++;
		 if(line.trim().length()!=0 && !(i==0 && hasHeadline)){
			 // onlyValue makes this return just the " (v1,v2) " group for appending to the batch.
			 String SQL_value = getInsertSQL_CSV(line,databaseConnect.getDatenbank(),true);
			
			  if(SQLValues.size()>0){
				  SQL=SQL+", ";}
			  SQL=SQL+ SQL_value;
		     SQLValues.add(SQL_value);
			
			 
			 zahl_i++;
			 if (OrbLogger.getInstance().getLogLevel() > 2) {
					OrbLogger.logInfo("SQL: " + SQL_insert+" values "+SQL_value);
				}

			 if (zahl_i% SQL_ANZAHL==0) {
				 SQL100_Execute(databaseConnect, SQL,SQL_insert, SQLValues);
				 SQLValues.clear();
				 SQL = SQL_insert +" values ";
			 }
			  if (zahl_i%(SQL_ANZAHL*500)==0) {
				  String info = "写数据到表  ("+iTableName+"): "+zahl_i;
				  appendLoginfo(info);
				 }
		 }
			line =br.readLine();
		}
		
		if(SQLValues.size()>0)  {
			 SQL100_Execute(databaseConnect, SQL,SQL_insert, SQLValues);
			 SQLValues.clear();
		}
		
	} catch (IOException e) {
		e.printStackTrace();
	}
	try {
		if (br != null)
		   br.close();
		br = null;
		} catch (IOException e) { 
		}
	
	// Rows that failed even when retried alone are subtracted from the total.
	String info = "写数据到表  ("+iTableName+"): "+(zahl_i - fehlerZahl);
	 appendLoginfo(info);
	}


	private int fehlerZahl = 0;

	/**
	 * A retried row that fails on its own is logged and left out of the caller's final total.
	 */
	private void SQL100_Execute(DatabaseConnect databaseConnect, String SQL, String SQL_insert, ArrayList<String> SQLValues) {
		// on failure of the batch insert, retry row by row
		if(!databaseConnect.execute(SQL)) 
		{
			 for (int j=0; j<SQLValues.size(); j++ )
				{if (!databaseConnect.execute(SQL_insert+" values "+SQLValues.get(j))) {
					// fehlerZahl accumulates across batches and is reset only at the start of
					// doInsertlistCSV.
					fehlerZahl++;
					appendLoginfo("SQL: " + SQL_insert+" values "+SQLValues.get(j));
				}
			}
			
		}
		
	} 
	
	
  
	
	/**
	 * csvfixed selects fixed-width slicing by field length instead of splitting on the separator.
	 */
	public String getInsertSQL_CSV(String line, int datenbank, boolean onlyValue) {
		if (csvfixed) {
			return getInsertSQL_fixed(line,datenbank,onlyValue);
		}else {
			return getInsertSQL_Delimiter(line,datenbank,onlyValue);
		}
	}
	/**
	 * Exactly one value is taken per field: missing trailing columns become empty and extra
	 * columns are ignored, so "a;b" with three fields gives ["a","b",""].
	 */
	private String getInsertSQL_Delimiter(String line,int datenbank, boolean onlyValue) {
		ArrayList<String>  line_Values = new ArrayList<String>();
		String value="";
		for (int i = 0; i < Felds.size(); i++) {
			int index_Delimiter =line.indexOf(Delimiter);
			if (index_Delimiter>=0 ) 
			{value = line.substring(0,index_Delimiter);
			 line= line.substring(index_Delimiter+Delimiter.length());		
			}
			else
			{value =  line;
			 line = "";
			}	
			   line_Values.add(value.trim());
		  
		}
		return getInsertSQL(line_Values,datenbank,onlyValue);
	}
	/**
	 * Widths come from getLaengeInt. A separator that starts the remaining text is skipped before
	 * slicing: with widths 3 and 3, separator ";" and line "abc;de", the values are "abc" and then
	 * "de", which is shorter than its width and so takes the rest.
	 */
	private String getInsertSQL_fixed(String line,int datenbank, boolean onlyValue) {

		ArrayList<String>  line_Values = new ArrayList<String>();
		String value="";
		for (int i = 0; i < Felds.size(); i++) {
			if (line.startsWith(Delimiter)) {
				line = line.substring(Delimiter.length());
		    }
		  int Laenge = Felds.get(i).getLaengeInt();
		  if (line.length()>=Laenge) 
			{value = line.substring(0,Laenge);
			 line= line.substring(Laenge);		
			}
			else
			{value =  line;
			 line = "";
			}	
			if (value.startsWith(Delimiter)) {
				value = value.substring(Delimiter.length());
			}
			if (value.endsWith(Delimiter)) {
				value = value.substring(0,value.length()-Delimiter.length());
			}	
			line_Values.add(value.trim());
		  
		}
		return getInsertSQL(line_Values,datenbank,onlyValue);
	}

	
	
  
	/**
	 * Each row is inserted with its own statement, with no batching or retry. Every 100 rows the
	 * progress value moves one step, cycling within 30 points above its starting value.
	 */
	private void doInsertlistExcel(DatabaseConnect databaseConnect) {
		int posvalue =0;
		if (progressBar !=null ) {
			posvalue=progressBar.getValue();
		}
		int value_i =0;
		Excel excel = null;
		if (FileName.toLowerCase().endsWith(".xls"))
		{excel = new Excel97(FileName,SheetNum);}
		else{	excel = new Excel2007(FileName,SheetNum);}
		
	
		// getNext_Values returns null at the end of the sheet; with a headline, the first row is
		// read and discarded.
		ArrayList<String> row_Values = excel.getNext_Values();
		if (hasHeadline) {
			row_Values = excel.getNext_Values();
		}
		int zahl_i = 0; 
		while (row_Values != null && !isAbbrechne) {
		   String SQL = getInsertSQL(row_Values,databaseConnect.getDatenbank(),false);
			databaseConnect.execute(SQL);
			zahl_i++;
			if (OrbLogger.getInstance().getLogLevel() > 2) {
				OrbLogger.logInfo("SQL: " + SQL);
			}
              if (zahl_i%100==0) {
			   String info = "写数据到表 ("+iTableName+"): "+zahl_i;
			   appendLoginfo(info);
			   value_i++;
			   if (value_i>30) {value_i=0;}
				if (progressBar !=null ) {
					setprogressBarValue(posvalue + value_i);
				}
			  }
			row_Values = excel.getNext_Values();
		}

		String info = "写数据到表 ("+iTableName+"): "+zahl_i;
		appendLoginfo(info);
		if (isAbbrechne) { return;}
		
	}

	/**
	 * Null rows give the prefix without values, onlyValue gives only the value group, and
	 * otherwise a full single-row INSERT is built. Missing row entries become empty strings. Types
	 * containing "char" are quoted with doubled single quotes for every database; other types are
	 * formatted per database code.
	 */
	public String getInsertSQL(ArrayList<String> row_Values,int datenbank, boolean onlyValue) {
		String felds_sql = "";
		String value_sql = "";
		
		String value  ="";
		for (int i = 0; i < Felds.size(); i++) {
			Feld feld = Felds.get(i);
			
			if (row_Values != null)
			{ 
				if (row_Values.size()>i) {
					 value = row_Values.get(i);
				}else
				{value ="";}
			}

			// Value commas are added only when values are being built, so the prefix form leaves
			// value_sql empty.
			if (felds_sql.length() > 0) 
				{
				 felds_sql += ",";
				 if (row_Values!= null)
				 {value_sql += ",";}
				}
			felds_sql += feld.getName();
			
			if (row_Values != null)
			{ if (feld.getTyp().toLowerCase().contains("char"))
			 {
				 value_sql =value_sql+"'"+ (value.replaceAll("'", "''"))+"'";	
			}
			 else
			 {if (datenbank==1){
				 value_sql =value_sql+" "+getValue_SQL_MS(feld,value)+" ";}
			 else if (datenbank==2){
				 value_sql =value_sql+" "+getValue_SQLLit(feld,value)+" ";}
			 else{
				 value_sql =value_sql+" "+getValue_SQL_oracle(feld,value)+" ";
			 }
		  }
	 }		
	}
		if(onlyValue) {
			return  " (" +value_sql +") " ;	
		}
		
		if (row_Values == null) {
			return "insert into " + iTableName+" ("+ felds_sql  +")"+" "  ;	
		}
		return "insert into " + iTableName+" ("+ felds_sql  +") values ("+ value_sql+")"  ;
		
	}

	/**
	 * Only numeric types are converted, with an empty value becoming null; everything else is
	 * quoted.
	 */
	private String getValue_SQLLit(Feld feld, String value) {
		String Type = feld.getTyp();
		if (Type.toLowerCase().contains("numeric"))
		   {
			if (value.length()==0) 
			{ return  "null";  }
			return  getnumeric_value(value,NumberFormat ); 
		}
		else 
		{ 
		return   ("'" +value.replace("'", "''")+"'");
		 }
	}
	/**
	 * DATE values are wrapped in to_date using DateFormat as the mask; empty NUMBER or DATE values
	 * become null.
	 */
	private String getValue_SQL_oracle(Feld feld, String value) {
		String Type = feld.getTyp();
		if (Type.toUpperCase().contains("NUMBER"))
		   {
			if (value.length()==0) 
			{ return  "null";}
			return  getnumeric_value(value,NumberFormat ); }
		else if (Type.toUpperCase().contains("DATE"))
		{
			if (value.length()==0) 
			{ return  "null";}
			return  "to_date('"+value.replace("'", "''")+"', '"+DateFormat+"')";	
		}	
		 return   ("'" +value.replace("'", "''")+"'");
	}
	
	/**
	 * A DATE value longer than DateFormat is cut to that length, so any value longer than the
	 * 10-character yyyy-MM-dd keeps its first 10 characters. It is then passed to CONVERT with the
	 * style number derived from DateFormat.
	 */
	private String getValue_SQL_MS(Feld feld, String value  ) {
		String Type =  feld.getTyp();
		 if (Type.toLowerCase().contains("numeric")) {
				
				if (value.length()==0) 
				{ return  "null";  }
				
				return  getnumeric_value(value,NumberFormat );
				  
			}
			else if (Type.toUpperCase().contains("DATE")){
				if (value.length()==0) 
				{ return  "null";}
				if (value.length() > DateFormat.length()) 
				{ value = value.substring(0,DateFormat.length());
				  
				} 
				return  " CONVERT("+Type+", "+"'"+value.replace("'", "''")+"', "+public_funktion.getDatumFormat_zahl(DateFormat) +") "; 
			}
			else 
			{ 
			return     ("'" +value.replace("'", "''")+"'");
			 }
	}


	/**
	 * With the default "." format, a comma counts as a thousands separator: "1,234.5" becomes
	 * "1234.5". With "," as the format, "1.234,5" loses its dots and becomes "1234.5". Any result
	 * that BigDecimal rejects is returned as a quoted string instead.
	 */
	private String getnumeric_value(String value, String Zahlenformat) {
		String  trennZeichen = ".";
		if (Zahlenformat==null || Zahlenformat.trim().length()==0
		|| ".".equals(Zahlenformat))
		{Zahlenformat = ".";  
		trennZeichen = ",";
		}
		
		 if (!value.contains(Zahlenformat) && value.contains(trennZeichen)) {
			 // A value with only thousands separators has its last group right-padded to three
			 // digits, so "1,5" becomes "1,500" and finally "1500".
			 while (value.length()-value.lastIndexOf(trennZeichen)<4 ) {
				 value = value +"0";
				  }			   
		 }
		 
		 if (trennZeichen.equals(".")) {
			 // replaceAll treats "." as "any character", so points are first turned into 'p' with
			 // a plain character replace and then removed.
			 value= value.replace('.','p');
			 value= value.replaceAll("p","");
			 }
         else {
			 value= value.replaceAll (trennZeichen,"");
		 }
		 if (!".".equals(Zahlenformat))
		 {value= value.replaceAll (Zahlenformat,".");}   
		 try {
			 new java.math.BigDecimal(value.trim());
		 } catch (NumberFormatException e) {
			 return "'" + value.replace("'", "''") + "'";
		 }
		 return value;
	}

  

   public String  getFileName() {
		return FileName;
	}

  public void setFileName(String ImportFileName) {
	FileName =ImportFileName;
  }



/**
 * Ignored when no progress bar has been supplied.
 */
protected void setprogressBarValue(int value) {
	if (progressBar !=null ) {
		progressBar.setValue(value);
	}
}



/**
 * A null text area sends log lines to standard output instead.
 */
public void setprogressBar(JProgressBar getprogressBar,JTextArea ContentPane) {
	progressBar=getprogressBar;
	this.ContentPane=ContentPane;
	
}



public void setactionID(String actionID) {
	this.actionID = actionID;
}



/**
 * Volatile so that an abort set from another thread is seen by the running insert or update loop.
 */
private volatile boolean  isAbbrechne =false;
public void setAbbrechne() {
	isAbbrechne =true;
}

}
