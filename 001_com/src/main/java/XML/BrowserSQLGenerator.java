/*
 * Builds a SELECT statement for a browser view from the settings held by a BrowserSettingsReader.
 * The field list comes from the standard field list and the column definitions, the table list and
 * standard condition come from the reader, and the sort order comes from column definitions that
 * have a sort order. Filter conditions are added one at a time with addFilterStatement and
 * accumulate until removeFilterStatements clears them. getSQLStatement joins the parts,
 * substitutes the named parameters registered with setParameter, and logs the result.
 * setColumnProperties applies the same column definitions to the columns of a query result.
 */
package XML;

import FilterField.ColumnDefinition;
import FilterField.FilterCriterion;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import tools.logging.OrbLogger;

public class BrowserSQLGenerator 
{
	/**
	 * Holds SqlParameter entries in insertion order. Names are matched ignoring case when set, but
	 * replaceParameter substitutes them with a case-sensitive String.replace.
	 */
	public LinkedList sqlParameterList = new LinkedList();
	/**
	 * Placeholder inside a criterion's own SQL filter; every occurrence is replaced by the quoted
	 * criterion value.
	 */
	public static final String FILTER_CRITERION_VARIABLE = "@1@";
	/**
	 * The configured user wildcard character is rewritten to this before the value enters SQL.
	 */
	public static final char SQL_WILDCARD = '%';
	/**
	 * Appended with the main table name or alias in front, only while bAppendDeleteFlagFilter is
	 * set.
	 */
	private static final String DELETE_FLAG_SQL_FILTER = "DISABLE is null";
	
	/**
	 * A name/value pair that is replaced literally in the finished SQL text.
	 */
	class SqlParameter
	{
		String sParamName = "";
		String sParamValue = "";
		
		public SqlParameter(String paramName, String paramValue)
		{
			this.sParamName = paramName;
            this.sParamValue = paramValue;
		}

		public String getName()
		{
			return this.sParamName;
		}
		
		public String getValue()
		{
			return this.sParamValue;
		}
		
		public void setValue (String newValue)
		{
			this.sParamValue = newValue;
		}
	}
	
	public void clearParameter()
	{
		this.sqlParameterList.clear();
	}
	
	/**
	 * Updates the first entry whose name matches ignoring case, or appends a new one.
	 */
	public void setParameter(String paramName, String paramValue)
	{
		Iterator it = this.sqlParameterList.iterator();
		SqlParameter aParameter = null;
		
		while (it.hasNext())
		{
			aParameter = (SqlParameter)it.next();
			if (aParameter.getName().equalsIgnoreCase(paramName))
			{
				aParameter.setValue(paramValue);
				break;
			}
		    // Reset after each mismatch so that, when the loop ends without a break, the null
		    // check below adds the parameter.
		    aParameter = null;
		}
		
		if (aParameter == null)
			this.sqlParameterList.add(new SqlParameter(paramName, paramValue));
	}
		

	
	private BrowserSettingsReader xmlSettingsReader = null;
	
	/**
	 * Extra fields appended last to the select list; removeFilterStatements clears it together
	 * with the filter.
	 */
	private List dBFieldList = new LinkedList();
		
	private String sFilterWhereStatement = "";
	private String sOrderByStatement = "";

	private boolean bUseCaseSensitiveFilter = true;
		
	private boolean bAppendDeleteFlagFilter = false;

	public BrowserSQLGenerator(BrowserSettingsReader frameSettingReader)
	{		
		this(frameSettingReader, true);
	}	
	

	public BrowserSQLGenerator(BrowserSettingsReader frameSettingReader, boolean appendDeleteFlagFilter)
	{		
		this.bAppendDeleteFlagFilter = appendDeleteFlagFilter;
		this.xmlSettingsReader = frameSettingReader; 
		// The order-by clause is computed once here; later changes to the column definitions do
		// not reach it unless setOrderByStatement is called.
		this.setOrderByStatement(this.calcOrderByStatement());
	}	
	

