/*
 * Names of elements, attributes and values shared by settings readers that implement this
 * interface. BrowserSettingsReader uses XML_ELEM_DESKTOP, XML_ATTR_FILTERPLATZHALTER and
 * XML_ATTR_AUTOPLATZHALTER to find its wildcard settings.
 */
package XML;

public interface XMLSettingsConstants
{
	//XML-Elemente
	public static final String XML_ELEM_DESKTOP = "Allgemein";
	public static final String XML_ELEM_DATENBANK = "Datenbank";
	public static final String XML_ELEM_DATENSICHERUNG = "Datensicherung";
	public static final String XML_ELEM_VERARBEITUNG = "Verarbeitung";
	public static final String XML_ELEM_AUTOARTIKELBELEGANF = "AutoArtikelbeleganf";
	
	//XML-Attribute
	public static final String XML_ATTR_FILTERPLATZHALTER = "Filterplatzhalter";	
	public static final String XML_ATTR_AUTOPLATZHALTER = "AutoPlatzhalter";
	public static final String XML_ATTR_INSTALLATIONSVERZ = "InstallationsVerz";
	public static final String XML_ATTR_MULTITHREADING = "MultiThreading";	
	public static final String XML_ATTR_DEVELOPMODE = "DevelopMode";
	public static final String XML_ATTR_HSHierarchie = "HSHierarchie";
	public static final String XML_ATTR_AUTOCLOSEDBCHECKS = "AutoCloseDbChecks";	
	
	//XML-Werte
	public static final String XML_VALUE_TRUE = "true";
	public static final String XML_VALUE_FALSE = "false";
}
