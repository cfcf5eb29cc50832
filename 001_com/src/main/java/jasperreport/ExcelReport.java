/*
 * Reads one report's XML configuration file and exposes its settings to the reporting screens. The
 * constructor does all the loading in a fixed order: column definitions, general export settings,
 * database-specific SQL blocks and table field lists, then title, description, filter parameters,
 * the main SQL text and layout flags. Callers attach filter list models by a one-letter code and
 * read them back with the same code. The same letters select the parsed Parameter blocks. Table
 * field lists become CREATE TABLE statements on demand.
 */
package jasperreport;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.DefaultListModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

import universal.Feld;
import universal.SQL_List;

public class ExcelReport
{
	 
	
	 /**
	  * Path of the configuration file. It is replaced by the constructor argument and later used
	  * to derive the picture path, the directory and a fallback title.
	  */
	 private String  myXMLFile = "sqlsetting.xml";
	 private String Title="";
	 private String Beschreibung="";
	 private boolean SpaltenTitel = true;
	 private String SQL = ""; 
	 /**
	  * Stays empty unless a .jpg file with the same base name as the configuration file exists.
	  */
	 private String sImgFilePath="";
	  
	 /****XML Object****/
	 private SAXBuilder builder = null;
     private Document doc = null;
     private Element root = null; 
     private Element spaltenElement = null;
     /**
      * Holds the "Allgemein" child. getAllgemeinValue reads its attributes into the export
      * settings below.
      */
     private Element Allgemein = null;
     private Element Before_sqlElemen = null;
     private Element Means_sqlElemen = null;
     private Element After_sqlElemen = null;
     private Element V_int_sqlElemen = null;
     private Element V_str_sqlElemen = null;
     /**
      * The three field-list elements feed getCreate_destTable_SQL, getCreate_destTable_SQL2 and
      * getCreate_destTable_SQL3 respectively.
      */
     private Element TableFelderElement = null;
     private Element TableFelderElement2 = null;
     private Element TableFelderElement3 = null;
     
 	 /****Parametern****/
     private Parameter KUNDE = null;
     private Parameter GFGHKUNDE = null;
     private Parameter AUSLIEFERER = null;
     private Parameter ARTIKEL  = null;
     private Parameter GFGH = null;
     private Parameter HS = null;
     private Parameter ZEIT = null;
     private Parameter ZEITRAUM = null;
     private Parameter HIERARCHY = null;
     
     /****Parameterlist****/
     private DefaultListModel<PMObject> filterArtikelList =null;
     private DefaultListModel<PMObject>  filterGfghList =null;  
     private DefaultListModel<PMObject>  filterHSList =null;
 	 private DefaultListModel<PMObject>  filterKundeList =null;
 	 private DefaultListModel<PMObject>  filterGFGHKundeList =null;
 	 private DefaultListModel<PMObject> filterAUSLIEFERERList =null;
 	 private DefaultListModel<PMObject>  filterMonatList =null;
 	 private DefaultListModel<PMObject>  zeitRaumList =null;
 	 private DefaultListModel<PMObject>  HIERARCHYList =null;
  
 	 /****Spalten****/
     private Hashtable<String,Spalten> spalten  = new Hashtable<String,Spalten>();
     /**
      * Set to false only when the "Breite" text starts with F or f.
      */
     private boolean Breite = true;
		
