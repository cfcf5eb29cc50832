/*
 * Holds one selectable report item, typed by a one-character code, and builds its display text
 * from that type in toString. Static helpers map codes to and from attribute strings and map codes
 * to display labels. Settings shared by all instances are filled once from a SettingNode by
 * setStandardParameter: the reports and export folders and a standard SQL text per type. Until
 * that call, those getters return empty strings. Instance data is plain getter/setter state,
 * except that setMonat1 also rewrites Id.
 */
package jasperreport;

import tools.settings.SettingNode;

public class PMObject {
	/**
	 * Type codes; 'S' has no attribute string, so getType never yields it and getAttrvalue maps it
	 * to "UNKNOWN", though toString handles it.
	 */
	public static final char SELECTION_TYPE_KUNDE = 'K';
	  public static final char SELECTION_TYPE_GFGHKUNDE = 'F';
	  public static final char SELECTION_TYPE_AUSLIEFERER = 'L';
	  public static final char SELECTION_TYPE_GFGHAUSLIEFERER = 'S';
	  public static final char SELECTION_TYPE_ARTIKEL = 'A';
	  public static final char SELECTION_TYPE_GFGH = 'G';
	  public static final char SELECTION_TYPE_ZEIT = 'Z';
	  public static final char SELECTION_TYPE_ZEITRAUM = 'R';
	  public static final char SELECTION_TYPE_HS = 'H';
	  public static final char SELECTION_TYPE_HIERARCHY = 'Y';
	  public static final char SELECTION_TYPE_UNKNOWN = '?';
	  public static final String ATTRVALUE_TYPE_KUNDE = "KUNDE";
	  public static final String ATTRVALUE_TYPE_GFGHKUNDE = "GFGHKUNDE";
	  public static final String ATTRVALUE_TYPE_AUSLIEFERER = "AUSLIEFERER";
	  public static final String ATTRVALUE_TYPE_ARTIKEL = "ARTIKEL";
	  public static final String ATTRVALUE_TYPE_GFGH = "GFGH";
	  public static final String ATTRVALUE_TYPE_ZEIT = "ZEIT";
	  public static final String ATTRVALUE_TYPE_ZEITRAUM = "ZEITRAUM";
	  public static final String ATTRVALUE_TYPE_HS = "HS";
	  public static final String ATTRVALUE_TYPE_HIERARCHY = "HIERARCHIE";
	  /**
	   * Static settings shared by every instance; they are written only by setStandardParameter.
	   */
	  private static String ReportsVerzeichnis = "";
	  private static String ExportVerzeichnis = "";
	  private static String StandardSQL_KUNDE = "";
	  private static String StandardSQL_GFGHKUNDE = "";
	  private static String StandardSQL_AUSLIEFERER = "";
	  private static String StandardSQL_ARTIKEL = "";
	  private static String StandardSQL_GFGH = "";
	  private static String StandardSQL_HS = "";
	  private static String StandardSQL_ZEIT = "";
	  private static String StandardSQL_ZEITRAUM = "";
	  private char cType = '?';
	  private String Name = "";
	  /**
	   * "-1" means nothing is chosen yet, and toString then shows only the type's label.
	   */
	  private String Id = "-1";
	  private int Monat1 = 201101;
	  private int Monat2 = 201101;
	  private String PLZ = "";
	  private String ORT = "";
	  private String KurzBEZEICHNUNG = "";
	  private String Id2 = "";
	  private double FAKT_HL = 0.0D;
	  private int FUELLUNGEN = 0;
	  private int STAT_COL = 0;
	  private boolean aktiv = true;
	  private int maxAnzal = 0;
	  private int minAnzal = 1;

	  private boolean OUTLET_TEMP = false;
	  private boolean isYS_H = true;
	  private String Hinweis = "";
	  private String IDS = "";
	  
	  
	  public PMObject(char typ)
	  {
	    cType = typ;
	  }
	  
	  /**
	   * Matching ignores case, so "kunde" gives 'K'; any other text gives '?'. A null argument
	   * throws NullPointerException.
	   */
	  public static char getType(String ATTRVALUE) {
	    if (ATTRVALUE.equalsIgnoreCase("KUNDE")) {
	      return 'K';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("GFGHKUNDE")) {
	      return 'F';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("AUSLIEFERER")) {
	      return 'L';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("ARTIKEL")) {
	      return 'A';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("GFGH")) {
	      return 'G';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("ZEIT")) {
	      return 'Z';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("ZEITRAUM")) {
	      return 'R';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("HS")) {
	      return 'H';
	    }
	    if (ATTRVALUE.equalsIgnoreCase("HIERARCHIE")) {
		      return 'Y';
	    }
	    
	    return '?';
	  }
	  public void setisYS_H(boolean isYS_H) {
		  this.isYS_H = isYS_H;
	  }
	  public boolean isYS_H() {
		  return isYS_H;
	  }

