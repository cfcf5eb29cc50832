/*
 * A base record for one master row, meant to be subclassed. It holds column values, an optional
 * list of detail rows and a memo description kept as a new/old pair. It builds the SELECT column
 * list from header definitions and caches that list. isChanged merges the explicit flag, the
 * new-object flag, any changed detail and any memo difference. Subclasses supply headers, names
 * and the setSP_value hook.
 */
package VELDEVO;

import component.spalten_def;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

public class QZ_objct {
	
	// 表头 
	protected  List<spalten_def>  Header_list = null; 
	protected  String [] 			tableHeader = null; 
	protected  String 				SelectSpalten_SQL = null; 
	protected  String 				Table_name = " Table_name  "; 
	/**
	 * Static, so one value is shared by every instance and subclass.
	 */
	public     static int 		    FestColumZahl = 0;   // 固定列数 
	protected  String               drinkdata_objctID = "";
	protected  boolean              new_Obj           = false ; 		        
	protected  boolean              changed           = false ; 		        
	protected  boolean              detailsChanged    = false ; 	   
	protected  List<String>  		Value_list        = null; 
	protected  List<QZ_objctDetails>  Details_list    = null; 
	protected  List<String>  	    updateSQL_list    = null;
	protected  String               DESCRIPTION_NEW   = null;
	protected  String               DESCRIPTION_OLD   = null;
	protected  int                  Datenbank         = 1;
	
	private   String                Spalten_SQL       = ""; 
	
	protected  QZ_objctDetails     objctDetails      = null;      
	protected  List<String>        NOTNULLSP_list    = null;
	
	public QZ_objct( String ID ) {
		drinkdata_objctID = ID;
	}
	
	public List<String> getUpdateSQL_list() {
		return updateSQL_list;
	}
	// Overridden by subclasses
	public  List<spalten_def>  getHeader_list( int datenbank){
		return Header_list;
	}
	/**
	 * Reads the field directly, not the overridable method, so Header_list must be set before the
	 * header or SQL builders run; a null list throws NullPointerException.
	 */
	private  List<spalten_def>  getHeader_list(  ){
		return Header_list;
	}
	// 显示标题 
	public  String [] gettableHeader(){  
		// Built on the first call and cached, so later header changes are not reflected.
		if ( tableHeader == null ) {
			tableHeader = new String [getHeader_list().size() ] ;
			for ( int i = 0; i < getHeader_list().size(); i++  ) {
				tableHeader[i] = getHeader_list().get(i).gettableHeader();
			}
		}
		return tableHeader; 
	}
	
	public String getSelectSpalten_SQL() {
		
		// Rebuilt only while empty. For example, headers (SubSQL "a", name "X") and ("b", "Y")
		// give "a X,b Y". Spalten_SQL is then appended with no separator, so a non-empty value
		// must begin with its own comma.
		if ( SelectSpalten_SQL == null   ||   SelectSpalten_SQL.length() == 0 ) {
			
				if ( SelectSpalten_SQL == null ) {SelectSpalten_SQL = "";}
				for ( int i = 0; i < getHeader_list().size(); i++  ) {
					if (SelectSpalten_SQL.length() > 0) {
						SelectSpalten_SQL += ",";
					}
					SelectSpalten_SQL += getHeader_list().get(i).getSubSQL() + " " + getHeader_list().get(i).getSpalteNameSQL( Datenbank );
				}
				
				SelectSpalten_SQL += Spalten_SQL;
				
			// The description column is added only if DESCRIPTION_NEW is non-null when the list is
			// first built. It stays last and is cached with the rest.
			if ( getDESCRIPTION_NEW() != null )   {	
				 SelectSpalten_SQL += ", case when DESCRIPTION is null then '' else DESCRIPTION end DESCRIPTION ";    // 新 最後 才能加入 
			} 
		}
		
		return SelectSpalten_SQL;
	}
	public void setSpalten_SQL( String SpaltenSQL_Value  ) {
		Spalten_SQL = SpaltenSQL_Value;
	}
	public void Add_value( String value  ) {
		if ( Value_list == null)  {Value_list = new ArrayList<> ();}
		Value_list.add(value);
	}
	public void Add_value( QZ_objctDetails value  ) {
		if ( Details_list == null)  {Details_list = new ArrayList<> ();}
		Details_list.add(value);
	}
	/**
	 * Uses List.add rules: an index beyond the current size throws IndexOutOfBoundsException.
	 */
	public void Add_value(int  index, QZ_objctDetails value  ) {
		if ( Details_list == null)  {Details_list = new ArrayList<> ();}
		Details_list.add(index, value);
	}

	public List<String> getNOTNULLSP_list() {
		return NOTNULLSP_list;
	}
	public String getTable_name() {
		return Table_name;
	}
	
	public List<QZ_objctDetails> getDetails() {
		return Details_list;
	}
	public List<String> getValue_list() {
		return Value_list;
	}
	
	/**
	 * Recomputes detailsChanged from the details. Passing false also runs the setSP_value hook for
	 * the saved row.
	 */
	public void setChanged(boolean Changed ) {
		changed = Changed;
		setDetailsChanged();
		
		if (!Changed ) {   // 当前行 被保存 
			setSP_value();    // 初始值  == OLD值 
		}
		
	}
	