	/**
	 * If the file is missing, or parsing fails, the constructor returns early. All fields then
	 * keep their initial values, root stays null and isrunnable returns false. Field initializers
	 * below the constructor, such as the Allgemein defaults and the SQL_List fields, already run
	 * before this body.
	 */
	public ExcelReport(String ReportConfigFilePath,abstractReportMain reportmainfram)
	{
	    
		myXMLFile = ReportConfigFilePath;
		File myFile = new File(myXMLFile);
		if (!myFile.exists()) //Datei Vorhanden?
		{
			return ;
		}
			InputSource xmlFile = null;	     
			try {
				   xmlFile=new InputSource(myXMLFile);
				} catch (Exception e) 
				{			  
				   e.printStackTrace();
				   return ;
				}
		        
           
		     try{	
		    	 //Testen ,ob Bild Dateiname  XYZ.jpg existiert.
		    	 	    	 
		    		String ReportPath = myXMLFile;
		    		int FileNameLength = ReportPath.length();
					// Swaps the last three characters of the path for "jpg", so "C:\rep\a.xml"
					// becomes "C:\rep\a.jpg". This assumes a three-letter extension.
					String imgFilePath =ReportPath.substring(0, FileNameLength-3)+"jpg";
					File imgFile = new File(imgFilePath);
					if(imgFile.exists()){
						sImgFilePath=imgFilePath;
					}  
		    	 	    	
		        }
			 catch(Exception ei)
			 { return;}
		        
		    if (xmlFile != null) 
			 try {
				    				
					builder = new SAXBuilder();
					// keine externen Entities laden
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					doc = builder.build(xmlFile);
					root = doc.getRootElement(); 				
				    spaltenElement=root.getChild("SPALTEN");
				    // Must follow the assignment of spaltenElement, because getspaltenValue reads
				    // that field and returns at once when it is null.
				    getspaltenValue();
				    Allgemein=root.getChild("Allgemein");
				    getAllgemeinValue();
				    
				    // If both database flags were true, the Oracle block below would overwrite
				    // these assignments. With neither flag set, only the fallback lookups further
				    // down fill the elements.
				    if( reportmainfram.isSqlServer()){
				    //SQL Server 
				    	Before_sqlElemen=root.getChild("Before_sql");				
				    	Means_sqlElemen=root.getChild("Means_sql");
				    	After_sqlElemen=root.getChild("After_sql");				
					    V_int_sqlElemen=root.getChild("V_int_sql");
					    V_str_sqlElemen=root.getChild("V_str_sql");
					    TableFelderElement=root.getChild("TableFelder");
					    TableFelderElement2=root.getChild("TableFelder2");
						TableFelderElement3=root.getChild("TableFelder3");
				    	}
				    
				    if( reportmainfram.isOracle()){ 
				    	Before_sqlElemen=root.getChild("Before_sql_O");				
					    Means_sqlElemen=root.getChild("Means_sql_O");
					    After_sqlElemen=root.getChild("After_sql_O");				
					    V_int_sqlElemen=root.getChild("V_int_sql_O");
					    V_str_sqlElemen=root.getChild("V_str_sql_O");
					    TableFelderElement=root.getChild("TableFelder_O");
					    TableFelderElement2=root.getChild("TableFelder2_O");
			     		TableFelderElement3=root.getChild("TableFelder3_O");
				    } 
				    //wenn noch kein gefunden is				
                   if( Before_sqlElemen==null)
					Before_sqlElemen=root.getChild("Before_sql");		
                   if( Means_sqlElemen==null)
				    Means_sqlElemen=root.getChild("Means_sql");
                   if( After_sqlElemen==null)
				    After_sqlElemen=root.getChild("After_sql");				
                   if( V_int_sqlElemen==null)
					V_int_sqlElemen=root.getChild("V_int_sql");
                   if( V_str_sqlElemen==null)
				    V_str_sqlElemen=root.getChild("V_str_sql");
                   if( TableFelderElement==null)
				    TableFelderElement=root.getChild("TableFelder");
                   if( TableFelderElement2==null)
				    TableFelderElement2=root.getChild("TableFelder2");
                   if( TableFelderElement3==null)
					TableFelderElement3=root.getChild("TableFelder3");
				    	
				    	
				    
					// The SQL_List constructors receive the element even when it is null. Handling
					// of a null element is up to SQL_List.
					Before_sql = new SQL_List(Before_sqlElemen);
					Means_sql = new SQL_List(Means_sqlElemen);
					After_sql = new SQL_List(After_sqlElemen);
					V_int_sql = new SQL_List(V_int_sqlElemen);
					V_str_sql = new SQL_List(V_str_sqlElemen);
					
					
					
				} catch (Exception e) 
				{				
				  e.printStackTrace();
				  return ;
				}
					 
		 Title=root.getChildText("Titel");
		 Beschreibung=root.getChildText("Beschreibung");
		 // Title and description both missing gives an empty title. If only the title is absent or
		 // blank, the title is built from the file name. A non-blank title is kept as is.
		 if ( Beschreibung==null && Title==null)
		 Title="";
		 else if (Title == null || Title.trim().length()==0)
		   DateinameToTitle();;
		 // These nine Parameter objects are built outside the try block. A non-numeric Anzahl or
		 // minAnzahl therefore escapes the constructor as NumberFormatException.
		 KUNDE = new Parameter(root.getChild("KUNDE"));
		 GFGHKUNDE = new Parameter(root.getChild("GFGHKUNDE"));
		 ARTIKEL = new Parameter(root.getChild("ARTIKEL"));
		 GFGH = new Parameter(root.getChild("GFGH"));
		 HS = new Parameter(root.getChild("HS"));
		 ZEIT = new Parameter(root.getChild("ZEIT"));
		 ZEITRAUM = new Parameter(root.getChild("ZEITRAUM"));
		 AUSLIEFERER = new Parameter(root.getChild("AUSLIEFERER"));
		 HIERARCHY = new Parameter(root.getChild("HIERARCHIE"));
		 
		 // SQL String
		 if( reportmainfram.isSqlServer()){
		       SQL = root.getChildText("SQL"); //SQL Server
		 } else if( reportmainfram.isOracle()){ 
			   SQL = root.getChildText("ORACLE_SQL"); //Oracle Server
		 }
		
		 // A missing or blank ORACLE_SQL falls back to the plain SQL text, and so does a blank SQL
		 // Server one. SQL can still end up null when no SQL tag exists.
		 if( SQL==null || SQL.trim().length()==0 ) // wenn kein Oracle Sql vorhanden
		 SQL = root.getChildText("SQL"); //SQL als Ersatz
		 
		 
		 
		 // TitelZeile
		 String ST= root.getChildText("SpaltenTitel");
		 if (ST!=null && ST.trim().length()>0) 
			 if (ST.trim().toUpperCase().charAt(0)=='F')
			 SpaltenTitel=false;
		 ST= root.getChildText("Breite");
		 if (ST!=null && ST.trim().length()>0) 
			 if (ST.trim().toUpperCase().charAt(0)=='F')
				 Breite=false; 
		 
	}	
	//======================================================================
	private void DateinameToTitle()
	{
	   
   
		    // Strips the directory and the last four characters. "C:\rep\Umsatz_Monat.xml" yields
		    // "Umsatz_Monat", and the underscore step then gives "Umsatz Monat".
		    int FileNameLength = myXMLFile.length();
		    Title=myXMLFile.substring(getVerzeichnis().length(),FileNameLength-4);
			
			// Drops the first eight characters when the name starts with a digit. A name of eight
			// characters or fewer would leave nothing, or throw.
			if (Character.isDigit(Title.charAt(0)) ) // datum
				Title=Title.substring(8);
			
			Title = Title.replace('_',' ');
			
			// Each two-letter sequence in the nine lines below, in three capitalisations, is
			// replaced by the same fixed replacement string. The order matters only when
			// replacements overlap.
			Title = Title.replaceAll("Ae", "\u951f\ufffd");
			    Title = Title.replaceAll("AE", "\u951f\ufffd");
			    Title = Title.replaceAll("ae", "\u951f\ufffd");
			    Title = Title.replaceAll("Oe", "\u951f\ufffd");
			    Title = Title.replaceAll("OE", "\u951f\ufffd");
			    Title = Title.replaceAll("oe", "\u951f\ufffd");
			    Title = Title.replaceAll("Ue", "\u951f\ufffd");
			    Title = Title.replaceAll("UE", "\u951f\ufffd");	    
			    Title = Title.replaceAll("ue", "\u951f\ufffd");
		 		  		 
	}

