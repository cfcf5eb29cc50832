/*
 * Builds a static registry of report definitions by walking a directory tree for .jasper files,
 * loading each one and reading its HM_ properties: title, description, menu flag, window name,
 * preview mode and numbered selection descriptions. readReportInfosAndCompile fills the registry
 * and sets the read flag. getReportInfo and getReportsIterator only query what is already stored
 * and never load anything. A report is registered only when it loaded and has a non-empty
 * description, under its path in upper case.
 */
package jasperreport;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPropertiesMap;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import tools.logging.OrbLogger;

public class JasperReportInfo
{

    // Namen der Report-Properties, die als HM ausgewertet werden.
    public static final String XML_ELEM_PROPERTY_TITEL       = "HM_Titel";
    public static final String XML_ELEM_PROPERTY_BESCHREIBUNG= "HM_Beschreibung";
    public static final String XML_ELEM_PROPERTY_MENU        = "HM_Menu";
    public static final String XML_ELEM_PROPERTY_FENSTER     = "HM_Fenster";
    public static final String XML_ELEM_PROPERTY_AUSWAHL     = "HM_Auswahl";
    public static final String XML_ELEM_PROPERTY_VORSCHAU     = "HM_Vorschau";

    public static final String REPORTDIR_FENSTER="Fenster";

    public static final String PROP_VALUE_VORSCHAU_SEITE = "Seite";
    public static final String PROP_VALUE_VORSCHAU_LISTE = "Liste";


    private String              sFileName             = "";
    private String              sTitle                = "";
    private String              sDescription          = "";
    private boolean             bDirektMenuAccess     = false;
    private String              sWindowName           = "";
    /**
     * Keyed by each description's type character; a later HM_Auswahl property with the same type
     * replaces the earlier one.
     */
    private HashMap<Character,JasperYSReportSelectionDesc>         oSelectionMap         = new HashMap();
    private JasperReport        oCompiledReport       = null;
    //Vorschau als Liste
    private boolean             bVorschauAlsListe     = false;



    /**
     * Set as soon as reading starts, even if the directory then turns out not to exist.
     */
    private static boolean readReport=false;

    private static HashMap<String,JasperReportInfo>       oJasperReportsInfoMap = new HashMap();

    /**
     * Both the stored keys and this lookup use the upper-cased path, so the match ignores case; an
     * unknown path gives null.
     */
    public static JasperReportInfo getReportInfo(String reportPath){
      // Path uppercase speichern
      if (oJasperReportsInfoMap.containsKey(reportPath.toUpperCase())){
        return oJasperReportsInfoMap.get(reportPath.toUpperCase());
      }
      // hier wird nix mehr von geladen
      return null;
    }

    public static Iterator<JasperReportInfo> getReportsIterator(){
        return oJasperReportsInfoMap.values().iterator();
    }

    public static boolean isRead(){
        return readReport;
    }

    /**
     * Recurses into subdirectories, adding into the same static map; calling it twice for the same
     * files replaces entries under the same upper-cased path.
     */
    public static void readReportInfosAndCompile(String reportDir){
      readReport=true;
      File reportDirFile = new File(reportDir);
      if (reportDirFile.exists()){
            if (reportDirFile.isDirectory()){
              File[] childFiles = reportDirFile.listFiles();
              // listFiles returns null on an I/O error, and the null check then ends the loop
              // without reading anything.
              for (int i=0; childFiles != null && i<childFiles.length; i++){
                  if ((childFiles[i].isFile()) && (childFiles[i].getName().toUpperCase().endsWith(".JASPER")))
                  {
                      JasperReportInfo newReport = new JasperReportInfo(childFiles[i].getPath());
                      if (newReport != null){
                          if (newReport.isValid()){
                              // Only reports that loaded and have a non-empty HM_Beschreibung are
                              // stored.
                              oJasperReportsInfoMap.put(newReport.getReportPath().toUpperCase(),newReport);
                          }
                          else
                          {
                              // Ungueltige Subreports werden nicht gemeldet
                              if (!childFiles[i].getPath().toUpperCase().contains("SUB"))
                              {
                                // Rejected files whose path contains "SUB" in any case, including
                                // in a directory name, are skipped without a warning.
                                OrbLogger.logWarning("Report "+childFiles[i].getPath()+" konnte nicht geladen werden!");
                              }
                          }
                      }
                  } else if (childFiles[i].isDirectory()){
                      // Unterverzeichnisse rekursiv einlesen
                      OrbLogger.logInfo("Lese neues Reportverzeichnis: "+reportDirFile.getPath());
                      readReportInfosAndCompile(childFiles[i].getPath());
                  }
                }
              }
            } else {
              // Only a path that does not exist is logged; an existing plain file is ignored
              // without a message.
              OrbLogger.logWarning("Verzeichnis/Datei "+reportDirFile.getPath()+" existiert nicht!");
            }
        }


