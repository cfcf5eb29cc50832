/*
 * Holds one column's settings: number, title, alignment code, width and decimal places. These are
 * read from the attributes of an XML element or passed in directly, and a missing attribute keeps
 * its field's default.
 */
package jasperreport;

import org.jdom.Element;

public class Spalten {
    public String Nummer = "0";
    public String Titel = "";
    public String ALIGEN = "L";
    public int Breite = 0;
	public int NACHKOMMA=0;

    public Spalten(Element element) {
        // Unlike the other attributes, a missing number attribute leaves Nummer null rather than
        // "0".
        Nummer = element.getAttributeValue("Nummer");
        if (element.getAttributeValue("Titel") != null) {
            Titel = element.getAttributeValue("Titel");
        }
        if (element.getAttributeValue("Breite") != null) {
            // A non-numeric width throws NumberFormatException.
            Breite = Integer.parseInt(element.getAttributeValue("Breite"));

        }
        // Width is divided with integer division before rounding, so rounding has no effect, e.g.
        // 3000 becomes 12 and 600 becomes 2.
        if (Breite > 555) {
            Breite = Math.round(Breite / 250);
        }
         ALIGEN = element.getAttributeValue("ALIGEN", "L");
        if (element.getAttributeValue("NACHKOMMA") != null) {
            NACHKOMMA = Integer.parseInt(element.getAttributeValue("NACHKOMMA"));
        }
    }
    public Spalten(String Nummer, String Titel, int Breite){
    	this.Nummer = Nummer;
    	this.Titel = Titel;
    	this.Breite = Breite;
    }
	public Spalten(String Nummer, String Titel, int Breite, String ALIGEN) {
		this(Nummer, Titel, Breite);
		this.ALIGEN = ALIGEN;
	}
	public Spalten(String Nummer, String Titel, int Breite, String ALIGEN, int NACHKOMMA) {
		this(Nummer, Titel, Breite,ALIGEN);
		this.NACHKOMMA = NACHKOMMA;
	}
}
