/*
 * Checked exception that carries another exception as its cause.
 */
package tools.dbCopy.db;

public class DatabaseException extends Exception
{
	private static final long serialVersionUID = 838904293060250128L;

public DatabaseException(Exception e)
  {
    super(e);

  }
}
