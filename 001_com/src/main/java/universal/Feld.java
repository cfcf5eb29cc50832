/*
 * Describes one table column: its name, type, length, extra clause and primary-key flag. It can be
 * filled from explicit values, a settings node or an XML element. getFeldsql turns it into a
 * column-definition fragment.
 */
package universal;

import org.jdom.Element;

import tools.settings.SettingNode;

public class Feld {


	private String Name = "";
	private String Typ = "";
	private String Laenge = "";
	private String zusatz ="";
	private boolean PRIMARY_KEY = false;

	/**
	 * This constructor leaves the length as "", so getFeldsql gives "Typ()" and getLaengeInt
	 * throws.
	 */
	public Feld(String Name, String Typ,  String zusatz, boolean PRIMARY_KEY) {

		this.Name = Name;
		this.Typ = Typ;
		this.zusatz = zusatz;
		this.PRIMARY_KEY = PRIMARY_KEY;
	}
	
	public Feld(SettingNode fieldSettingNode) {
		Name = fieldSettingNode.getValue("Name", "");
		Typ = fieldSettingNode.getValue("Typ", "");
		Laenge = fieldSettingNode.getValue("Laenge", "0");	
		PRIMARY_KEY = fieldSettingNode.getBooleanValue("PRIMARY_KEY", false);
		zusatz = fieldSettingNode.getValue("zusatz", "");
	}

	public Feld(Element fieldSettingNode) {
		Name = fieldSettingNode.getAttributeValue("Name", "");
		Typ = fieldSettingNode.getAttributeValue("Typ", "");
		Laenge = fieldSettingNode.getAttributeValue("Laenge", "0");	
		
		// Only "true", in any letter case, sets the flag. Any other value leaves it false.
		String a_value = fieldSettingNode.getAttributeValue("PRIMARY_KEY", "false");
		if(a_value.equalsIgnoreCase("true")){
			PRIMARY_KEY = true;
		}
		zusatz = fieldSettingNode.getAttributeValue("zusatz", "");
	}
	
	public   String getFeldsql(){
		
		// Any type containing DATE, including DATETIME, omits the length. Otherwise Name "ID", Typ
		// "VARCHAR", Laenge "10" and zusatz "NOT NULL" give "  ID  VARCHAR(10) NOT NULL ".
		if (Typ.toUpperCase().contains("DATE")){
			return ("  "+ Name + "  " + Typ + "  " + zusatz + " ");			
		} else {		
			return ("  "+ Name + "  " + Typ + "(" + Laenge + ") " + zusatz + " ");
		}
	}

	public String getName() {
		return Name;
	}

	public String getTyp() {
		return Typ;
	}

	public String getLaenge() {		
		return Laenge;
	}

	public int getLaengeInt() {		
		
		String length = getLaenge();
		// A precision,scale length keeps only the part before the comma, so "10,2" gives 10. A
		// non-numeric length throws NumberFormatException.
		if (length.contains(",")){
			length = length.substring(0, length.indexOf(","));		
		}	
		return Integer.valueOf(length);
	}

	public boolean isPRIMARY_KEY() {
		return PRIMARY_KEY;
	}

}
