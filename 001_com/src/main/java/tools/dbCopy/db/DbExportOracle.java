/*
 * Column type mapping for export: returns the trimmed type and ignores size.
 */
package tools.dbCopy.db;

public class DbExportOracle extends ExportDatabase {

	@Override
	public String processType(final String type, final int size) {
		return type.trim();
	}

}
