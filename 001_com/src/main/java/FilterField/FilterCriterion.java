/*
 * Describes one filter option loaded from a settings node: its label, value type (default "Text"),
 * database field, optional SQL filter text and whether it is a standard criterion. isValid
 * requires a name plus either a field or an SQL filter. needsValue decides whether the user must
 * enter a value, and toString prefixes "*" to criteria that need none.
 */
package FilterField;

import tools.settings.SettingNode;

public class FilterCriterion {
	private static final String XML_ATTR_NAME          = "Name";
	private static final String XML_ATTR_DBFELD        = "DBFeld";
	private static final String XML_ATTR_TYP           = "Typ";
        protected static final String XML_STD_VALUE_TYP = "Text";
	private static final String XML_ATTR_SQL_FILTER    = "SQLFilter";
	private static final String XML_STD_VALUE_SQL_FILTER = "";

        private static final String XML_ATTR_STANDARD           = "Standard";
        private static final boolean XML_STD_VALUE_STANDARD = false;
        
	protected String sName      = "";
	protected String sType      = "";
	protected String sDBField   = "";
	protected String sSQLFilter = "";
        protected boolean bIsStandard = XML_STD_VALUE_STANDARD;
	
	/**
	 * Name and DBFeld are read without defaults, while the type, SQL filter and standard flag fall
	 * back to the constants above.
	 */
	public FilterCriterion(SettingNode criterionNode){
		this(criterionNode.getValue(XML_ATTR_NAME),
			criterionNode.getValue(XML_ATTR_TYP,XML_STD_VALUE_TYP),
			criterionNode.getValue(XML_ATTR_DBFELD),
			criterionNode.getValue(XML_ATTR_SQL_FILTER, XML_STD_VALUE_SQL_FILTER),
                        criterionNode.getBooleanValue(XML_ATTR_STANDARD, XML_STD_VALUE_STANDARD) );
	}
	
	public FilterCriterion(String name, String type, String dbField, String sqlFilter, boolean isStandard) {
		sName      = name;
		sType      = type;
		sDBField   = dbField;
		sSQLFilter = sqlFilter;
                bIsStandard = isStandard;
	}
	
	public String getName(){
		return sName;
	}
	
	public String getDBField(){
		return sDBField;
	}
	
	public String getType() {
		return sType;
	}
	
	public String getSQLFilter() {
		return sSQLFilter;
	}
        
        public boolean isStdCriterion() {
            return bIsStandard;
        }

	@Override
	public String toString() {
		if( needsValue() ) return sName;
		else return ('*') + sName;
	}

	/**
	 * Example: name "Kunde", blank field and SQL filter "x=1" is valid. All three strings must be
	 * non-null because trim is called on them.
	 */
	public boolean isValid() {
		if( sName.trim().length() > 0 && (sDBField.trim().length() > 0 || sSQLFilter.trim().length() > 0) ) return true;
			else return false;
	}

	public boolean needsValue() {
		if( sSQLFilter.trim().length() != 0 && sSQLFilter.indexOf("@1@") == -1 ) return false;
		else return true;
	}
}