	/**
	 * Joins each column with a non-empty sort order, using only the text after the last space of
	 * its DB field so that an alias is sorted on. Example: "k.NAME kname" with "asc" and "k.NR"
	 * with "desc" give "kname asc,k.NR desc"; the final comma is deleted.
	 */
	private String calcOrderByStatement()
	{
		StringBuffer orderStatement = new StringBuffer("");
		ColumnDefinition colDefinition;
		String sortFieldName;
		int aliasIndex;
		
		Iterator columnIterator = this.xmlSettingsReader.getColumnDefinitions().iterator();
		
		while (columnIterator.hasNext())
		{											
			colDefinition = (ColumnDefinition)columnIterator.next();
								
			if (colDefinition.getSortOrder().length() > 0)
			{											
				sortFieldName = colDefinition.getDBField().trim();
				aliasIndex = sortFieldName.lastIndexOf(" ");
				if (aliasIndex > -1)
					sortFieldName = sortFieldName.substring(aliasIndex+1);
				
				orderStatement.append(sortFieldName).append(" ");
				orderStatement.append(colDefinition.getSortOrder()).append(',');
			}
		}
		
		if (orderStatement.length() > 0)
			orderStatement.deleteCharAt (orderStatement.length()-1);
		
		return orderStatement.toString();					
	}		
	
	
	public void removeFilterStatements()
	{
		this.dBFieldList.clear();
		this.sFilterWhereStatement = "";
	}
	
	
	/**
	 * Turns one criterion and its user value into a condition and ANDs it onto the filter. With
	 * auto-append on and wildcard '*', "abc" becomes "*abc*" and then "%abc%". A blank value skips
	 * this wildcard handling.
	 */
	public void addFilterStatement(FilterCriterion aFilterCriterion, String criterionValue)
	{						
		String newWhereStatement = "";
		
		if (criterionValue.trim().length() > 0)
		{
			if ((this.xmlSettingsReader.getDoAutoAppendWildCard()) && 
				(criterionValue.indexOf(this.xmlSettingsReader.getFilterWildCard()) == -1))
			{
				criterionValue = new StringBuilder(String.valueOf(this.xmlSettingsReader.getFilterWildCard())).append(criterionValue).append(this.xmlSettingsReader.getFilterWildCard()).toString();
			}
	
			
			criterionValue = criterionValue.replace(this.xmlSettingsReader.getFilterWildCard(), BrowserSQLGenerator.SQL_WILDCARD);
		}
		
		
		// A criterion with its own SQL filter is used as a template; case-insensitive mode does
		// not apply to it.
		if (aFilterCriterion.getSQLFilter().trim().length() > 0)
		{
			newWhereStatement = aFilterCriterion.getSQLFilter().trim();
			// double single quotes so the value stays inside the SQL string literal
			criterionValue = criterionValue.replace("'", "''");
			int pos = newWhereStatement.indexOf (FILTER_CRITERION_VARIABLE);
			while (pos > -1)
			{
				newWhereStatement = new StringBuffer(newWhereStatement).replace(pos, pos+FILTER_CRITERION_VARIABLE.length(), criterionValue).toString();
								
				// Searching resumes after the inserted value, so a value that itself contains the
				// placeholder is not expanded again.
				pos = newWhereStatement.indexOf(FILTER_CRITERION_VARIABLE, pos + criterionValue.length());
			}
		}			
		else
		{		
			String dbField = aFilterCriterion.getDBField();
			// Case-insensitive mode upper-cases both sides, e.g. UPPER(k.NAME) = 'ABC'.
			if (this.bUseCaseSensitiveFilter == false)
			{
				dbField = new StringBuilder("UPPER(").append(dbField).append(")").toString();
				criterionValue = criterionValue.toUpperCase();
			}
			
			// double single quotes so the value stays inside the SQL string literal
			criterionValue = criterionValue.replace("'", "''");
			
			// Without a % the comparison is exact equality; with one, like is used.
			if (criterionValue.indexOf(BrowserSQLGenerator.SQL_WILDCARD)==-1)
				newWhereStatement = new StringBuilder(String.valueOf(dbField)).append(" = '").append(criterionValue).append("'").toString();
			else
				newWhereStatement = new StringBuilder(String.valueOf(dbField)).append(" like '").append(criterionValue).append("'").toString();
		}
		
		appendFilterWhereStatement(newWhereStatement);		
	}
	

