package Hierarchy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * What a load of the company tree shows: the tree as valid today, with or without nodes whose
 * validity has ended (inactive) or not begun yet (future). Each load reads the child nodes from
 * the database again.
 */
public class LoadHierarchyPresets
{
  private final String  hierarchyDateText = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
  private final boolean loadInactiveData;
  private final boolean loadFutureData;

  public LoadHierarchyPresets(boolean loadInactiveData, boolean loadFutureData)
  {
    this.loadInactiveData = loadInactiveData;
    this.loadFutureData   = loadFutureData;
  }

  /** The day (yyyy-MM-dd) the tree is viewed at. */
  public String getHierarchyDateText()
  {
    return hierarchyDateText;
  }

  /** Whether child nodes already loaded are read from the database again. */
  public boolean getdb_newLoad()
  {
    return true;
  }

  public boolean doLoadInactiveData()
  {
    return loadInactiveData;
  }

  public boolean doLoadFutureData()
  {
    return loadFutureData;
  }
}
