/*
 * Parses one selection descriptor string into a filter type, selection limits, a description, a
 * header-filter flag and optional SQL fragments. The constructor splits the string on '@' and
 * assigns each piece by its position. The fifth piece is split further into NAME:VALUE pairs by
 * SetFilterSQL. Parts missing from the string leave their fields at the defaults shown below.
 */
package jasperreport;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tools.logging.OrbLogger;

public class JasperYSReportSelectionDesc {

	public static final char TRENNZEICHEN = '@';

	char cType = '?';
	int iMinNumToSelect = 1;
	int iMaxNumToSelect = 0;
	boolean isYS_H = true;
	String sDescription = "";
	
	public boolean bIsHeaderFilter = false;
	public String TabellenListe = "";
	public String WHERE = "";
	public String KUNDE = "";
	public String GFGHKUNDE = "";
	public String AUSLIEFERER = "";
	public String GFGH = "";
	public String ZEIT = "";
	public String ZEITRAUM = "";
	public String ARTIKEL = "";
	public String HS = "";

	public JasperYSReportSelectionDesc(String selTypeString) {

		int parNo = 0;
		int trennPos = selTypeString.indexOf(TRENNZEICHEN);
		String parValue = "";
		
		// Empty pieces between separators still count as positions, a trailing '@' ends the loop
		// because the remainder is empty, and pieces after the fifth are ignored. For example,
		// K;F@1;3@Kunde@true@WHERE:x=1 gives isYS_H false, min 1, max 3, description Kunde, header
		// filter true and WHERE x=1.
		while (trennPos > -1 || selTypeString.length() > 0) {
			parNo ++;

			if (trennPos > -1) {
				parValue = selTypeString.substring(0, trennPos);
				selTypeString = selTypeString.substring(trennPos + 1);
				trennPos = selTypeString.indexOf(TRENNZEICHEN);
			}
			else {
				parValue = selTypeString;
				selTypeString = "";
			}

			switch (parNo) {
			// An optional suffix after ';' that starts with F or f turns isYS_H off; only the part
			// before ';' is passed to PMObject.getType.
			case 1:
				if (parValue.contains(";")) {
					String P_NAME = parValue.substring(0, parValue.indexOf(';'));
					String P_B = parValue.substring(parValue.indexOf(';') + 1);
					cType = PMObject.getType(P_NAME);
					if (P_B.length() > 0 && P_B.toUpperCase().charAt(0) == 'F')
						isYS_H = false;
					break;
				}
				cType = PMObject.getType(parValue);
				break;
			case 2:
				// Accepts either max alone or min;max. A non-numeric or empty value sets max to 0
				// and logs a warning, while min keeps whatever was parsed before the failure, so
				// 2;x leaves min at 2.
				try {
					if (parValue.contains(";")) {
						iMinNumToSelect = Integer.valueOf(parValue.substring(0, parValue.indexOf(';')));
						iMaxNumToSelect = Integer.valueOf(parValue.substring(parValue.indexOf(';') + 1));
						break;
					}
					iMaxNumToSelect = Integer.valueOf(parValue);
				} catch (NumberFormatException nfe) {
					iMaxNumToSelect = 0;
					OrbLogger.logWarning("报表参数付值: " + parValue);
				}
				break;
			case 3:
				sDescription = parValue;
				break;
			case 4:
				bIsHeaderFilter = parValue.equalsIgnoreCase("TRUE");
				break;
			case 5:
				SetFilterSQL(parValue);
			default:

			}
		}
	}
	
	/**
	 * Lowercases both the pattern and the text and reports whether the pattern occurs anywhere;
	 * with the literal ':' used below, this acts as a contains check.
	 */
	private boolean PatternCopile(String filter, String matcher){
		
        Pattern p = Pattern.compile(filter.toLowerCase());
        Matcher m = p.matcher(matcher.toLowerCase());

        if (m.find()) {
              return true;
        }else
              return false;
	}
	
	private void SetFilterSQL(String str){
		// Format: NAME:VALUE pairs separated by ';' (TABELLENLISTE, WHERE, KUNDE, GFGHKUNDE, AUSLIEFERER, GFGH, ZEIT, ZEITRAUM, ARTIKEL, HS)
	    StringTokenizer st = new StringTokenizer(str.trim(), ";");
        
	    while(st.hasMoreTokens()) { 
	    	String substr = st.nextToken().trim();
				if (substr.length() > 0 && PatternCopile(":", substr)){
					// Only the first colon separates the name from the value, so a value may hold
					// further colons but never a ';', because the tokenizer has already split on
					// it. Names are matched case-insensitively, unknown names are dropped, and a
					// repeated name keeps its last value.
					String Name = substr.substring(0, substr.indexOf(":")).trim().toUpperCase();
					String Value = substr.substring(substr.indexOf(":") + 1, substr.length()).trim();
					if (Name.equals("TabellenListe".toUpperCase()))
						TabellenListe = Value;
					if (Name.equals("WHERE".toUpperCase()))
						WHERE = Value;
					if (Name.equals("KUNDE".toUpperCase()))
						KUNDE = Value;
					if (Name.equals("GFGHKUNDE".toUpperCase()))
						GFGHKUNDE = Value;
					if (Name.equals("AUSLIEFERER".toUpperCase()))
						AUSLIEFERER = Value;
					if (Name.equals("GFGH".toUpperCase()))
						GFGH = Value;
					if (Name.equals("ZEIT".toUpperCase()))
						ZEIT = Value;
					if (Name.equals("ZEITRAUM".toUpperCase()))
						ZEITRAUM = Value;
					if (Name.equals("ARTIKEL".toUpperCase()))
						ARTIKEL = Value;
					if (Name.equals("HS".toUpperCase()))
						HS = Value;
				}
	    }	
	}
	
	public char getType() {
		return cType;
	}
	
	public boolean isYS_H() {
		return isYS_H;
	}
	
	public int maxNumberToSelect() {
		return iMaxNumToSelect;
	}
	
	public int minNumberToSelect() {
		return iMinNumToSelect;
	}
	
	public String getDescription() {
		return sDescription;
	}
	
	public boolean isHeaderFilter() {
		return bIsHeaderFilter;
	}

}
