/*
 * Reads one column of a record listing from a settings node: display name, database field, sort
 * order and relative width. The sort attribute "Auf" or "Ab", in any letter case, becomes the SQL
 * keyword asc or desc, and any other value becomes an empty string. A missing width defaults to
 * 1.0.
 */
package FilterField;

import tools.settings.SettingNode;

/**
 * Stellt eine Spaltendefinition für den Datensatz dar.
 */
public class ColumnDefinition {

	private static final String XML_ATTR_NAME       = "Name";
	private static final String XML_ATTR_DBFELD     = "DBFeld";
	private static final String XML_ATTR_WIDTHFACTOR = "WidthFactor";
	private static final String XML_ATTR_SORTIERUNG = "Sortierung";

	private static final String XML_STD_VALUE_SORTIERUNG = "";
	private static final String XML_Value_AUFSTEIGEND = "Auf";
	private static final String XML_Value_ABSTEIGEND  = "Ab";
        private static final String XML_STD_VALUE_WIDTHFACTOR = "1.0";

	// SQL Sort Order 
	public static final String SQL_SORTORDER_ASC  = "asc";
	public static final String SQL_SORTORDER_DESC = "desc";
	

	private String sName = "";
	private String sDBField = "";
	private String sSortOrder = "";
        private double dWidthFactor = 1.0;

	
	public ColumnDefinition(SettingNode columnDefNode) {
		this.sName = columnDefNode.getValue(XML_ATTR_NAME);
		this.sDBField = columnDefNode.getValue(XML_ATTR_DBFELD);
		this.setSortOrder(columnDefNode.getValue(XML_ATTR_SORTIERUNG, XML_STD_VALUE_SORTIERUNG));
                String sWidthFactor = columnDefNode.getValue(XML_ATTR_WIDTHFACTOR, XML_STD_VALUE_WIDTHFACTOR);
                // Double.valueOf throws NumberFormatException on a non-numeric width, which aborts
                // construction; "1.5" gives 1.5.
                this.dWidthFactor = Double.valueOf(sWidthFactor);
	}

	public String getName() {
		return sName;
	}

	public String getDBField() {
		return sDBField;
	}
            
        public double getWidthFactor() {
            return dWidthFactor;
        }

	/**
	 * Example: "ab" maps to "desc", while a missing attribute arrives as the default "" and stays
	 * "", meaning no sort.
	 */
	private void setSortOrder(String xmlAttrSortOrder) {
		if( xmlAttrSortOrder.equalsIgnoreCase(XML_Value_AUFSTEIGEND) ) {
			sSortOrder = SQL_SORTORDER_ASC;
		} else if( xmlAttrSortOrder.equalsIgnoreCase(XML_Value_ABSTEIGEND) ) {
			sSortOrder = SQL_SORTORDER_DESC;
		} else sSortOrder = "";
	}

	public String getSortOrder() {
		return sSortOrder;
	}
	
}