	  public void setOUTLET_TEMP(boolean OUTLET_TEMP) {
		  this.OUTLET_TEMP = OUTLET_TEMP;
	  }
	  public boolean getOUTLET_TEMP() {
		  return OUTLET_TEMP;
	  }
	  
	  public void setmaxAnzahl(int maxAnzahl) {
		  this.maxAnzal = maxAnzahl;
	  }
	  
	  public void setminAnzahl(int minAnzal) {
		  this.minAnzal = minAnzal;
	  }

	  public int getmaxAnzal(){
		  return this.maxAnzal;
	  }
	  public int getminAnzah(){
		  return this.minAnzal;
	  }
	  
	  public void setHinweis(String Hinweis) {
		  this.Hinweis = Hinweis;  
	  }
	  public String getHinweis() {
		  return Hinweis;  
	  }

	  /**
	   * Reverses getType for the nine named codes; 'S', '?' and any other char give "UNKNOWN".
	   */
	  public static String getAttrvalue(char typ)
	  {
	    switch (typ)
	    {
	    case 'K': 	return "KUNDE";
	    case 'F': 	return "GFGHKUNDE";
	    case 'L': 	return "AUSLIEFERER";
	    case 'A': 	return "ARTIKEL";
	    case 'G': 	return "GFGH";
	    case 'Z': 	return "ZEIT";
	    case 'R': 	return "ZEITRAUM";
	    case 'H': 	return "HS";
	    case 'Y':   return "HIERARCHIE";
	    }
	    return "UNKNOWN";
	  }
	  
	  /**
	   * Display labels per type; toString uses them while Id is still "-1".
	   */
	  public static String getAttrvalue_ch(char typ)
	  {
	    switch (typ)
	    {
	    case 'L': return "发货客户";//AusLieferer
	    case 'F': return "销商客户";//GFGHKunde
	    case 'K': return "收货客户";//Kunde
	    case 'A': return "销售产品";//Artikel
	    case 'G': return "分销商";//GFGH
	    case 'Z': return "月份参数";//Zeit
	    case 'R': return "时间区间";//Zeitraum
	    case 'H': return "生产商";//HS
	    case 'Y': return "企业结点";//Hierarchie
	    }
	    return "UNKNOWN";
	  }
	  
	  public int getZiet1()
	  { return Monat1; }
	  public int getZiet2() { 
		  return Monat2; 
	  }
	  
	  public void setType(char typ) {
		  cType = typ;
	  }
	  public char getType() {
		  return cType;
	  }
	  
	  public void setName(String name) {
		  Name = name; 
	  }
	  public String getName() {
		  return Name; 
	  }
	  
	  public void setId(String id) {
		  Id = id; 
	  }
	  public String getId() {
		  return Id;
	  }
	  
	  public void setId2(String id2) {
		  Id2 = id2; 
	  }
	  public String getId2() {
		  return Id2; 
	  }
	  
	  public void setKURZBEZEICHNUNG(String bezeichnung) {
		  this.KurzBEZEICHNUNG = bezeichnung; 
	  }
	  public String getKURZBEZEICHNUNG() {
		  return this.KurzBEZEICHNUNG;
	  }
	 
	  public String get_IDS() {
		  return IDS;
	  }
	  public void setIDS(String IDS) {
		  this.IDS = IDS;
	  }
	  
	  /**
	   * Also overwrites Id with the month's decimal text, e.g. setMonat1(201203) sets Id to
	   * "201203", so toString stops showing the placeholder label.
	   */
	  public void setMonat1(int monat) {
		  Monat1 = monat; 
		  setZEITID();
	  }
	  public int getMonat1() {
		  return Monat1;
	  }
	  
	  /**
	   * Unlike setMonat1, this leaves Id unchanged.
	   */
	  public void setMonat2(int monat) {
		  Monat2 = monat; 
	  }
	  public int getMonat2() {
		  return Monat2;
	  }
	  
	  private void setZEITID() {
		  Id = String.valueOf(Monat1); 
	  }
	  public void SetPLZ(String plz){
		  PLZ = plz; 
	  }
	  
	  public String getPlz() {
		  return PLZ; 
	  }
	  
	  public void setOrt(String ort) {
		  ORT =  ort;
	  }
	  public String getOrt() { 
		  return ORT; 
	  }
	  
	  public void setFAKT_HL(double f){
	    FAKT_HL = f;
	  }
	  public double getFAKT_HL() { 
		  return FAKT_HL; 
	  }
	  
	  public void setFUELLUNGEN(int F)
	  {
	    FUELLUNGEN = F;
	  }
	  public int getFUELLUNGEN() { 
		  return FUELLUNGEN; 
	  }
	  
	  public void setSTAT_COL(int S)
	  {
	    STAT_COL = S;
	  }
	  public int getSTAT_COL() { 
		  return STAT_COL; 
	  }
	  
	  public void setAktiv(boolean b) {
		  aktiv = b;
	  }
	  
