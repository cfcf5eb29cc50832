/*
 * Describes one column of an import file layout and holds that column's value for the current
 * record. The constructor turns "Y"/other flag strings into booleans and notes whether the column
 * is the status or BWG_SYSID column. setValue normalises raw text by the SQL type name.
 * getValue_SQL then renders the stored value as a literal for Oracle or SQL Server. Which branch
 * runs depends only on substrings of Type such as "char", "NUMBER", "numeric" or "DATE".
 */
package Import;

import universal.public_funktion;

public class FileDefinitionSpalt {

    static public String COL_EMPFAENGER = "EMPFAENGER";
    static public String COL_ABSENDER   = "ABSENDER";
    /**
     * Status column name; setValue replaces an empty or null value in this column with "N".
     */
    static public String COL_STATUS     = "RECSTATUS";
    static public String COL_BWG_SYSID  = "BWG_SYSID";
    static public String STATUS_DELETE  = "L";
    
    private String Spaltname 		= "";
    private boolean isKey 	 		= false;
    private boolean isCheck  		= true;
    private boolean isTarget 		= true;
    private boolean isIO			= true;
    
    private boolean isCOL_STATUS	= false;
    private boolean isBWG_SYSID		= false;
    
    private String Type 			= "";
    private int von 				= 0;
    private int bis 				= 0;
    private String Datum_Format 	= "YYYYMMDD";
    private String IMP_Value        = "";
    
    private String value			= "";
    private String IMP_S            = "N";

	/**
	 * Each flag is true only for "Y" in any case; "N", null or any other text gives false, so the
	 * true defaults on the fields are always overwritten here.
	 */
	public FileDefinitionSpalt(String Spaltname, String isKey, String isCheck, String isTarget, String isIO,
			                   String Type, int von, int bis, String Datum_Format,
			                   String IMP_Value, String IMP_S) {
		this.Spaltname = Spaltname;
		this.isKey = "Y".equalsIgnoreCase(isKey);
		this.isCheck = "Y".equalsIgnoreCase(isCheck);
		this.isTarget = "Y".equalsIgnoreCase(isTarget);
		this.isIO = "Y".equalsIgnoreCase(isIO);
		this.Type = Type;
		this.von = von;
		this.bis = bis;
		this.Datum_Format = Datum_Format;
		this.IMP_Value = IMP_Value;
		this.IMP_S = IMP_S;
		
		// Computed once from the name passed in; a null Spaltname gives false for both.
		isCOL_STATUS = FileDefinitionSpalt.COL_STATUS.equalsIgnoreCase(Spaltname);
        isBWG_SYSID  = FileDefinitionSpalt.COL_BWG_SYSID.equalsIgnoreCase(Spaltname);	
	}
	public String getSpaltname() {
		return Spaltname;
	}
	public boolean getisKey(){
		return isKey;
	}
	public boolean getisCheck(){
		return isCheck;
	}
	public boolean getisTarget(){
		return isTarget;
	}
	public boolean getisIO(){
		return isIO;
	}
	public boolean getisCOL_STATUS(){
		return isCOL_STATUS;
	}
	
	public String getType() {
		return Type;
	}
	public int  getvon() {
		return von;
	}
	public int  getbis() {
		return bis;
	}
	public String getDatum_Format() {
		return Datum_Format;
	}
	public String getIMP_Value(){
		return IMP_Value;
	}
	public String getIMP_S() {
		return IMP_S;
	}
	
	/**
	 * Types containing "char" are trimmed and have single quotes doubled, so "O'Neil " becomes
	 * "O''Neil". Date and number types are only trimmed, and any other type is stored unchanged.
	 * Null or blank stays as is, except in the RECSTATUS column, where it becomes "N".
	 */
	public void setValue(String value) {
		if(value!=null && Type.toLowerCase().contains("char")) {
			value = value.trim();
            value = value.replace("'","''");
		}
		else if(value!=null && (Type.toLowerCase().contains("date") || Type.toUpperCase().contains("NUMBER") || Type.toLowerCase().contains("numeric"))) {
			value = value.trim();
	    }
		
	    if(value==null || value.trim().equals("") ) {
		   if(Spaltname.equalsIgnoreCase(FileDefinitionSpalt.COL_STATUS) ) { value = "N"; }
	    }
		
	    this.value = value;
	}
	public String getValue() {
		return value;
	}
	