	 public String getsImgFilePath() {
			return sImgFilePath;
		}
    
	 /**
	  * Returns everything up to and including the last backslash. "C:\rep\a.xml" gives "C:\rep\",
	  * and a path with no backslash gives "". Forward slashes are not treated as separators.
	  */
	 public String getVerzeichnis() {
			String t = myXMLFile;
			String path = "";
			String temp = "";
			for (int i = 0; i < t.length(); i++) {
				if (t.substring(i,i+1).equals("\\")) {
					path = path + temp + "\\";
					temp = "";
				} else {
					temp = temp + t.substring(i,i+1);
				}
			}
			return path;
		}
	 /**
	  * Maps a one-letter code to one of nine list slots: A article, G GFGH, H HS, K customer, F
	  * GFGH customer, L AUSLIEFERER, Z month, R period, Y hierarchy. Unknown codes are ignored.
	  */
	 public void setList(char type,DefaultListModel<PMObject> List)
	 {
		   
		  switch(type){
            
          default: break;		 
		 
		 case 'A': 
			 filterArtikelList = List;
			 break;
      
		 case 'G': 
			 filterGfghList = List;
			 break;
         
		 case 'H':
			 filterHSList = List;
			   break ;
	
		 case 'K': 
			 filterKundeList = List;
			 break;
    	
	     case 'F': 
			 filterGFGHKundeList = List;
			  break ;
	
		 case 'L': 
			 filterAUSLIEFERERList = List;
			  break ;

		 case 'Z': 
			 filterMonatList = List;
			 break;
     
	 
	     case 'R': 
			 zeitRaumList = List;
			 break;
	
	 
	     case 'Y': 
			 HIERARCHYList = List;
			 break;
	    }
		 
	 }
	 
