/*
 * Describes one column of a fixed-width output record: its name, width, number of decimal places,
 * an optional SQL expression, alignment, type name and date format. getSpaltname_sql turns the
 * column into a select-list item. For SATZART, WRITE_SEQ, EMPFAENGER and ABSENDER it puts in a
 * quoted literal taken from the W_Definition. Otherwise it aliases EXPR_OUT to the column name.
 * Values read back are shaped with getFixvalue, getValue_date or getValue_numeric.
 */
package Import;

import jasperreport.DbSaveCSV;

import java.text.SimpleDateFormat;
import java.util.Date;

public class W_FileDefSpalt {
/**
 * These four names are matched case-insensitively against the column name or against EXPR_OUT in
 * getSpaltname_sql.
 */
public static String COL_EMPFAENGER ="EMPFAENGER"; 
public static String COL_ABSENDER ="ABSENDER"; 
public static String COL_SATZART ="SATZART"; 
public static String COL_WRITE_SEQ ="WRITE_SEQ"; 
private String Spaltname="";
private int	   SP_LENGTH=20;
private int	   NACHKOMMA=2;
private String EXPR_OUT="";
private String ALIGEN="L";//links oder rechts 
private String TypeName="char";//D N C = C Char  N numeric D Date
/**
 * Besides formatting dates, this value is passed as the number format by the one-argument
 * getValue_numeric, which uses only its first character.
 */
private String Datum_Format="YYYYMMDD";//DATUM_FORMAT
/**
 * Built on the first getValue_date call and then reused, so Datum_Format is read only once.
 */
private SimpleDateFormat SDF = null;

public W_FileDefSpalt( String Spaltname 
                  	  ,int	   SP_LENGTH
					,int	   NACHKOMMA
					,String EXPR_OUT
                  	  ,String Datum_Format){
	this.Spaltname =Spaltname;  ;
	this.SP_LENGTH=SP_LENGTH;
	this.NACHKOMMA=NACHKOMMA;;
	// A null expression becomes "", so the length() and equalsIgnoreCase calls in getSpaltname_sql
	// cannot fail on it.
	if(EXPR_OUT==null)EXPR_OUT =""; 
	this.EXPR_OUT=EXPR_OUT;
	this.Datum_Format=Datum_Format;
}

															/*
															 *  wenn      ! Spaltname.equalsIgnoreCase(COL_SATZART)
															 * und spalte EXPR_OUT nicht leer ist 
															 * dann wird spalte EXPR_OUT in List genommen
															 */
public String getSpaltname_sql( W_Definition w_d){
	String Spaltname_sql =Spaltname;
	// The tests run in order and the first match wins. Example: Spaltname "TYP", EXPR_OUT
	// "satzart" and getSATZART() returning "AB" give " 'AB' TYP". The literal keeps the column's
	// own name as alias.
	if( (Spaltname.equalsIgnoreCase(COL_SATZART)&&EXPR_OUT.length()==0)
	   ||EXPR_OUT.equalsIgnoreCase(COL_SATZART))
		 Spaltname_sql = " '"+w_d.getSATZART() +"' "+Spaltname;
	else 
	if( (Spaltname.equalsIgnoreCase(COL_WRITE_SEQ)&&EXPR_OUT.length()==0)
 	   ||EXPR_OUT.equalsIgnoreCase(COL_WRITE_SEQ))
	 Spaltname_sql = " '"+w_d.getWrite_SEQ() +"' "+Spaltname;
	else 
     if( (Spaltname.equalsIgnoreCase(COL_EMPFAENGER)&&EXPR_OUT.length()==0)
			    		   	||EXPR_OUT.equalsIgnoreCase(COL_EMPFAENGER))
    	 Spaltname_sql = " '"+w_d.getEMPFAENGER() +"' "+Spaltname;
	else 
     if( (Spaltname.equalsIgnoreCase(COL_ABSENDER)&&EXPR_OUT.length()==0)
			    			||EXPR_OUT.equalsIgnoreCase(COL_ABSENDER))
    	 Spaltname_sql = " '"+w_d.getABSENDER() +"' "+Spaltname;
    else if(EXPR_OUT.length()>0) Spaltname_sql = "  "+EXPR_OUT+"  "+Spaltname;
	// With no keyword match and an empty EXPR_OUT, the plain column name is returned.
	return Spaltname_sql;
}

public void setALIGEN(String ALIGEN ){ this.ALIGEN=ALIGEN;} 

    public String getFixvalue(String value){
      // Delegates to DbSaveCSV with this column's width and alignment.
      return DbSaveCSV.getFixvalue( value, SP_LENGTH, ALIGEN);
    }
public String getSpaltname() {
	return Spaltname;
}
public int getSP_LENGTH() {
	return SP_LENGTH;
}
public int getNACHKOMMA() {
	return NACHKOMMA;
}
public String getEXPR_OUT() {
	return EXPR_OUT;
}
public String getDatum_Format() {
	return Datum_Format;
}
public void setTypeName(String TypeName) {
	this.TypeName = TypeName;
}
public String getTypeName() {
	return TypeName;
}

public  String getValue_date(Date d_v){
    	return getSDF().format(d_v);
    }
private SimpleDateFormat getSDF(){
	if(SDF==null){
      // A null or empty format falls back to yyyyMMdd.
      if(Datum_Format!=null&&Datum_Format.length()>0) SDF = new SimpleDateFormat(Datum_Format);
      else SDF = new SimpleDateFormat("yyyyMMdd");
	}
	return SDF;
}


public  String getValue_numeric(String value ){
	return getValue_numeric( value, NACHKOMMA, Datum_Format);
}

public static String getValue_numeric(String value,int NACHKOMMA, String Number_Format){

	// With no dot, a dot is appended at the end so the padding loop below can count decimals from
	// it.
	int NACHKOMMA_index = value.indexOf('.');
	if(NACHKOMMA_index<0) {
		NACHKOMMA_index=value.length();
		value+=".";
	}
	
		// Nachkommastellen auf NACHKOMMA auffuellen bzw. abschneiden
		while(( value.length()-NACHKOMMA_index-1)<NACHKOMMA) value+="0"; 
		// Extra decimals are cut off, not rounded. Example: "3.14159" with 2 places gives "3.14",
		// and "12.5" is padded to "12.50".
		if((value.length()-NACHKOMMA_index-1)>NACHKOMMA) value = value.substring(0,NACHKOMMA_index+1+ NACHKOMMA);
	
	// With zero places, "7" first becomes "7." and this step strips the dot again, giving "7".
	if(NACHKOMMA==0&&value.length()>0&&value.charAt(value.length()-1)=='.'  ) value = value.substring(0, value.length()-1);
	
    char numberFormat='.';
    if(Number_Format!=null&&Number_Format.length()>0) numberFormat = Number_Format.charAt(0);
    
	// Example: "12.50" with format "," gives "12,50".
	if(numberFormat!='.') value =value.replace('.', numberFormat);
	
	return value ; 
}


}