	  public boolean getAktiv() { 
		  return aktiv; 
	  }
	  
	  //根据类型拼接显示文本
	  public String toString()
	  {
	    // The placeholder check comes first, so an unset Id shows the type label for every type.
	    if ("-1".equals(Id)) {
	      return getAttrvalue_ch(cType);
	    }
	    // For example, Name "Alpha", Id "12" and ORT "Nord" give "Alpha(12), Nord"; 'F' and 'S'
	    // use Id2 instead of Id. A null Name prints as "null".
	    if ((cType == 'K') || (cType == 'L')) {
	      return new StringBuilder(String.valueOf(Name)).append("(").append(Id).append(")").append(", ").append(ORT).toString();
	    }
	    if ((cType == 'F') || (cType == 'S')) {
	      return new StringBuilder(String.valueOf(Name)).append("(").append(Id2).append(")").append(", ").append(ORT).toString();
	    }
	    if (cType == 'A')
	      return new StringBuilder(String.valueOf(Name)).append(" (").append(Id).append(")").toString();
	    if (cType == 'G')
	      return new StringBuilder(String.valueOf(Name)).append(" (").append(Id).append(")").toString();
	    if (cType == 'H')
	      return new StringBuilder(String.valueOf(Name)).append(" (").append(Id).append(")").toString();
	    if (cType == 'Z')
	      return String.valueOf(Monat1);
	    // A time span without a Name is shown as text built from Monat1 and Monat2; a set Name
	    // replaces it.
	    if (cType == 'R') {
	      if (Name.length() == 0)
	    	  return new StringBuilder("从").append(String.valueOf(Monat1)).append("到").append(String.valueOf(Monat2)).toString();
	      return Name;
	    } 
	    if (cType == 'Y')
		      return new StringBuilder(String.valueOf(Id)).append(", ").append(Name).toString();
	    // Any type code not matched above, such as '?', shows only the name.
	    return Name;
	  }

	  /**
	   * reportDirNode must not be null. A missing folder node sets that folder to "". A missing
	   * StandardSQL node leaves every SQL text at its previous value, which is "" before the first
	   * load.
	   */
	  public static void setStandardParameter(SettingNode reportDirNode)
	  {
	    SettingNode DirNode = reportDirNode.selectSingleSettingSubNode("ReportsVerzeichnis");
	    ReportsVerzeichnis = getNodeValue(DirNode);
	    DirNode = reportDirNode.selectSingleSettingSubNode("ExportVerzeichnis");
	    ExportVerzeichnis = getNodeValue(DirNode);
	    
	    DirNode = reportDirNode.selectSingleSettingSubNode("StandardSQL");
	    if (DirNode != null)
	    {
	      StandardSQL_KUNDE = DirNode.getValue("KUNDE");
	      StandardSQL_GFGHKUNDE = DirNode.getValue("GFGHKUNDE");
	      StandardSQL_AUSLIEFERER = DirNode.getValue("AUSLIEFERER");
	      StandardSQL_ARTIKEL = DirNode.getValue("ARTIKEL");
	      StandardSQL_GFGH = DirNode.getValue("GFGH");
	      StandardSQL_ZEIT = DirNode.getValue("ZEIT");
	      StandardSQL_ZEITRAUM = DirNode.getValue("ZEITRAUM");
	      StandardSQL_HS = DirNode.getValue("HS");
	      // The AUSLIEFERER SQL falls back to the KUNDE SQL when it is null or empty.
	      if ((StandardSQL_AUSLIEFERER == null) || (StandardSQL_AUSLIEFERER.length() == 0)) {
	        StandardSQL_AUSLIEFERER = StandardSQL_KUNDE;
	      }
	    }
	  }
	  
	  /**
	   * Turns a missing node into "" so the folder getters never return a value taken from a null
	   * node.
	   */
	  private static String getNodeValue(SettingNode DirNode)
	  {
	    if (DirNode == null) {
	      return "";
	    }
	    return DirNode.getValue();
	  }
	  
	  public static String getReportsVerzeichnis() {
	    return ReportsVerzeichnis;
	  }
	  
	  public static String getExportVerzeichnis() {
	    return ExportVerzeichnis;
	  }
	  
	  /**
	   * Unconfigured known types return "", while 'Y', 'S' and unknown codes return null.
	   */
	  public static String getStandardSQL(char ch) {
	    switch (ch)
	    {
	    case 'K': 	return StandardSQL_KUNDE;
	    case 'F': 	return StandardSQL_GFGHKUNDE;
	    case 'L': 	return StandardSQL_AUSLIEFERER;
	    case 'A': 	return StandardSQL_ARTIKEL;
	    case 'G': 	return StandardSQL_GFGH;
	    case 'H': 	return StandardSQL_HS;
	    case 'Z': 	return StandardSQL_ZEIT;
	    case 'R': 	return StandardSQL_ZEITRAUM;
	    }
	    return null;
	  }
}