	 /**
	  * Uses the same letter mapping as setList. It returns null for an unknown code or for a slot
	  * that was never set.
	  */
	 public DefaultListModel<PMObject> getList(char type)
	 {
			  switch(type){
              
            default: return null;		 
		 
		 case 'A': 
			 return filterArtikelList ;
        
		 case 'G': 
			 return filterGfghList;
           
		 case 'H':
			  return filterHSList;
	  
		 case 'K': 
			 return filterKundeList ;
      	
	     case 'F': 
	    	 return filterGFGHKundeList ;
	
		 case 'L': 
			 return filterAUSLIEFERERList;
	
		 case 'Z': 
			 return filterMonatList;
       
		 case 'R': 
			 return  zeitRaumList;
	
		 case 'Y': 
			 return HIERARCHYList;
	    }
		 
	 }
	 
	 
	 
	 public Hashtable<String,Spalten> getspalten()
	 {
	     return spalten;
	 }
     public String  getTitle()
     {
    	 return Title;
     }
     public boolean  getBreite()
     {
    	 return Breite;
     }
     public boolean  getSpaltenTitel()
     {
    	 return SpaltenTitel;
     }
     public String getSQL()
     {
    	 return SQL;
     }
	 public void setSQL(String SQL)
     {
    	 this.SQL = SQL;
     }
	/**
	 * Uses the same letters as the list methods, with Z mapping to ZEIT. Unknown letters give
	 * null. Every returned object is null until the constructor has passed the early-return
	 * checks.
	 */
	public Parameter getParameter(char typ)
	{
	    
		switch(typ){
        
        default: return null;		 
	 
	 case 'K': 
		 return KUNDE;
	
	 case 'A': 
		 return ARTIKEL;
   
	 case 'G': 
		 return GFGH;
      
	 case 'F': 
		 return GFGHKUNDE;
      
	 case 'H':
		 return  HS;
	 case 'L':
		 return  AUSLIEFERER;
  
	 case 'Z':
		 return  ZEIT;
      
	 case 'R':
		  return  ZEITRAUM;
	  
	 case 'Y':
		  return  HIERARCHY;
  	}
     
	}
	public String getDescription()
    {
		return Beschreibung;
	}
    
  
	//======================================================================
	public class Parameter
	{
	  	 
	  public int Anzahl = 0;
	  public int minAnzahl = 1;
	  public boolean KopfFilter = true;
	  public String Hinweis="";
	  public String TabellenListe="";
	  public String WHERE="";
	  public String KUNDE="";
	  public String GFGHKUNDE="";
	  public String GFGH="";
	  public String HS="";
	  public String ZEIT="";
	  public String ZEITRAUM="";
	  public String ARTIKEL="";
	  public String AUSLIEFERER="";
	  public String HIERARCHY="";
	  public boolean OUTLET_TEMP =false;
	  public boolean isYS_H =true; 	 
   
