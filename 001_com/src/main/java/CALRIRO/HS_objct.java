/*
 * Contract for an editable record: an ID name and value pair, a list of string values, new and old
 * description texts, changed and new flags, and a table name with its column definitions.
 */
package CALRIRO;

import component.spalten_def;

import java.util.List;

public interface HS_objct {
	public String getdrinkdata_objctID_Name();
	public String getdrinkdata_objctID_Value();
	public  List<String> getValue_list();
	public  void Add_value(String value);
	
	/**
	 * The NEW text is the one HSMEMO_pln reads and writes on each keystroke.
	 */
	public  String getDESCRIPTION_NEW();
	public  String getDESCRIPTION_OLD();
	public  void setDESCRIPTION_NEW(String value);
	public  void setDESCRIPTION_OLD(String value);
	
	public void setChanged(boolean changed);
	public boolean isChanged();
	public void setNew(boolean isnew);
	public boolean isnew();
	
	public String getTable_name_o();
	public List<spalten_def> getHeader_list_o();
}
