package tools.dbCopy.db;

/**
 * Base of the per-database type mappers: turns a column type read from a source database, with
 * its size, into the type text the target database's CREATE TABLE takes.
 */
public abstract class ExportDatabase {

	public abstract String processType(String type, int size);
}