	/**
	 * A new object sets changed to true, and it stays true until setChanged(false). A null new
	 * description never counts as a memo change, but "" against a null old value does.
	 */
	public boolean isChanged() {
		if (isnew()) {
			changed = true;
		}
		boolean changedMEMO = false;
		if ( getDESCRIPTION_NEW() != null ) {
			changedMEMO = !getDESCRIPTION_NEW().equals(getDESCRIPTION_OLD() );
		} 
		if ( changed|| detailsChanged || changedMEMO  )
			return true;
		else
			return false;
	}
	
	/**
	 * Stops at the first changed detail.
	 */
	private void setDetailsChanged(){
		detailsChanged = false ; 
		if ( Details_list != null ) { 
			for (int i = 0; i < Details_list.size(); i++) {
				QZ_objctDetails Detail_date = Details_list.get(i);
				if (Detail_date.isChanged()) {
					detailsChanged = true;
					return;
				}
			}
		}
	}
	
	/**
	 * A trailing " *" marks a row with unsaved changes.
	 */
	public String toString() {
		String rs = getdrinkdata_objctID_Value();
		if (isChanged() == true) {
			rs = getdrinkdata_objctID_Value() + " *";
		}
		return rs;
	}
	public void setdrinkdata_objctID_Value(String ID) {
		drinkdata_objctID = ID;
	}
	
	/**
	 * Returns "" when the list is null or pos is past its end.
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
	public void setSP_value() {   // child override    
	
	}
	/**
	 * Replaces only an existing position; otherwise the call does nothing.
	 */
	public void setSP_value(int pos,  String value) {
		if ( Value_list != null) {
			if ( Value_list.size() > pos ) {
				Value_list.remove(pos );
				Value_list.add(pos, value);
			}
		}
	}
	
	public String getdrinkdata_objctID_Value() {
		return drinkdata_objctID;
	}
	
	/**
	 * Acts only when a detail prototype exists, and then leaves Details_list non-null and empty.
	 */
	public void clearDetails( ) {
		 if ( get1QZ_objctDetails() != null ) {
			 if ( Details_list == null)  {Details_list = new ArrayList<> ();}
			 Details_list.clear();
		 }
    }
	public void setDetailsNull( ) {
		 if ( get1QZ_objctDetails() != null &&  Details_list != null ) {
			 Details_list.clear();   
			 Details_list = null ;
		 }
    }
	// Builds a quoted, comma separated list of the detail IDs
	public String getDetailID_Values() {
		String DetailID_Values = ""; 
			
		if ( get1QZ_objctDetails() != null ) {
			if ( get1QZ_objctDetails().getDetailID_Name().length() > 0 ) {
				 if ( Details_list == null)  {Details_list = new ArrayList<> ();}
				
				 for (int i = 0; i < Details_list.size(); i++) { 
					 QZ_objctDetails objctDetails = Details_list.get(i) ;
					 if ( DetailID_Values.length() > 0 ) {
						 DetailID_Values += "," ; 
					 }
					 String D_values = objctDetails.getDetailID_Value();
					 // Quotes are doubled for SQL. Details "A" and "B'C" give 'A','B''C'.
					 D_values = D_values.replaceAll("'", "''");
					 DetailID_Values +=  "'" + D_values + "'";
				 }
			}
		} 
		return DetailID_Values;
	}
	public String getDESCRIPTION_NEW() {
		return DESCRIPTION_NEW;
	}
	public String getDESCRIPTION_OLD() {
		return DESCRIPTION_OLD;
	}
	public void setDESCRIPTION_NEW( String DESCRIPTION ) {
		DESCRIPTION_NEW = DESCRIPTION; 
	}
	public void setDESCRIPTION_OLD( String DESCRIPTION ) {
		DESCRIPTION_OLD = DESCRIPTION;
	}
	
	public boolean  isnew() {
		return new_Obj;
	}
	
	public void     setNew( boolean b) {
		new_Obj  =  b;
	}
	

	/**
	 * This and the following placeholder getters return fixed defaults for subclasses to override.
	 */
	public String getdrinkdata_objctID_Name() {
		return "*ID*";
	}
	
	public String getM_TN() {
		return "";
	}
	
	public String getSaveAsSP_name() {
		return "*Name*";
	}
	
	public String getSaveAsSP_name_DB() {
		return "*NAME*";
	}
	
	public QZ_objctDetails get1QZ_objctDetails() {
		return  objctDetails;
	}
	
	public String getOrder_by() {
		return "";
	}
	
	/**
	 * The default reports success without saving anything.
	 */
	public  boolean SaveDetails() {
		
		return true;
	}

	/**
	 * Returns a new non-editable combo box with the items "", "Y" and "N" on each call.
	 */
	protected static  JComboBox<String> getCMB_YN() {
		JComboBox<String> CMB_YN = new JComboBox<>();
		CMB_YN.setEditable(false);

		CMB_YN.addItem("");
		CMB_YN.addItem("Y");
		CMB_YN.addItem("N");

		return CMB_YN;

	}
	
}