	/**
	 * The first condition becomes "(a)" and the next "(a) and (b)"; blank conditions are ignored.
	 */
	private void appendFilterWhereStatement(String newWhereStatement)
	{
		if (newWhereStatement.trim().length() > 0)
		{
			if (this.sFilterWhereStatement.trim().length() > 0)	
				this.sFilterWhereStatement = new StringBuilder(String.valueOf(this.sFilterWhereStatement)).append(" and (").append(newWhereStatement).append(")").toString();
			else
				this.sFilterWhereStatement = new StringBuilder("(").append(newWhereStatement).append(")").toString();
		}
	}	
		
	
	/**
	 * Parameters are substituted in the complete statement, so their names may appear in the field
	 * list, table list, conditions or sort order.
	 */
	public String getSQLStatement()
	{
		StringBuffer sqlStatement = new StringBuffer(new StringBuilder("select ").append(getFieldList()).append(" from ").append(this.xmlSettingsReader.getStdTableList()).toString());
		
		String whereStatement = this.getWhereStatement();
		if (whereStatement.trim().length() > 0)
		{
			sqlStatement.append(" where ").append(whereStatement);
		}
				
		
		if (this.sOrderByStatement.length() > 0)
		{			
			sqlStatement.append(" order by ").append(this.sOrderByStatement);
		}
		
		String sSqlStatement = replaceParameter(sqlStatement.toString());
				
		OrbLogger.logInfo("BrowserSQLGenerator", new StringBuilder("Generiertes SQL: ").append(sSqlStatement).toString());
		
		return sSqlStatement;
	}
	
	
	private String replaceParameter(String sqlStatement)
	{
		Iterator it = this.sqlParameterList.iterator();
		SqlParameter aSqlParameter;
		
		while (it.hasNext())
		{
			aSqlParameter = (SqlParameter)it.next();
			
			sqlStatement = sqlStatement.replace(aSqlParameter.getName(), aSqlParameter.getValue());
		}
		
		return sqlStatement;
	}
	
	
	/**
	 * Order is standard field list, then column DB fields, then dBFieldList entries.
	 * appendFieldToList skips repeats and leaves a trailing comma, which is removed at the end.
	 */
	private String getFieldList()
	{
		Iterator columnIterator = this.xmlSettingsReader.getColumnDefinitions().iterator();
		StringBuffer fieldList = new StringBuffer("");
		
		if (this.xmlSettingsReader.getStdFieldList().trim().length() > 0)
		{
			fieldList = this.appendFieldToList(fieldList, this.xmlSettingsReader.getStdFieldList().trim());										
		}
					
		while (columnIterator.hasNext())
		{
			fieldList = this.appendFieldToList(fieldList, ((ColumnDefinition)columnIterator.next()).getDBField());
		}						
		
		Iterator filterFieldIterator = this.dBFieldList.iterator();		
		while (filterFieldIterator.hasNext())
		{										 
			fieldList = this.appendFieldToList(fieldList, filterFieldIterator.next().toString());
		}
		
		if (fieldList.length()>0)
			fieldList.deleteCharAt(fieldList.length()-1);					
		
		return fieldList.toString();
	}
	
	
	/**
	 * Adds a field with a comma after it unless that text already starts the list or follows a
	 * comma. Example: with list "a.ID,", "a.ID" is skipped, while "ID" is found at position 2
	 * after '.' and so is appended. Only the first match is checked.
	 */
	private StringBuffer appendFieldToList(StringBuffer fieldList, String fieldToAppend)
	{
		fieldToAppend = fieldToAppend.trim();
		
		if (fieldToAppend.length()>0)
		{
			if (fieldToAppend.charAt(fieldToAppend.length()-1)!=',')
				fieldToAppend = new StringBuilder(String.valueOf(fieldToAppend)).append(",").toString();			
														
			int fieldPos = fieldList.toString().indexOf(fieldToAppend);						
			
			if ((fieldPos == -1) || 														   
			    ((fieldPos != 0) && (fieldList.charAt(fieldPos-1)!=',')))
				fieldList.append(fieldToAppend);
		}
		
		return fieldList;
	}
	
	
	/**
	 * Combines the filter, the standard condition and the delete-flag test. Example: filter "(x)",
	 * condition "y" and main table alias k give "((x)) and (y) and (k.DISABLE is null)".
	 */
	public String getWhereStatement()
	{
		StringBuffer whereStatement = new StringBuffer(this.sFilterWhereStatement.trim());
		
		String stdCondition = this.xmlSettingsReader.getStdCondition().trim();
		if (stdCondition.length() > 0)
		{
			if (whereStatement.length() > 0)
			{
				whereStatement.insert(0, '(');
				whereStatement.append(')');
				whereStatement.append(" and (").append(stdCondition).append(')');
			}
			else				
				whereStatement.append('(').append(stdCondition).append(')');
		}
				
		
		if (this.bAppendDeleteFlagFilter)			
		{
			if (whereStatement.length() > 0)							
				whereStatement.append(" and (").append(getMainTableName()).append('.').append(DELETE_FLAG_SQL_FILTER).append(')');
			else
				whereStatement.append(getMainTableName()).append('.').append(DELETE_FLAG_SQL_FILTER);				
		}
			 			
		return whereStatement.toString();
	}
	
	
	/**
	 * Only the accumulated filter, wrapped once more in parentheses; empty when no filter was
	 * added.
	 */
	public String getWhereStatementWithoutStdCondition()
	{
		StringBuffer whereStatement = new StringBuffer(this.sFilterWhereStatement.trim());
		
		if (whereStatement.length() > 0)
		{
			whereStatement.insert(0, '(');
			whereStatement.append(')');
		}
				
		return whereStatement.toString();
	}
				
	
	/**
	 * Takes the first entry of the table list and, if it has an alias after a space, the alias:
	 * "ORDERS o, ITEMS i" gives "o", while "ORDERS" gives "ORDERS".
	 */
	private String getMainTableName()
	{
		String tableList = this.xmlSettingsReader.getStdTableList();
		
		int pos = tableList.indexOf(',');
		String mainTable = "";
				
		if (pos == -1)
			mainTable = tableList;
		else
			mainTable = tableList.substring(0, pos);
		
		pos = mainTable.indexOf(' '); // use the alias of the main table if it has one
		if (pos > -1)
			mainTable = mainTable.substring(pos+1);
		
		return mainTable;
	}
	
	
	/**
	 * Hides every result column first, so only columns named by a column definition end up
	 * visible. Each definition is matched by its alias-stripped name, ignoring case.
	 */
	public void setColumnProperties(ReadRow dbQueryComponent)
	{
		ListIterator columnDefsIterator = this.xmlSettingsReader.getColumnDefinitions().listIterator();
		ColumnDefinition columnDef = null;		
		String columnName;
		int columnSeparatorIndex;
		
		// 0 hides a column, 1 shows it
		for (int i=0; i<dbQueryComponent.columnCount(); i++)
		{
			Column dbColumn = dbQueryComponent.getColumn(i);
			dbColumn.setVisible(0);
		}
		
		while (columnDefsIterator.hasNext())
		{								
			columnDef = (ColumnDefinition)columnDefsIterator.next();
			
			if (columnDef != null)
			{
				columnName = columnDef.getDBField().trim();
				columnSeparatorIndex = columnName.lastIndexOf(" ");
				if (columnSeparatorIndex > -1)
					columnName = columnName.substring(columnSeparatorIndex+1);
				
				for (int i=0; i<dbQueryComponent.columnCount(); i++)
				{
					Column dbColumn = dbQueryComponent.getColumn(i);
					
                    if (dbColumn.getColumnName().equalsIgnoreCase(columnName))
					{
						dbColumn.setVisible(1);
						dbColumn.setCaption(columnDef.getName());							
					    // Width scales by the definition's factor and is truncated: 100 with
					    // factor 1.5 gives 150, and with 0.33 gives 33.
					    dbColumn.setWidth(new Double(dbColumn.getWidth()*columnDef.getWidthFactor()).intValue());
					}					
				}				
			}
		}
	}


	public boolean getUseCaseSensitiveFilter()
	{
		return this.bUseCaseSensitiveFilter;
	}
	
	
	/**
	 * Read by addFilterStatement each time a filter is added; conditions already added keep their
	 * case handling.
	 */
	public void setUseCaseSensitiveFilter(boolean useCaseSensitiveFilter)
	{
		this.bUseCaseSensitiveFilter = useCaseSensitiveFilter;
	}
	
	
	public void setOrderByStatement(String newOrderByStatement)
	{
		this.sOrderByStatement = newOrderByStatement;
	}		


	/**
	 * Takes effect on the next getWhereStatement call.
	 */
	public void setAppendDeleteFlagFilter(boolean newDeleteFlagStatus)
	{
		this.bAppendDeleteFlagFilter = newDeleteFlagStatus;
	}		

}
