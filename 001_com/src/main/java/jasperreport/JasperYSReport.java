/*
 * Wraps one report configuration. The constructor loads a JasperReportInfo from the config path,
 * derives a fallback title from the report file name, and looks beside the report file for an .xml
 * file (which also builds an ExcelReport) and a .jpg file. Most getters delegate to reportInfo, so
 * callers should check isValid first, because a failed load leaves it null. Filter selections are
 * stored per type letter through setList and read back through getList.
 */
package jasperreport;

import java.io.File;

import javax.swing.DefaultListModel;

import net.sf.jasperreports.engine.JasperReport;

import tools.logging.OrbLogger;

public class JasperYSReport {

	private JasperReportInfo reportInfo = null;

	private DefaultListModel<PMObject> filterArtikelList = null;
	private DefaultListModel<PMObject> filterGfghList = null;
	private DefaultListModel<PMObject> filterKundeList = null;
	private DefaultListModel<PMObject> filterGFGHKundeList = null;
	private DefaultListModel<PMObject> filterAUSLIEFERERList = null;
	private DefaultListModel<PMObject> filterMonatList = null;
	private DefaultListModel<PMObject> zeitRaumList = null;
	private DefaultListModel<PMObject> HSList = null;
	private DefaultListModel<PMObject> HIERARCHYList = null;

	private String sXmlFilePath = "";
	private String sImgFilePath = "";
	private String Title = "";

	private ExcelReport excelofNode = null;
	
	public JasperYSReport(String reportConfigFilePath, abstractReportMain reportmainfram) {

		// Any exception, including a failed load or an error while deriving the title, is logged
		// and leaves the remaining fields at their defaults; isValid then reports false if
		// reportInfo stayed null.
		try {
			reportInfo = JasperReportInfo.getReportInfo(reportConfigFilePath);
			DateinameToTitle();
			// Companion .xml / .jpg files share the report's base name
			String ReportPath = reportInfo.getReportPath();
            int FileNameLength = ReportPath.length();			
        	// Cutting six characters keeps the dot of a seven-character extension, so
        	// C:\r\Umsatz.jasper becomes C:\r\Umsatz.xml here and C:\r\Umsatz.jpg below.
        	String xmlFilePath = ReportPath.substring(0, FileNameLength - 6) + "xml";
        	String imgFilePath = ReportPath.substring(0, FileNameLength - 6) + "jpg";

        	File xmlFile = new File(xmlFilePath);
        	// Each companion path stays an empty string when its file is absent, so its getter
        	// returns "" rather than a path that does not exist.
        	if (xmlFile.exists()){
        		sXmlFilePath = xmlFilePath;
            	excelofNode = new ExcelReport(xmlFilePath, reportmainfram);
        	}

        	File imgFile = new File(imgFilePath);
        	if (imgFile.exists()){
        		sImgFilePath = imgFilePath;
        	}
		} catch (Exception ie) {
			OrbLogger.logCritical(ie);
		}
	}
	
    /**
     * Takes the file name between the directory and the last seven characters. A leading digit
     * drops the first eight characters, and then underscores become spaces, so
     * C:\r\12345678_Umsatz_Monat.jasper gives "Umsatz Monat". An empty name makes charAt(0) throw,
     * which the constructor catches.
     */
    private void DateinameToTitle(){
        String ReportPath = this.getreportInfo().getReportPath();
        int FileNameLength = ReportPath.length();
    	Title =  ReportPath.substring(this.getVerzeichnis().length(), FileNameLength - 7);

    	if (Character.isDigit(Title.charAt(0))) 
    		Title = Title.substring(8);

     	Title = Title.replace('_', ' ');
    }
    public String getsXmlFilePath(){
    	return sXmlFilePath;
    }
    public String getsImgFilePath(){
    	return sImgFilePath;
    }
    public ExcelReport getexcelofNode(){
    	return excelofNode;
    }
    public JasperReportInfo getreportInfo(){
    	return reportInfo;
    }
	public boolean hasSelectionDesc(char selectionDescType) {
		return reportInfo.hasSelectionDesc(selectionDescType);
	}

	public JasperYSReportSelectionDesc getSelectionDesc(char selectionDescType) {
		if (hasSelectionDesc(selectionDescType)) return reportInfo.getSelectionDesc(selectionDescType);
		return null;
	}
	
	/**
	 * Returns the report path up to and including its last backslash, or an empty string if it has
	 * none; forward slashes are not treated as separators.
	 */
	public String getVerzeichnis(){
		String t = reportInfo.getReportPath();
		String path = "";
		String temp = "";
		for (int i = 0; i < t.length(); i ++){
			if (t.substring(i,i+1).equals("\\")){
				path += temp + "\\";
				temp = "";
			}else{
				temp += t.substring(i,i+1);
			}
		}
		return path;
	}
	
	
	/**
	 * The configured title is used unless it is blank after trimming, in which case the title
	 * derived from the file name is used.
	 */
	public String getTitle() {
		if (reportInfo.getTitle().trim().length() == 0) return Title;
		return reportInfo.getTitle();
	}

	public String getDescription() {
		return reportInfo.getDescription();
	}

	@Override
	public String toString() {
		return getTitle();
	}

	public boolean isValid() {
		if (reportInfo == null) return false;
		return reportInfo.isValid();
	}
	
	public String getReportFilePath() {
		return reportInfo.getReportPath();
	}

	public JasperReport getCompiledReport() {
		return reportInfo.getCompiledReport();
	}

	public boolean getVorschauAlsListe() {
		return reportInfo.getVorschauAlsListe();
	}


	/**
	 * Unknown letters are ignored here and give null from getList, so both switches must keep the
	 * same letter-to-field mapping.
	 */
	public void setList(char ch, DefaultListModel<PMObject> list) {
		switch (ch) {
		//Artikel
		case 'A':
			filterArtikelList = list;
			break;
		//GFGH Kunden
		case 'F':
			filterGFGHKundeList = list;
			break;
		//GFGH
		case 'G':
			filterGfghList = list;
			break;
		//Hierachie - Sortimentshierachie
		case 'H':
			HSList = list;
			break;
		//Kunde
		case 'K':
			filterKundeList = list;
			break;
		//Lieferer / GFGH
		case 'L':
			filterAUSLIEFERERList = list;
			break;
		//Zeitraum
		case 'R':
			zeitRaumList = list;
			break;
		//Hierachie - SORTIMENT
		case 'Y':
			HIERARCHYList = list;
			break;
		//Monat
		case 'Z':
			filterMonatList = list;
			break;
		default:

		}
	}

	public DefaultListModel<PMObject> getList(char ch) {

		switch (ch) {
		//Artikel
		case 'A':
			return filterArtikelList;
		//GFGH Kunden
		case 'F':
			return filterGFGHKundeList;
		//GFGH
		case 'G':
			return filterGfghList;
		//Hierachie - Sortimentshierachie
		case 'H':
			return HSList;
		//Kunde
		case 'K':
			return filterKundeList;
		//Lieferer / GFGH
		case 'L':
			return filterAUSLIEFERERList;
		//Zeitraum
		case 'R':
			return zeitRaumList;
		//Hierachie
		case 'Y':
			return HIERARCHYList;
		//Monat
		case 'Z':
			return filterMonatList;
		default:
			return null;
		}
	}
}
