/*
 * Describes one table copy step: the target table, the source tables, and a where clause that may
 * hold :PARAM1 and :PARAM2 placeholders. It also carries drop and ignore-delete flags, optional
 * distinct fields, and a row count that callers record with setRows. The where clause is stored
 * unchanged, and getSubstitutedSrcSqlWhereStmt builds a filled-in copy on each call.
 */
package tools.dbCopy;

public class DbTableCopyOrder {

	private String sStepDescription = "";
	private String sTableName = "";
	private String sSrcSqlTables = "";
	private String sSrcSqlWhereStmt = "";
	private boolean bDropExistingTable = false;
	private String sParameter1 = "";
	private String sParameter2 = "";
	private boolean bIgnoreDelete = true;
	private long lRows = 0;
	private String sDistinctFields = "";

	private static final String PARAM1_PLACEHOLDER = ":PARAM1";
	private static final String PARAM2_PLACEHOLDER = ":PARAM2";

	
	/**
	 * Leaves sDistinctFields as the empty string, so orders built this way always report
	 * useDistinctOption as false.
	 */
	public DbTableCopyOrder(String stepDescription, 
							String tableName, 
							String srcSqlTables,
							String srcSqlWhereStmt, 
							boolean dropExistingTable,
							String parameter1,
							String parameter2,
							boolean ignoreDeleteOption) {
		
		sStepDescription = stepDescription;
		sTableName = tableName;
		sSrcSqlTables = srcSqlTables;
		sSrcSqlWhereStmt = srcSqlWhereStmt;
		bDropExistingTable = dropExistingTable;
		sParameter1 = parameter1;
		sParameter2 = parameter2;
		bIgnoreDelete = ignoreDeleteOption;
		
	}

	
	public DbTableCopyOrder(String stepDescription, 
			String tableName, 
			String srcSqlTables,
			String srcSqlWhereStmt, 
			boolean dropExistingTable,
			String parameter1,
			String parameter2,
			boolean ignoreDeleteOption,
			String distinctFields) {
		
		// Sets the distinct fields after delegating; distinctFields must not be null, since
		// useDistinctOption calls trim on it.
		this(stepDescription, tableName, srcSqlTables, srcSqlWhereStmt, dropExistingTable, parameter1, parameter2, ignoreDeleteOption);
		
		sDistinctFields = distinctFields;
	}

	
	public String getStepDescription() {	return sStepDescription; }
	
	public String getTableName() {	return sTableName; }

	public String getSrcSqlTables() {	return sSrcSqlTables; }

	public String getOriginalSrcSqlWhereStmt() {	return sSrcSqlWhereStmt; }

	/**
	 * Replaces every :PARAM1, then every :PARAM2, searching from the start on each pass. Example:
	 * "A = :PARAM1 AND B = :PARAM2" with "5" and "'X'" gives "A = 5 AND B = 'X'". A parameter must
	 * not contain its own placeholder, or the loop never ends. A :PARAM2 inside parameter1 is in
	 * turn replaced by parameter2.
	 */
	public String getSubstitutedSrcSqlWhereStmt() {
		
		int p = -1;
		StringBuffer substWhereStmt = new StringBuffer(getOriginalSrcSqlWhereStmt());
		
		while (substWhereStmt.indexOf(PARAM1_PLACEHOLDER) > -1) {
			p = substWhereStmt.indexOf(PARAM1_PLACEHOLDER);
			substWhereStmt.replace(p, p + PARAM1_PLACEHOLDER.length(), sParameter1);
		}

		while (substWhereStmt.indexOf(PARAM2_PLACEHOLDER) > -1) {
			p = substWhereStmt.indexOf(PARAM2_PLACEHOLDER);
			substWhereStmt.replace(p, p + PARAM2_PLACEHOLDER.length(), sParameter2);
		}

		
		return substWhereStmt.toString();
	}
	
	public boolean doDropExistingTable() {	return bDropExistingTable; }
	
	public boolean doIgnoreDeleteOption() {	return bIgnoreDelete; }
	
	public void setRows(long newRowCount) {	lRows = newRowCount; }
	
	public long getRows() { return lRows; }
	
	public String getDisntinctFields() { return sDistinctFields; }
	
	/**
	 * True only when the distinct fields contain a non-whitespace character, so "  " yields false.
	 */
	public boolean useDistinctOption() {
	
		if (sDistinctFields.trim().length() > 0) {
			return true;
		} else {
			return false;
		}
		
	}
	
}
