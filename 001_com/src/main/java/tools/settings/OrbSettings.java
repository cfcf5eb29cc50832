package tools.settings;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;
import com.sun.org.apache.xpath.internal.XPathAPI;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tools.logging.OrbLogger;

/**
 * Zugriffsklasse für DOM-Settings
 */
public class OrbSettings {
    //Members
    private static OrbSettings orbSettingsInstance = new OrbSettings();
    /**
     * Maps each file id to the DOMParser that parsed the file; getDomDocument reads the document
     * back from that parser.
     */
    private static HashMap settingFileMap = new HashMap();
    /**
     * Id used by every overload that takes no file id; only the three-argument registerSettingFile
     * changes it.
     */
    private static String mainSettingFileId = "";
    protected static final String LOGCAT_SETTINGS = "OrbSettings";

    /**
     * Holt einen Zeiger auf das Settings System
     *
     * @return   Der Zeiger auf das Settings System
     */
    public static OrbSettings getInstance() {
        return orbSettingsInstance;
    }

    /**
     * Methode registerSettingFile
     *
     * @param settingFileId    Ein Id über den alle Zugriffe auf diese Datei laufen sollen
     * @param settingFilePath  Der relative oder absolut Pfad zur DOM-Einstellungsdatei
     * @throws SettingException  Wenn ein Fehler beim parsen der Einstellungsdatei auftritt
     */
    public static void registerSettingFile(String settingFileId, String settingFilePath)
            throws SettingException {


        com.sun.org.apache.xerces.internal.parsers.DOMParser settingParser = new com.sun.org.apache.xerces.internal.parsers.DOMParser();

        // The assertions require a non-empty id that is not yet registered and a non-empty path.
        OrbLogger.assertion((settingFileId.length() > 0) && !settingFileMap.containsKey(settingFileId),
           "OrbSettings", "Ung\u9eeetige Id f\u9ef5 eine Einstellungsdatei - " + settingFileId);

        OrbLogger.assertion(settingFilePath.length() > 0,
            "OrbSettings", "Ung\u9eeetiger(leerer) Pfad zu einer Einstellungsdatei!");

        // Parsing happens before any old entry for this id is removed, so a file that fails to
        // parse leaves an existing registration untouched. A path without a file separator counts
        // as relative and gets user.dir prepended, e.g. "app.xml" becomes user.dir + separator +
        // "app.xml", while "conf/app.xml" is passed on unchanged.
        try {
            //Externe DTDs nicht laden
            settingParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            //Externe Entities nicht auflösen
            settingParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // With these features off the parser reads no external DTD or entity, only the given
            // file.
            settingParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            //Check relativer Pfad?
            if (settingFilePath.indexOf(System.getProperty("file.separator")) == -1)
                settingFilePath = System.getProperty("user.dir") + System.getProperty("file.separator") + settingFilePath;
            //parsen der Einstellungsdatei
            settingParser.parse(settingFilePath);
            //Falls bereits ein Parser mit dieser Id vorhanden ist, wird dieser überschrieben
            if (settingFileMap.containsKey(settingFileId)) {
                //Lösche alte Einstellungen
                unregisterSettingFile(settingFileId);
            }
            //Store parser
            settingFileMap.put(settingFileId, settingParser);
        } catch (Exception e) {
            // Every failure, including one from setFeature, becomes a SettingException; its
            // message shows the path after any user.dir prefix.
            throw new SettingException("Einstellungsdatei " + settingFilePath + "\n hat ein ung\u9eeetiges Format oder wurde nicht gefunden\n[" + e.getMessage() + "]");
        }
    }

    /**
     * Registriert eine Einstellungsdatei, optional als Haupteinstellungsdatei
     *
     * @param settingFileId               Die Id der zugehörigen Settings Datei
     * @param settingFilePath             Der relative oder absolut Pfad zur DOM-Einstellungsdatei
     * @param isMainSettingFile           True, wenn es die Haupteinstellungsdatei ist
     * @throws SettingException           Wenn ein Fehler beim parsen der Einstellungsdatei auftritt
     */
    public static void registerSettingFile(String settingFileId, String settingFilePath, boolean isMainSettingFile)
            throws SettingException {
        //Registriere Settingfile
        registerSettingFile(settingFileId, settingFilePath);
        //Ist es die Haupteinstellungsdatei
        if (isMainSettingFile) {
            // Reached only after a successful registration, so a failed parse keeps the previous
            // main file.
            mainSettingFileId = settingFileId;
        }
    }

    /**
     * Löst das Mapping/Caching für eine Einstellungsdatei auf
     *
     * @param settingFileId               Die Id der zugehörigen Settings Datei
     */
    public static void unregisterSettingFile(String settingFileId) {
        // Unknown ids are ignored.
        if (settingFileMap.containsKey(settingFileId)) {
            settingFileMap.remove(settingFileId);
        } //else is bereits nicht vorhanden
    }

    /**
     * Holt das DOM-Dokument einer Einstellungsdatei
     *
     * @param settingFileId               Die Id der zugehörigen Settings Datei
     * @return                            Das DOM-Dokument oder null, wenn nicht vorhanden
     */
    public static Document getDomDocument(String settingFileId) {
        com.sun.org.apache.xerces.internal.parsers.DOMParser settingParser;
        //versuche den Parser/Datei zu laden
        settingParser = (com.sun.org.apache.xerces.internal.parsers.DOMParser) settingFileMap.get(settingFileId);
        // An unknown id yields null plus a warning, not an exception.
        if (settingParser != null) {
            return settingParser.getDocument();
        }
        OrbLogger.logWarning("Zugriff auf nicht vorhandene Einstellungsdatei[" + settingFileId + "]");
        return null;
    }

