/*
 * Loads the settings of one browser view by XPath from the internal configuration file and keeps
 * them for BrowserSQLGenerator and the user interface. The constructor reads title field, row
 * limit, divider location and case-sensitivity flag from the main node, then the filter criteria,
 * column definitions and standard select fragments from its sub nodes. The wildcard settings are
 * then read from the desktop node of the main configuration file, whether or not the main node was
 * found. When the main node is missing, every other value keeps its default.
 */
package XML;

import FilterField.ColumnDefinition;
import FilterField.FilterCriterion;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JComboBox;

import tools.settings.OrbSettings;
import tools.settings.SettingNode;
import tools.settings.SettingNodeIterator;

public class BrowserSettingsReader implements XMLSettingsConstants  
{
    /**
     * Row limit used when MaxDaten is absent or the main node is missing.
     */
    private static final int STD_OVERVIEW_MAX_ROWS = 100;
    /**
     * Kept as text because it is also passed as the default to the string-valued attribute lookup.
     */
    private static final String STD_DIVIDER_LOCATION = "0.65";

    private static final boolean STD_USE_CASE_SENSITIVE_FILTER = true;

    private static final String XML_ELEM_FILTER = "Filter"; 

    private static final String XML_ELEM_KRITERIUM = "Kriterium"; 
    private static final String XML_ELEM_TABELLE = "Tabelle";
    private static final String XML_ELEM_SPALTE = "Spalte";
    private static final String XML_ELEM_STD_SELECTVORGABEN = "StdSelectVorgaben";
    private static final String XML_ELEM_FELDLISTE = "FeldListe";
    private static final String XML_ELEM_TABELLENLISTE = "Tabellenliste";
    private static final String XML_ELEM_BEDINGUNG = "Bedingung";
    private static final String XML_ATTR_MAXDATEN = "MaxDaten";
    private static final String XML_ATTR_TITELFELD = "Titelfeld";
    private static final String XML_ATTR_STD_DIVIDER_LOCATION = "StdAnsichtFaktor"; 
    private static final String XML_ATTR_STD_CASE_SENSITIVE = "StdGrossKleinUntersch";
    
    private List columnDefinitionList = new LinkedList();
    private List filterCriterionList = new LinkedList();
    
    private String sStdFieldList = "";
    private String sStdTableList = "";
    private String sStdCondition = "";
    
    private char cFilterWildCard = '*';
    private boolean bAutoAppendWildCard = false;
    
    private int iMaxDaten = STD_OVERVIEW_MAX_ROWS;
    private String sTitleField = "";
    private double dStdDividerLoc = Double.parseDouble(STD_DIVIDER_LOCATION);    
    private boolean bStdCaseSensitive = STD_USE_CASE_SENSITIVE_FILTER;   
    /**
     * Default id, always replaced by the constructor argument before readStdFilterSettings uses
     * it.
     */
    private String MAIN_CONFIG_FILE_ID = "HmConfigFile";
    
	/**
	 * Same value as STD_DIVIDER_LOCATION, as a double.
	 */
	public static final double STD_DEVIDER_LOCATION = 0.65;
	   
    
	public BrowserSettingsReader(String browserSettingsXpathExpr, String MAIN_CONFIG_FILE_ID)
    {
    	// The field must be set first, because readStdFilterSettings reads it at the end of the
    	// constructor.
    	this.MAIN_CONFIG_FILE_ID = MAIN_CONFIG_FILE_ID;
    	
		SettingNode mainSettingNode = OrbSettings.selectSingleSettingNode("InternalConfigFile", browserSettingsXpathExpr);
		if (mainSettingNode != null)
		{			
			this.sTitleField = mainSettingNode.getValue(XML_ATTR_TITELFELD, "");
			this.iMaxDaten = mainSettingNode.getIntValue(XML_ATTR_MAXDATEN, STD_OVERVIEW_MAX_ROWS);
			
			this.setStdDividerLocation(mainSettingNode.getValue(XML_ATTR_STD_DIVIDER_LOCATION, STD_DIVIDER_LOCATION));
			
			this.bStdCaseSensitive = mainSettingNode.getBooleanValue(XML_ATTR_STD_CASE_SENSITIVE, STD_USE_CASE_SENSITIVE_FILTER); 			
			
			
			this.readFilterCriterions(mainSettingNode);
			this.readColumnDefinitions(mainSettingNode);
			this.readStdSelectFragments(mainSettingNode);		 
		}	
		
		this.readStdFilterSettings();
    }
    
    
    /**
     * Rounds to two decimals and falls back to 0.65 when the text does not parse or lies outside
     * 0..1. Example: "0.657" gives 65.7, which rounds to 66, so 0.66; "1.2" gives 0.65.
     */
    private void setStdDividerLocation(String newDividerLocation)
    {
    	try 
    	{    		
    		double dividerLocation = Double.parseDouble(newDividerLocation);
    		
    		dividerLocation = Math.round(dividerLocation*100)/100.0;
    		    		
    		if ((dividerLocation<0) || (dividerLocation>1))
    			this.dStdDividerLoc = Double.valueOf(STD_DIVIDER_LOCATION).doubleValue();
    		else
    			this.dStdDividerLoc = dividerLocation;
    	}
    	catch (Exception e)
    	{
    		this.dStdDividerLoc = Double.valueOf(STD_DIVIDER_LOCATION).doubleValue();
    	}
    }
        
    
    private void readStdFilterSettings()
    {
		SettingNode desktopSettings = OrbSettings.selectSingleSettingNode(MAIN_CONFIG_FILE_ID, XML_ELEM_DESKTOP);
		if (desktopSettings != null)
		{
			// Only the first character of the trimmed attribute is used; an empty value keeps '*'.
			String sWildCard = desktopSettings.getValue(XML_ATTR_FILTERPLATZHALTER, String.valueOf(this.cFilterWildCard)).trim();
			if (sWildCard.length() > 0)
				this.cFilterWildCard = sWildCard.charAt(0);
			this.bAutoAppendWildCard = desktopSettings.getBooleanValue(XML_ATTR_AUTOPLATZHALTER, this.bAutoAppendWildCard);
		}
    }
    
    
    /**
     * Field list, table list and condition are read as text values of the StdSelectVorgaben sub
     * node, each defaulting to an empty string.
     */
    private void readStdSelectFragments(SettingNode mainSettingNode)
    {
		SettingNode stdSelectFragmentNode = mainSettingNode.selectSingleSettingSubNode(XML_ELEM_STD_SELECTVORGABEN);
		this.sStdFieldList  = stdSelectFragmentNode.getValue(XML_ELEM_FELDLISTE, "");
		this.sStdTableList = stdSelectFragmentNode.getValue(XML_ELEM_TABELLENLISTE, "");
		this.sStdCondition = stdSelectFragmentNode.getValue(XML_ELEM_BEDINGUNG, "");
    }


