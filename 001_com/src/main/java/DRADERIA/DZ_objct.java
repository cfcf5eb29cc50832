/*
 * Declares a data record that can report its ID column name and value, keep a list of string
 * values, track changed and new flags, and give its table name and column definitions.
 */
package DRADERIA;

import component.spalten_def;

import java.util.List;

public interface DZ_objct  {

	
	public String getdrinkdata_objctID_Name();

	public String getdrinkdata_objctID_Value();

	
	public List<String> getValue_list();

	public void Add_value(String drinkdata_object);

	public void setChanged(boolean changed);

	public boolean isChanged();

	public void setNew(boolean isNew);

	public boolean isnew();
	
	public String getTable_name_o();

	public List<spalten_def> getHeader_list_o();
	
}