	public String getValue_SQL(boolean is_SqlServer) {
		if(is_SqlServer) { return getValue_SQL_MS(); }
		return getValue_SQL_oracle();
	}
	/**
	 * NUMBER is tested before DATE. An empty value gives the bare word null; otherwise commas
	 * become dots, so "12,5" is emitted as 12.5. Anything that is neither number nor date is
	 * quoted.
	 */
	private String getValue_SQL_oracle() {
	    if(Type.toUpperCase().contains("NUMBER")) {
	        if(value.length()==0) return "null";
	    	return numberLiteral(value.replaceAll(",","."));
	    }
	    if(Type.toUpperCase().contains("DATE"))  {
	        if(value.length()==0) return "null";
	    	return new StringBuilder().append("to_date('").append(textLiteral(value)).append("', '").append(textLiteral(Datum_Format)).append("')").toString();
	    }
	    return new StringBuilder().append("'").append(textLiteral(value)).append("'").toString();
	}
	/**
	 * Char-typed values had their quotes doubled in setValue, so they pass through untouched here
	 * to avoid doubling twice; every other type is escaped here.
	 */
	private String textLiteral(String s) {
		if(s==null) return s;
		if(Type.toLowerCase().contains("char")) return s;
		return s.replace("'","''");
	}
	/**
	 * Text that BigDecimal accepts is returned unquoted; anything else is wrapped as a quoted
	 * string with doubled quotes, so "abc" becomes 'abc'.
	 */
	private String numberLiteral(String s) {
		try {
			new java.math.BigDecimal(s);
			return s;
		} catch(NumberFormatException e) {
			return new StringBuilder().append("'").append(s.replace("'","''")).append("'").toString();
		}
	}
	/**
	 * SQL Server path: numeric values go through getnumeric_value, with Datum_Format serving as
	 * the decimal separator. Dates become CONVERT(Type, 'text', style), and other types are
	 * quoted.
	 */
	private String getValue_SQL_MS() {
	    if(Type.toLowerCase().contains("numeric")) {
	        if(value.length()==0) return "null";
	    	return numberLiteral(getnumeric_value(value,Datum_Format));
	    }
	    if(Type.toUpperCase().contains("DATE")) {
	        if(value.trim().length()==0) return "null";
	    	// This works on a local copy, so the field and getValue keep the value as it was set.
	    	String value = this.value;
	    	// Text longer than the format is cut to the format's length, so a 14-character value
	    	// under an 8-character format keeps its first 8 characters.
	    	if(value.length()>Datum_Format.length()) {
	    		value=value.substring(0,Datum_Format.length());
	    	}
	    	String Date_format = Datum_Format;
	    	// Day-first input is reordered to year-month-day only when it has exactly 8
	    	// characters; otherwise the text and the original format are kept.
	    	if(Datum_Format.equalsIgnoreCase("ddmmyyyy")) {
	    		if(value.length()==8) {
	    			String DD = value.substring(0,2);
	    			String MM = value.substring(2,4);
	    			String YYYY = value.substring(4,8);
	    			value = new StringBuilder(YYYY).append(MM).append(DD).toString();
	    			Date_format = "yyyymmdd";
	    		}
	    	}
	    	// Same reordering for the two-digit year form, applied only to exactly 6 characters.
	    	if(Datum_Format.equalsIgnoreCase("ddmmyy")) {
	    		if(value.length()==6) {
	    			String DD = value.substring(0,2);
	    			String MM = value.substring(2,4);
	    			String YY = value.substring(4,6);
	    			value = new StringBuilder(YY).append(MM).append(DD).toString();
	    			Date_format = "yymmdd";
	    		}
	    	}
	    	// The style number is looked up for the possibly rewritten format, so it matches the
	    	// reordered text.
	    	return new StringBuilder().append(" CONVERT(").append(Type).append(", '").append(textLiteral(value)).append("', ").append(getDatumFormat_zahl(Date_format)).append(") ").toString();
	    }
	    return new StringBuilder().append("'").append(textLiteral(value)).append("'").toString();
}    
    /**
     * A blank Datum_Format counts as "."; the other of "." and "," is then the group separator.
     * With format "," the value "1.234,5" loses its "." and then has "," turned into ".", giving
     * 1234.5.
     */
    private String getnumeric_value(String value, String Datum_Format) {
    	String trennZeichen = ".";
    	if (Datum_Format==null || Datum_Format.trim().length()==0) {Datum_Format = ".";}
    	if( ".".equals(Datum_Format) ) { trennZeichen = ","; }
    	// If the decimal separator is absent but the group separator occurs, zeros are appended
    	// until three digits follow its last occurrence. With format "." this turns "1,5" into
    	// "1,500" and finally 1500.
    	if(!value.contains(Datum_Format)) {
	        if(value.contains(trennZeichen)) {
	    		while(true) {
	    			int zahl=value.length()-value.lastIndexOf(trennZeichen);
	    			if(zahl>=4) break;
	    			value=new StringBuilder(value).append("0").toString();
	    		}
	        }
    	}
        if(trennZeichen.equals(".")) {
    	    // The detour through 'p' keeps "." away from replaceAll, where it would be read as a
    	    // pattern matching every character.
    	    value=value.replace('.','p');
	        value=value.replaceAll("p","");
        }
        else {
    	    value=value.replaceAll(trennZeichen,"");
        }
        // With "." as the decimal separator the text already has the form SQL Server expects.
        if(!".".equals(Datum_Format)) {
    	    value=value.replaceAll(Datum_Format,".");
        }
    	return value;
    }

	private int getDatumFormat_zahl(String Datum_Format){
		return public_funktion.getDatumFormat_zahl(Datum_Format);
	}
	public boolean getisBWG_SYSID() {
		return isBWG_SYSID;
	}
		
}