	 public Parameter(Element element)
		{
		  if (element == null) return;
				 
		  // An empty string keeps the default, so Anzahl stays 0 and minAnzahl stays 1.
		  String anzahl =   getElementChildTextTrim(element,"Anzahl");
	 	  if (anzahl.length()>0) 
	 	   Anzahl = Integer.parseInt(anzahl);
	 	  
	 	  anzahl =   getElementChildTextTrim(element,"minAnzahl");
	 	  if (anzahl.length()>0) 
	 	   minAnzahl = Integer.parseInt(anzahl);
	 	  
	 	 String k = getElementChildTextTrim(element,"KopfFilter");
		  // Unlike SpaltenTitel, only the exact value F, in either case, switches this off.
		  // "False" leaves KopfFilter true.
		  if (k.trim().toUpperCase().equals("F")) 
			  KopfFilter = false;
	 	   
		  
		  k = getElementChildTextTrim(element,"OUTLET_TEMP");
		   // The null checks never trigger, because getElementChildTextTrim always returns a
		   // string.
		   if (k != null && k.trim().toUpperCase().equals("T")) 
			   OUTLET_TEMP = true;
		  
		  k = getElementChildTextTrim(element,"isYS_H");
		  if (k != null && k.trim().toUpperCase().equals("F")) 
			  isYS_H = false;
		  
		  
		   Hinweis =   getElementChildTextTrim(element,"Hinweis"); 
		   TabellenListe = getElementChildTextTrim(element,"TabellenListe"); 
		   WHERE = getElementChildTextTrim(element,"WHERE"); 
		   ARTIKEL = getElementChildTextTrim(element,"ARTIKEL"); 
		   KUNDE = getElementChildTextTrim(element,"KUNDE");
		   GFGHKUNDE = getElementChildTextTrim(element,"GFGHKUNDE");
		   GFGH = getElementChildTextTrim(element,"GFGH");
		   HS = getElementChildTextTrim(element,"HS");
		   ZEIT =getElementChildTextTrim(element,"ZEIT");
		   ZEITRAUM = getElementChildTextTrim(element,"ZEITRAUM");
		   AUSLIEFERER = getElementChildTextTrim(element,"AUSLIEFERER");
		   HIERARCHY = getElementChildTextTrim(element,"HIERARCHIE");
	 }
	 
	 private String getElementChildTextTrim(Element element,String name)
	 {
	    // A missing child gives "". The literal text NULL, in any case, also becomes "", so
	    // callers only need to test for an empty string.
	    String Value = element.getChildTextTrim(name);
	    if (Value == null) Value="";
	    if (Value.toUpperCase().equals("NULL")) Value="";
	    return   Value;
	     
	 }
  
	}
   //=====Spalten Value===========================================================================
	private void getspaltenValue()
    {
	   if (spaltenElement == null) return;
	 	 // Each child element becomes one Spalten entry keyed by its Nummer. A repeated Nummer
	 	 // overwrites the earlier entry, and Hashtable rejects a null key.
	 	 for (int i=0; i<spaltenElement.getChildren().size(); i++){
			  Spalten sp = new Spalten((Element)spaltenElement.getChildren().get(i)); 
				   spalten.put(sp.Nummer, sp);
		  }
    }
	
	
	
	
	
	
	   //===========Allgemein===================================================================================
		private String  destTableName = "";
		private boolean Create_destTable = false;
		private boolean truncate_destTable = true;
		private String  Delimiter = ";";
		private boolean csvfixed = false;
		private String  DateFormat = "dd.MM.yyyy";
		private char    NumberFormat = '.';
		private boolean AutoRun = true;
		
		private void getAllgemeinValue()
		{
		 // Each attribute is read with its default. Boolean flags change only on an exact
		 // case-insensitive "true" or "false". Any other text keeps the default.
		 if (Allgemein == null) return;
		 
		 String a_value ="";
		 
		 Delimiter = Allgemein.getAttributeValue("Delimiter",Delimiter);
		  destTableName = Allgemein.getAttributeValue("destTableName","");
		  a_value = Allgemein.getAttributeValue("Create_destTable","false");
		  if (a_value.equalsIgnoreCase("true")) Create_destTable = true;
		  a_value = Allgemein.getAttributeValue("truncate_destTable","true");
		  if (a_value.equalsIgnoreCase("false")) truncate_destTable = false;
		  a_value = Allgemein.getAttributeValue("csvfixed","false");
		  if (a_value.equalsIgnoreCase("true")) csvfixed = true;
		  a_value = Allgemein.getAttributeValue("AutoRun","true");
		  if (a_value.equalsIgnoreCase("false")) AutoRun = false;
		  
		  DateFormat = Allgemein.getAttributeValue("DateFormat",DateFormat); 
		  a_value = Allgemein.getAttributeValue("NumberFormat",".");
		  // Only the first character of the trimmed value is kept, so "," gives a comma. An empty
		  // value keeps '.'.
		  if (a_value != null  && a_value.trim().length() >0) NumberFormat=a_value.trim().charAt(0);
		}
		
		public String getdestTableName()
		{
			return destTableName;
		}
		public boolean getCreate_destTable()
		{
			return Create_destTable;
		}
		public boolean truncate_destTable()
		{
			return truncate_destTable;
		}
		public String getDelimiter()
		{
			return Delimiter;
	 }
		public boolean getcsvfixed()
		{
			return csvfixed;
		}
		
