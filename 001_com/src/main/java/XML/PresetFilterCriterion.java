/*
 * A FilterCriterion of type "Text" with its last constructor flag false, carrying an extra id; the
 * name-only constructor leaves the id empty.
 */
package XML;

import FilterField.FilterCriterion;

public class PresetFilterCriterion extends FilterCriterion
{
	protected String sId = "";

	public PresetFilterCriterion(String name, String dbField, String id, String sqlFilter)
	{
	    super(name, "Text", dbField, sqlFilter, false);
	    this.sId = id;
	}	
	
	
	public PresetFilterCriterion(String name)
	{
		super(name, "Text", "", "", false);
	}
	
	
	public String getId()
	{
		return this.sId;
	}
}
