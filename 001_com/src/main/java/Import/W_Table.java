/*
 * Holds a table entry made of a type, a trimmed table name that is never null, and an SQL text.
 * Two static helpers split a "name alias" string at its first space.
 */
package Import;

import java.io.Serializable;

public class W_Table implements Serializable {
	private static final long serialVersionUID = 1L;

private String TYPE;
private String TABLE_NAME;
private String EXP_SQL;
	
public W_Table(String TYPE , String TABLE_NAME , String EXP_SQL ){
	this.TYPE       = TYPE          ;
	// Null becomes "" so the trim below and later callers never meet null.
	if(TABLE_NAME==null)TABLE_NAME ="";
	TABLE_NAME = TABLE_NAME.trim();
	this.TABLE_NAME = TABLE_NAME;     
	this.EXP_SQL    = EXP_SQL       ;
}
public String getTYPE() {
	return TYPE;
}
public String getTABLE_NAME() {
	return TABLE_NAME;
}
public String getEXP_SQL() {
	return EXP_SQL;
}

public static String getTABLE_NAME_Kurz( String TABLE_NAME_T ){//spaltenName Kurz
	String TABLE_NAME_Kurz = TABLE_NAME_T.trim();
	// Example: "T_KUNDE K" gives " K", trimmed to "K". A name without a space is returned whole.
	if(TABLE_NAME_Kurz.contains(" "))TABLE_NAME_Kurz = TABLE_NAME_Kurz.substring(TABLE_NAME_Kurz.indexOf(' '));
	if(TABLE_NAME_Kurz==null)TABLE_NAME_Kurz ="";
	TABLE_NAME_Kurz =TABLE_NAME_Kurz.trim();
	return TABLE_NAME_Kurz;
}

public static String getTABLE_NAME_O_Kurz(String TABLE_NAME_T ){//spaltenName ORIGINAL Kurz
	String TABLE_NAME_O = TABLE_NAME_T.trim();
	// Example: "T_KUNDE K" gives "T_KUNDE".
	if(TABLE_NAME_O.contains(" "))TABLE_NAME_O = TABLE_NAME_O.substring(0,TABLE_NAME_O.indexOf(' '));
	return TABLE_NAME_O;
}
}