    /**
     * Holt das DOM-Dokument der Haupteinstellungsdatei
     *
     * @return   Das DOM-Dokument oder null, wenn nicht vorhanden
     */
    public static Document getDomDocument() {
        return getDomDocument(mainSettingFileId);
    }

    /**
     * Wählt eine Menge von Settings Nodes aus der Einstellungsdatei
     * anhand des XPath indentifiedExpression, die sich im
     * Settings System befindet
     *
     * @param settingFileId  Die Id der zugehörigen Settings Datei
     * @param xPathExpr      Der XPath Ausdruck zur Selektion
     * @return               Liste von Einstellungen
     */
    public static SettingNodeList selectSettingNodes(String settingFileId, String xPathExpr) {
        NodeList domNodeList;
        SettingNodeList settingNodeList;

        // An unknown id makes getDomDocument return null, and the resulting exception is caught
        // below. Callers therefore get null both for an unknown file and for an invalid XPath
        // expression, unlike SettingNode.selectSettingSubNodes, which returns an empty list.
        try {
            //extract settings root element
            Element rootElement = getDomDocument(settingFileId).getDocumentElement();
            //Select nodes from expression
            domNodeList = XPathAPI.selectNodeList(rootElement, xPathExpr);
            //instanciate the setting node from the document node
            settingNodeList = new SettingNodeList(domNodeList);
            return settingNodeList;
        } catch (Exception e) {
            OrbLogger.logError(e);
        }
        return null;
    }

    /**
     * Convinence Methode die über die Hauptkonfigdatei geht
     *
     * @param xPathExpr Der XPath Ausdruck zur Selektion
     * @return Liste von Einstellungen
     */
    public static SettingNodeList selectSettingNodes(String xPathExpr) {
        return selectSettingNodes(mainSettingFileId, xPathExpr);
    }

    /**
     * Wählt eine die Settings Node aus der Einstellungsdatei
     * anhand des XPath indentifiedExpression, die sich im
     * Settings System befindet
     *
     * @param settingFileId    Die Id der zugehörigen Settings Datei
     * @param xPathExpr        Der XPath Ausdruck zur Selektion
     * @return                 Ein einzelner SettingNode
     */
    public static SettingNode selectSingleSettingNode(String settingFileId, String xPathExpr) {
        SettingNodeList settingList = selectSettingNodes(settingFileId, xPathExpr);
        // The null check is needed because selectSettingNodes returns null on any error.
        if ((settingList != null) && (settingList.size() > 0))
            return settingList.get(0);
        else
            return null;
    }

    /**
     * Convinence Methode die über die Hauptkonfigdatei geht
     *
     * @param  xPathExpr Der XPath Ausdruck zur Selektion
     * @return    Ein einzelner SettingNode
     */
    public static SettingNode selectSingleSettingNode(String xPathExpr) {
        return selectSingleSettingNode(mainSettingFileId, xPathExpr);
    }

    /**
     * The main program for the OrbSettings class
     *
     * @param args The command line arguments
     */
    public static void main(String[] args) {
        final String TestFileId = "Test";
        final String XML_ELEM_LOGGING = "Logging";
        final String XML_ATTR_LOGFILE = "LogFile";
        final String XML_ATTR_LOGLEVEL = "LogLevel";
        final String XML_ATTR_LOGFILTER = "LogFilter";
        final String XML_ATTR_DEBUGMODE = "DebugMode";

        //set commandline paramettes
        OrbLogger.getInstance().parseParameter(args);
        OrbLogger.getInstance().setApplicationName("Settings Testanwendung");
        OrbLogger.logDebug("Setting Testprogramm gestartet...");
        // A SettingException has already been logged by its constructor, so the catch block stays
        // empty.
        try {
            //Registriere neus
            registerSettingFile(TestFileId, "C:\\Java\\Projekte\\YsHmConfig.xml", true);
            //Aktuelle Settings auffrischen
            SettingNode loggingSetting = selectSingleSettingNode(XML_ELEM_LOGGING);
            // "Logging" is evaluated relative to the root element, so it finds a Logging child of
            // the root; null leaves the logger defaults in place.
            if (loggingSetting != null) {
                OrbLogger.getInstance().setLogFileName(loggingSetting.getValue(XML_ATTR_LOGFILE, ""));
                String sLogFilter = loggingSetting.getValue(XML_ATTR_LOGFILTER, "");
                OrbLogger.getInstance().setCategoryFilter(sLogFilter);
                // A missing or non-numeric LogLevel gives 4.
                int iLogLevel = loggingSetting.getIntValue(XML_ATTR_LOGLEVEL, 4);
                OrbLogger.getInstance().setLogLevel(iLogLevel);
                // Only "true" or "false", in any case, override the default of false.
                OrbLogger.getInstance().setDebugMode(loggingSetting.getBooleanValue(XML_ATTR_DEBUGMODE, false));
            } //else -> bleibt beim Standard
            OrbLogger.logInfo("Testausgabe...");
        } catch (SettingException se) {
            //OrbLogger was hit - nicht weiter störende Ausgabe
        }
        // Exits with status 0 even when registration failed.
        System.exit(0);
    }
}
