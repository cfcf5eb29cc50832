/*
 * One detail row, holding current values and an old snapshot in two parallel lists. copy_to_old
 * runs the setSP_value hook and then snapshots the values. copy_to_new reverts the values to that
 * snapshot. isChanged compares the two lists, but only in editable columns. A row with no snapshot
 * counts as new.
 */
package VELDEVO;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class QZ_objctDetails {
	
	protected  List<spalten_def>  Header_list = null; 
	protected  String [] 	      tableHeader = null; 
	protected  String 		      SelectSpalten_SQL = null; 
	protected  String 		      Table_name = " Table_name_D    "; 
	public       int 		      FestColumZahl = 0;   // 固定列数 
	protected  String             drinkdata_objctID = "";
	protected  boolean            is_del = false ;         
	
	/**
	 * Both lists start non-null, so the null checks in the getters and setters never fail here.
	 */
	protected  List<String>       Value_list = new ArrayList<> ();
	protected  List<String>       Value_list_old = new ArrayList<> ();  
	
	private   String              Spalten_SQL = ""; 
	
	public QZ_objctDetails( String ID)    { 
		drinkdata_objctID = ID;
	}
	public  List<spalten_def>  getHeader_list( int datenbank){
		return Header_list;
	}
	
	/**
	 * Unlike the master class, this delegates to the overridable method with database 1.
	 */
	private  List<spalten_def>  getHeader_list( ){
		return getHeader_list( 1 );
	}
	public  String [] gettableHeader(){
		if ( tableHeader == null ) {
			tableHeader = new String [getHeader_list().size() ] ;
			for ( int i = 0; i < getHeader_list().size(); i++  ) {
				tableHeader[i] = getHeader_list().get(i).gettableHeader();
			}
		}
		return tableHeader;
	}
	public String getSelectSpalten_SQL() {
		
		if ( SelectSpalten_SQL == null   ||   SelectSpalten_SQL.length() == 0 ) {
			
				if ( SelectSpalten_SQL == null ) {SelectSpalten_SQL = "";}
				for ( int i = 0; i < getHeader_list().size(); i++  ) {
					if (SelectSpalten_SQL.length() > 0) {
						SelectSpalten_SQL += ",";
					}
					SelectSpalten_SQL += getHeader_list().get(i).getSubSQL() + " " + getHeader_list().get(i).getSpalteNameSQL();
				}
				
				SelectSpalten_SQL += Spalten_SQL;
				
		}
		
		return SelectSpalten_SQL;
	}
	public void setSpalten_SQL( String SpaltenSQL_Value  ) {
		Spalten_SQL = SpaltenSQL_Value;
	}
	public void Add_value( String value) {
		Value_list.add(value);
	}
	

	public String getTable_name() {
		return Table_name;
	}
	/**
	 * The hook runs first so a subclass can push its fields into Value_list before the snapshot.
	 */
	public void copy_to_old() {
		Value_list_old.clear();
		setSP_value();   
		for (int i = 0; i < Value_list.size(); i++) {
			Value_list_old.add(Value_list.get(i));
		}
	}
	public void copy_to_new() {
		Value_list.clear();
		for (int i = 0; i < Value_list_old.size(); i++) {
			Value_list.add(Value_list_old.get(i));
		}
	}
	public List<String> getValue_list() {
		return Value_list;
	}
	public void setdrinkdata_objctID_Value(String ID) {
		drinkdata_objctID = ID;
	}
	public String getdrinkdata_objctID_Value() {
		return drinkdata_objctID;
	}
	public void setdelete(boolean isdel ) {
		is_del = isdel;
	}
	
	public boolean is_delete() {
		return is_del;
	}
	
	/**
	 * A row that has never passed through copy_to_old is treated as new.
	 */
	public boolean is_new() {     
		if (Value_list_old.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * A deleted or new row counts as changed. Otherwise lists of different sizes count as changed.
	 * Nulls compare as "". For example, ["1","x"] against ["1",null] with column 1 editable
	 * compares "x" with "" and reports a change. The header list must be at least as long as
	 * Value_list.
	 */
	public boolean isChanged() {
		boolean changed = false;
		if ( is_delete() )
			 changed = true;
			 
		String Value;
		String Value_old;
		
			if (is_new() == true) {
				changed = true;
			} else {
				
				if (Value_list.size() == Value_list_old.size()) {
					
					for (int i = 0; i < Value_list.size(); i++) {  // editable
						if ( getHeader_list().get(i).getEditable()) {
					
							Value = Value_list.get(i);
							Value_old = Value_list_old.get(i);

							if (Value == null)
								Value = "";
							if (Value_old == null)
								Value_old = "";

							if (Value.equals(Value_old) == false) {
								changed = true;
								break;
							}
						}
					}
				} else {
					changed = true;
				}
                
			}
		
		return changed;
	}
	
	/**
	 * Returns "" when pos is past the end.
	 */
	public String getSP_value( int pos) {
		String spvalue = ""; 
		if ( Value_list != null) {
			if ( Value_list.size() > pos ) {
				spvalue = Value_list.get( pos);
			}
		}
		return spvalue;
	}
	public void setSP_value() {
		
	}
	public void setSP_value(int pos,  String value) {
		if ( Value_list != null) {
			if ( Value_list.size() > pos ) {
				Value_list.remove(pos );
				Value_list.add(pos, value);
			}
		}
	}
	
	
	public String toString() {
		String rs = getdrinkdata_objctID_Value();
		if (isChanged() == true) {
			rs = getdrinkdata_objctID_Value() + " *";
		}
		return rs;
	}
	
	
	public String getdrinkdata_objctID_Name() {
		return "*ID*";
	}
	
	/**
	 * An empty name makes the master's getDetailID_Values skip the detail IDs.
	 */
	public String getDetailID_Name() {
		return "";
	}
	
	public String getDetailID_Value() {
		return "";
	}
	
	public String getOrder_by() {
		return "";
	}
	/**
	 * Returns a new non-editable combo box with the items "", "Y" and "N" on each call.
	 */
	protected static  JComboBox<String> getCMB_YN() {
		JComboBox<String> CMB_YN = new JComboBox<String>();
		CMB_YN.setEditable(false);

		CMB_YN.addItem("");
		CMB_YN.addItem("Y");
		CMB_YN.addItem("N");

		return CMB_YN;

	}
	
	

}
