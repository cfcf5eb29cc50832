/*
 * Describes one table column: its database name with an optional table prefix, header text, width,
 * maximum length, SQL type string, editability, optional sub-SQL, optional combo-box shortlist and
 * a Dimension stored as COLOR. Each constructor fills a different subset of these and leaves the
 * rest at the field defaults. It also builds the column expression used in SQL, turning date
 * columns into formatted text. The static getValueString renders a value as an SQL literal chosen
 * by the column type.
 */
package component;

import java.awt.Dimension;
import java.math.BigDecimal;

import javax.swing.JComboBox;

import universal.public_funktion;

public class spalten_def
{
	private String tableHeader = "";
	private String SpalteName = "";
	private int Width = 100;
	/**
	 * A value of -1 means no limit, because getValueString truncates only when the length is above
	 * 0.
	 */
	private int Length=-1;
	private String TableName="";
	/**
	 * Type checks in this class are case-insensitive substring matches on this string, such as
	 * "date" and "numeric".
	 */
	private String type="varchar";
	private boolean Editable=true;
	private String SubSQL="";
	private JComboBox<?> shortlist=null;
	public static final String DatumFormat="yyyy-MM-dd";
	private Dimension COLOR=null;

	
	public spalten_def(String SpalteName, String tableHeader, int Width)
	{
		super();
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.Width=Width;
	}
	public spalten_def(String SpalteName, String tableHeader, int Width,boolean Editable)
	{
		super();
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.Width=Width;
		this.Editable=Editable;
	}
	public spalten_def(String SpalteName, String tableHeader, int Width,JComboBox<?> shortlist)
	{
		super();
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.Width=Width;
		this.shortlist=shortlist;
	}
	public spalten_def(String SubSQL,String SpalteName,String tableHeader,int Width) {
		super();
		this.SubSQL=SubSQL;
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.Width=Width;
		this.Editable=false;
	}
	public spalten_def(String tableName, String SpalteName, String tableHeader) {
		super();
		this.TableName=tableName;
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
	}
	
	public spalten_def(String SpalteName, String tableHeader, int Width,int Length,String type)
	{
		super();
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.Width=Width;
		this.Length=Length;
		this.type=type;
	}
	public spalten_def(String SpalteName, String tableHeader, int Width,boolean Editable,String type)
	{
		super();
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.Width=Width;
		this.Editable=Editable;
		this.type=type;
	}
	public spalten_def(String tableName, String SpalteName, String tableHeader, String type) {
		super();
		this.TableName=tableName;
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.type=type;
	}
	
	/**
	 * A null or empty type falls back to "varchar"; the other constructors store the given type as
	 * it is.
	 */
	public spalten_def(String tableName, String SpalteName, String tableHeader, int Width,int Length,String type) {
		super();
		this.TableName=tableName;
		this.SpalteName=SpalteName;
		this.tableHeader=tableHeader;
		this.Width=Width;
		this.Length=Length;
		if(type==null||type.length()==0)
			this.type="varchar";
		else
			this.type=type;
	}
	@Override
	public String toString() {
		return tableHeader;
	}
	public String gettableHeader() {
		return this.tableHeader;
	}
	/**
	 * With table name " t " and column "id" this gives "t.id"; a blank table name gives the bare
	 * column name.
	 */
	public String getSpalteName() {
		if (TableName.trim().length() > 0)
			return TableName.trim() + "." + SpalteName;
		else
			return SpalteName;
	}
	/**
	 * For date types the column is wrapped in CONVERT to VARCHAR(10), which is the length of a
	 * yyyy-MM-dd value, using the style number from public_funktion.getDatumFormat_zahl.
	 */
	public String getSpalteNameSQL() {
		if (getType().toUpperCase().contains("DATE"))
			return " CONVERT(VARCHAR(10), "+getSpalteName() + ", "+public_funktion.getDatumFormat_zahl(DatumFormat)+") ";
		else
			return getSpalteName();
	}
	/**
	 * The parameter shadows the field, but getType() still reads the field. A value of 1 gives the
	 * CONVERT form, any value above 2 gives TO_CHAR for date types, and anything else gives the
	 * plain name.
	 */
	public String getSpalteNameSQL(int type) {
		if(type==1)
			return getSpalteNameSQL();
		else if (getType().toUpperCase().contains("DATE")&&type>2)
			return " TO_CHAR( "+getSpalteName() + ", '"+DatumFormat+"') ";
		else
			return getSpalteName();
	}
	
	public int getWidth() {
		return Width;
	}
	public String getType() {
		return this.type;
	}
	public boolean getEditable() {
		return Editable;
	}
	public String getSubSQL()
	{
		return this.SubSQL;
	}
	public JComboBox<?> getshortlist()
	{
		return this.shortlist;
	}
	public void setWidth(int headerWidth) {
		Width = headerWidth;
	}
	public void setLength(int length) {
		Length = length;
	}
	public int getLength() {
		return Length;
	}
	public void setCOLOR(Dimension cOLOR) {
		COLOR = cOLOR;
	}
	public Dimension getCOLOR() {
		return COLOR;
	}
	/**
	 * Numeric values are parsed as BigDecimal and printed without an exponent, so "1E+3" becomes
	 * 1000, while non-numeric text throws NumberFormatException. Null or empty numeric and date
	 * values become an unquoted null.
	 */
	public static String getValueString(Object o,spalten_def sp)
	{
		
		if(sp.getType().toLowerCase().contains("numeric"))
			if(o!=null&&o.toString().length()!=0)
				return new BigDecimal(o.toString().trim()).toPlainString();
			else
				return "null";
		if(sp.getType().toLowerCase().contains("date"))
			if(o!=null&&o.toString().length()!=0)
				return new StringBuilder("'").append(o.toString().replaceAll("'", "''")).append("'").toString();
			else
				return "null";
		// For all other types, null becomes an empty quoted string rather than SQL null.
		String value="";
		if(o==null)value="";
		else
			value=o.toString();
		// Cuts the value to Length characters, then drops trailing characters until its GB2312
		// byte count fits. With Length 4 and four characters whose last two take two bytes each, 6
		// bytes shrink to 4 by dropping one character.
		if (sp.getLength() > 0) {
			if (value.length() > sp.getLength()) {
				value = value.substring(0, sp.getLength());
			}
			try
			{
				// shorten until the GB2312 byte length fits the column length
				while (value.getBytes("GB2312").length > sp.getLength()) {
					value = value.substring(0, value.length() - 1);
				}
			}
			catch(Exception e){}
		}
		value = value.replaceAll("'", "''");
		return new StringBuilder("'").append(value).append("'").toString();
	}
	public String getDatumFormat() {
		return DatumFormat;
	}
}
