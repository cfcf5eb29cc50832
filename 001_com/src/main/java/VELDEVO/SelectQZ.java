/*
 * Extends QZ_objct with four string settings, all empty by default and exposed only through
 * getters; the constructor passes the ID value up.
 */
package VELDEVO;

public class SelectQZ extends QZ_objct {
	protected String  TargetTable_name = "";
	protected String Target_DB_SPNAME = "";
	protected String source_DB_SPNAME  = "";
	protected String Target_AND  = "";

	public SelectQZ(String drinkdata_objctID_Value) {
		super(drinkdata_objctID_Value);

	}
	public String getTargetTable_name() {
		return TargetTable_name;
	}
	public String getTarget_DB_SPNAME() {
		return Target_DB_SPNAME;
	}
	public String getsource_DB_SPNAME() {
		return source_DB_SPNAME;
	}
	public String getTarget_AND() {
		return Target_AND;
	}

}