    /**
     * Loads a serialized compiled report for .jasper paths and compiles any other path from
     * source. A JRException is logged and shown in a modal dialog, which stops the directory scan
     * until it is closed, and leaves the report null so isValid is false.
     */
    public JasperReportInfo(String reportDefinitionPath)
    {
        try
        {
            sFileName = reportDefinitionPath;

            if (sFileName.toUpperCase().endsWith(".JASPER"))
              oCompiledReport = (JasperReport)JRLoader.loadObjectFromFile(sFileName);
            else
              oCompiledReport = JasperCompileManager.compileReport(sFileName);

            JRPropertiesMap pMap = oCompiledReport.getPropertiesMap();
            if (pMap.containsProperty(XML_ELEM_PROPERTY_TITEL))       sTitle        = pMap.getProperty(XML_ELEM_PROPERTY_TITEL);
            if (pMap.containsProperty(XML_ELEM_PROPERTY_BESCHREIBUNG))sDescription  = pMap.getProperty(XML_ELEM_PROPERTY_BESCHREIBUNG);

            // Boolean's string constructor gives true only for "true" in any case, and false for
            // any other text.
            if (pMap.containsProperty(XML_ELEM_PROPERTY_MENU))        bDirektMenuAccess = new Boolean(pMap.getProperty(XML_ELEM_PROPERTY_MENU));
            if (pMap.containsProperty(XML_ELEM_PROPERTY_FENSTER))     sWindowName   = pMap.getProperty(XML_ELEM_PROPERTY_FENSTER);

            // "Liste" in any case selects list preview; "Seite" or any other value leaves page
            // preview.
            if (pMap.containsProperty(XML_ELEM_PROPERTY_VORSCHAU)) this.bVorschauAlsListe=pMap.getProperty(XML_ELEM_PROPERTY_VORSCHAU).equalsIgnoreCase(PROP_VALUE_VORSCHAU_LISTE);

            // Reads HM_Auswahl, then HM_Auswahl1, HM_Auswahl2 and so on, stopping at the first
            // missing name; for example, HM_Auswahl2 is never read if HM_Auswahl1 is absent.
            int i=0;
            JasperYSReportSelectionDesc aSelectionDesc = null;
            String pName = XML_ELEM_PROPERTY_AUSWAHL; // first Search with the search key
            while ( pMap.containsProperty(pName) ) {
              aSelectionDesc = new JasperYSReportSelectionDesc(pMap.getProperty(pName));
              // Descriptions whose type is '?' are left out of the map.
              if (aSelectionDesc.getType() != '?') oSelectionMap.put(new Character(aSelectionDesc.getType()), aSelectionDesc);
              pName = XML_ELEM_PROPERTY_AUSWAHL+String.valueOf(++i);
            }
        }
        catch (JRException re)
        {
            re.printStackTrace();
            OrbLogger.logError("Fehler beim Einlesen einer Reportdefinition: "+reportDefinitionPath);
            OrbLogger.logError(re);
            oCompiledReport = null;
            JOptionPane.showMessageDialog(null, "Report: "+reportDefinitionPath+"\n\n"+re.toString(), "Fehler bei Erzeugung des Reports", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * The title is optional; a compiled report and a non-empty description are what make an entry
     * valid.
     */
    public boolean isValid()
    {
        if (oCompiledReport != null && sDescription.length() > 0)
            return true;

        return false;
    }

    public String getReportPath()
    {
        return sFileName;
    }

    public String getTitle()
    {
        return sTitle;
    }

    public String getDescription()
    {
        return sDescription;
    }

    public boolean useDirectMenuAccess()
    {
        return bDirektMenuAccess;
    }

    /**
     * A non-empty HM_Fenster value ties the report to the window of that name.
     */
    public boolean isReportForWindow()
    {
      if (sWindowName.length() > 0) return true;

        return false;
    }

    public String getReportWindowName()
    {
        return sWindowName;
    }

    public JasperReport getCompiledReport()
    {
        return oCompiledReport;
    }

    public boolean hasSelectionDesc(char selectionDescType)
    {
        return oSelectionMap.containsKey(new Character(selectionDescType));
    }

    /**
     * Returns null when no description of the given type was read.
     */
    public JasperYSReportSelectionDesc getSelectionDesc(char selectionDescType)
    {
        if (hasSelectionDesc(selectionDescType) )
            return oSelectionMap.get(new Character(selectionDescType));

        return null;
    }

    public boolean getVorschauAlsListe(){
      return bVorschauAlsListe;
    }
}