    /**
     * Each Filter/Kriterium node becomes one FilterCriterion, in document order.
     */
    private void readFilterCriterions(SettingNode mainSettingNode)
    {
    	SettingNodeIterator criterionNodesIterator = mainSettingNode.selectSettingSubNodes(new StringBuilder(String.valueOf(XML_ELEM_FILTER)).append("/").append(XML_ELEM_KRITERIUM).toString()).getIterator();
		
		while (criterionNodesIterator.hasNext())				    
		{
			this.filterCriterionList.add(new FilterCriterion(criterionNodesIterator.next())); 
		}		
    }

        
    /**
     * Each Tabelle/Spalte node becomes one ColumnDefinition; this order sets the select field
     * order and the sort order in BrowserSQLGenerator.
     */
    private void readColumnDefinitions(SettingNode mainSettingNode)
    {
		SettingNodeIterator columnDefIterator = mainSettingNode.selectSettingSubNodes(new StringBuilder(String.valueOf(XML_ELEM_TABELLE)).append("/").append(XML_ELEM_SPALTE).toString()).getIterator();
		
		while (columnDefIterator.hasNext())				    
		{
			this.columnDefinitionList.add(new ColumnDefinition(columnDefIterator.next())); 
		}	    		
    }
    
    
    /**
     * Returns the list itself, so callers share it and can change it.
     */
    public List getFilterCriterions()
    {
    	return this.filterCriterionList;
    }
    
    
    public List getColumnDefinitions()
    {
    	return this.columnDefinitionList;
    }
    
    
    public String getStdFieldList()
    {
    	return this.sStdFieldList;
    }
    
    
    public String getStdTableList()
    {
    	return this.sStdTableList;
    }
    
	
	public String getStdCondition()
    {
    	return this.sStdCondition;
    }
	

	/**
	 * Changes the condition that later getWhereStatement calls read, for any generator built on
	 * this reader.
	 */
	public void setStdCondition(String newCondition)
    {
    	this.sStdCondition = newCondition;
    }
	
	
	public char getFilterWildCard()
    {
    	return this.cFilterWildCard;
    }
	

	public boolean getDoAutoAppendWildCard()
    {
    	return this.bAutoAppendWildCard;
    }
	
	
	public int getMaxDataRows()
    {
    	return this.iMaxDaten;
    }
	
	
	public String getTitleField()
    {
    	return this.sTitleField;
    }

		  
	public double getDividerLocation()
	{
		return this.dStdDividerLoc;
	}
	
	
	public boolean useCaseSensitiveFilter()
	{
		return this.bStdCaseSensitive;
	}  
	
	
	/**
	 * Clears the box and adds only valid criteria. preSelectionNo counts standard criteria from 1:
	 * with 2, the second valid standard criterion is selected. With 0 or less, no item is selected
	 * here.
	 */
	public void fillCriterionComboBox(JComboBox criterionBox, int preSelectionNo)
	{
		FilterCriterion aFilterCriterion;
		
		ListIterator criterionIterator = this.getFilterCriterions().listIterator();
		criterionBox.removeAllItems();

		while (criterionIterator.hasNext())
		{
			aFilterCriterion = (FilterCriterion)criterionIterator.next();
			if (aFilterCriterion.isValid())
			{
				criterionBox.addItem(aFilterCriterion);	
				if (aFilterCriterion.isStdCriterion())
				{
					preSelectionNo--;
					
					if (preSelectionNo == 0)
						criterionBox.setSelectedItem(aFilterCriterion);
				}
			}	
		}		
	}

    
}
