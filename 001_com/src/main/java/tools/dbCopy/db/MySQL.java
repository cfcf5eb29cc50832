/*
 * Maps a column type for export: drops the first UNSIGNED ("INT UNSIGNED" becomes "INT"), turns
 * varchar of size 65535 into TEXT, and trims the result.
 */
package tools.dbCopy.db;

public class MySQL extends ExportDatabase
{

  public MySQL()
  {

  }

  @Override
  public String processType(final String type, final int size)
  {
    String tDbType = type;
    final String usigned = "UNSIGNED";
    final int i = tDbType.indexOf(usigned);
    if(i != -1)
    {
      tDbType = tDbType.substring(0, i) + tDbType.substring(i + usigned.length());
    }
    if(tDbType.equalsIgnoreCase("varchar") && size == 256 * 256 - 1)
    {
      tDbType = "TEXT";
    }

    return tDbType.trim();
  }

}