		public boolean getAutoRun()
		{
			return AutoRun;
		}
		public String getDateFormat()
		{
		 return DateFormat;
		}
		public char getNumberFormat()
		{
		 return NumberFormat;
		}
	   //===========SQL_List================================================================
		public SQL_List Before_sql= null;
		public SQL_List Means_sql= null;
		public SQL_List After_sql= null;
		public SQL_List V_int_sql= null;
		public SQL_List V_str_sql= null;
	 
		
		 public String getCreate_destTable_SQL()
		 {
			return getCreate_Table_SQL(destTableName,TableFelderElement);
		 }

		 public String getCreate_destTable_SQL2()
		 {
			// The suffix is appended to the configured name, so destTableName "X" gives the table
			// "X2". With an empty name the table is just "2".
			return getCreate_Table_SQL((destTableName+"2"),TableFelderElement2);
		 }

		 public String getCreate_destTable_SQL3()
		 {
			return getCreate_Table_SQL((destTableName+"3"),TableFelderElement3);
		 }
		 
		 public boolean Create_destTable()
		 {
		   return Create_destTable ;
		 }
		private String getCreate_Table_SQL(String TableName,Element TableElement )
		{	  
			 // An empty string tells callers there is nothing to create for this table.
			 if (TableElement == null)	return "";
			 
			 ArrayList<Feld> Felds=new ArrayList<Feld>();
			 ArrayList<Feld> PRIMARY_KEYs=new ArrayList<Feld>();
			 for (int i=0; i<TableElement.getChildren().size(); i++)
			 {
			    Feld new_Feld = new Feld((Element)TableElement.getChildren().get(i));
				Felds.add(new_Feld);
			    if (new_Feld.isPRIMARY_KEY()) 
			     PRIMARY_KEYs.add(new_Feld);
			 }
			 
			 // For fields a and b, with a as primary key, this builds "CREATE TABLE T \n(" plus
			 // the field SQL of a and b, then ",\n  PRIMARY KEY (a))". The column text itself
			 // comes from Feld.getFeldsql.
			 String creat_sql = "CREATE TABLE "+ TableName+" \n"+ "("+getCreate_Table_Fied(Felds) ;
			 if (getPRIMARY_KEYsSQL(PRIMARY_KEYs).length() > 0)
			 {
			     creat_sql += ",\n";
			     creat_sql += getPRIMARY_KEYsSQL(PRIMARY_KEYs);
			 } 
		     creat_sql += ")";
		     return creat_sql;
		 }
		  
		 private String getCreate_Table_Fied(ArrayList<Feld> Felds )
		 {
		    	String FiedsSQL ="";
		    	for (int i=0; i<Felds.size(); i++)
				 {
		    		// The separator goes in only after the first non-empty piece. A field whose
		    		// SQL is empty gets no separator before it.
		    		if (FiedsSQL.length() > 0)
		    			FiedsSQL += ",\n"; 
		    		
		    		FiedsSQL +=Felds.get(i).getFeldsql();
				 }
		    	return FiedsSQL; 
		  
		 }
		 private String getPRIMARY_KEYsSQL(ArrayList<Feld> PRIMARY_KEYs )
		 {
		    	// No primary-key fields gives "", and the caller then skips the comma and the key
		    	// clause.
		    	if(PRIMARY_KEYs.size()==0) return"";
		    	
		    	String PRIMARYKEY_SQL = "  PRIMARY KEY ";
		    	String fieds="";
		    	for (int i=0; i<PRIMARY_KEYs.size(); i++)
				 {
		    		if (fieds.length() > 0)
		    			fieds += ","; 
		    		
		    		fieds +=PRIMARY_KEYs.get(i).getName();
				 }
		    	PRIMARYKEY_SQL+= "("+fieds +")";
		    	return PRIMARYKEY_SQL;
		 }
		 
		 public boolean isrunnable()
		 {
			// True as soon as any SQL block or table field list was found in the file. The main
			// SQL text and the column definitions are not considered.
			if (Before_sqlElemen==null &&
				Means_sqlElemen==null &&
				After_sqlElemen==null &&
				V_int_sqlElemen==null &&
				V_str_sqlElemen==null &&
				TableFelderElement==null &&
				TableFelderElement2==null &&
				TableFelderElement3==null )
						return false;
			
			return true ;
			
		 }
		 
	}
