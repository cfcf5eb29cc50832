/*
 * Holds process-wide static settings, the shared message channel and a lazily built database
 * connection. init registers the config file, applies its logging section and logs environment
 * facts. It then installs msgSrv as Msg.channel, stamps the time parts of the log file name, reads
 * the "Allgemein" section and optionally starts Schedule. Field initialisers act as defaults until
 * init runs, and many also serve as fallbacks when a config attribute is absent.
 */
package Import;

import Datenbank.DatabaseConnect;

import com.util.Msg;
import com.util.MsgChannel;

import java.text.SimpleDateFormat;
import java.util.Date;

import tools.logging.OrbLogger;
import tools.settings.OrbSettings;
import tools.settings.SettingNode;

import universal.public_funktion;

public class GdtGlobal {

	public static String version = "V001";

	public static String Modul_NAME = "Ex-Modul";

	private static String srvLogDir = "";
	public static String srvOutDir = "";
	private static String srvDbUrl = "";

	public static String MAIN_CONFIG_FILE  = "ExAppSrv.xml";
	public static String LOG_FILE_APP_NAME = "ExAppSrv RV";

	
	static final String XML_ELEM_LOGGING        = "Protokoll";
	
	static final String XML_ATTR_LOGFILE        = "Dateiname";
	static final String XML_ATTR_LOGLEVEL       = "Level";
	static final String XML_ATTR_LOGFILTER      = "Filter";
	static final String XML_ATTR_DEBUGMODE      = "Debug";
	

	private static DatabaseConnect databaseConnect = null;
	private static String DatenbankName = "";

	public static String cltLogDir = ".";
	public static String srvAutoInDir = ".";
	public static String srvArchDir = ".";
	private static String logDay = "";
	private static String logMinute = "";
	private static String logSecond = "";
	
	private static String preTitle = "";
	
	public static boolean logSql = true;

	public static MsgChannel msgSrv = null;

    public static boolean isAppServer     = true; 
    public static boolean isQueueServer   = true;
    public static boolean developAppSrv   = false;
    public static boolean autoRead        = true;
    public static boolean autoADRO_PD     = false;
    public static boolean autoshutdown    = false;
    public static boolean EMF_path        = true;
    public static boolean ABSENDER_TEST   = false;
    
    public static String EMF_TLN_ID     = "";
    public static int ioCheckSec        = 60;
    public static int queueSec          = 60;
    public static int autoIoOutSec      = 300;
    public static String autoIoOuttimes = "";
    public static String shutdowntime   = "06:50-07:00";
    public static int queueRemoveDays   = 14;
    public static int ImportRemoveDays  = 365;
    public static String night          ="21:00-04:10";
    public static String weekend        ="FR.20:00-MO.04:00";
    public static String mc_tlnAbgl_time=null;
    
    public static String PORT_XMLRCP    ="8090";
	
    /**
     * Built on first call from the "Datenbank" config node and reused afterwards. For a URL of the
     * form "...@H:P..." DatenbankName becomes H; srvDbUrl is the text after "//" up to the next
     * ':'.
     */
    public static DatabaseConnect getDatabaseConnect() {

        if(databaseConnect == null) {

            String XML_ELEM_DATENBANK      = "Datenbank";
        	String XML_ATTR_CONNECTION_URL = "ConnectionUrl";
        	String XML_ATTR_USERNAME       = "UserName";
        	String XML_ATTR_PASSWORD       = "Password";
    	    String XML_ATTR_DRIVERNAME     = "DriverName";

            SettingNode dbConnectDescNode = OrbSettings.selectSingleSettingNode(XML_ELEM_DATENBANK);

            String DriverName    = dbConnectDescNode.getValue(XML_ATTR_DRIVERNAME);
            String ConnectionUrl = dbConnectDescNode.getValue(XML_ATTR_CONNECTION_URL);
            // Requires a ':' after the '@'; without one, the second substring throws.
            DatenbankName = ConnectionUrl.substring(ConnectionUrl.indexOf('@')+1);
            DatenbankName = DatenbankName.substring(0,DatenbankName.indexOf(':'));
            
            String Password      = dbConnectDescNode.getValue(XML_ATTR_PASSWORD);
            String Username      = dbConnectDescNode.getValue(XML_ATTR_USERNAME);
            databaseConnect = new DatabaseConnect(ConnectionUrl, Username, Password, DriverName);
        	// If "//" is absent, indexOf gives -1, so the text starts at the second character.
        	srvDbUrl = ConnectionUrl.substring(ConnectionUrl.indexOf("//")+2);
        	srvDbUrl = srvDbUrl.indexOf(":") < 0 ? srvDbUrl : srvDbUrl.substring(0,srvDbUrl.indexOf(":"));
        	
        }
        return databaseConnect;
    }
	

	/**
	 * Does nothing when the logging section is missing. A non-blank file name is resolved against
	 * the installation path, while a blank one is passed on as is; the level defaults to 4 and
	 * debug mode to false.
	 */
	private static void setLoggingSettingsFromConfigFile() {
		
		SettingNode loggingSetting = OrbSettings.selectSingleSettingNode(GdtGlobal.XML_ELEM_LOGGING);

		if (loggingSetting != null) {

			String logFilePath = loggingSetting.getValue(GdtGlobal.XML_ATTR_LOGFILE,"");

			if (logFilePath.trim().length() > 0) {
				logFilePath = public_funktion.appendPathToInstallationPath(logFilePath);
			}

			OrbLogger.getInstance().setLogFileName(logFilePath);
			OrbLogger.getInstance().setCategoryFilter(loggingSetting.getValue(GdtGlobal.XML_ATTR_LOGFILTER, ""));
			OrbLogger.getInstance().setLogLevel(loggingSetting.getIntValue(GdtGlobal.XML_ATTR_LOGLEVEL, 4));
			OrbLogger.getInstance().setDebugMode(loggingSetting.getBooleanValue(GdtGlobal.XML_ATTR_DEBUGMODE, false));

			OrbLogger.logInfo("GUI", new StringBuilder().append("Protokolldatei: ").append(logFilePath).toString());
			
		}
	}

	/**
	 * Any exception is printed and logged but not rethrown, so the caller continues with whatever
	 * settings were read before the failure.
	 */
	public static void init(boolean startSchedule) {
		try {
			
			public_funktion.registerConfigFile(MAIN_CONFIG_FILE);

			setLoggingSettingsFromConfigFile();
			
			OrbLogger.getInstance().setApplicationName(LOG_FILE_APP_NAME);

			OrbLogger.logInfo(new StringBuilder().append("Programmverzeichnis: ").append(System.getProperty("user.dir")).toString());
			OrbLogger.logInfo(new StringBuilder().append("Java-Version       : ").append(System.getProperty("java.version")).toString());
			OrbLogger.logInfo(new StringBuilder().append("Java-Runtime-Pfad  : ").append(System.getProperty("java.home")).toString());
			OrbLogger.logInfo(new StringBuilder().append("Anwender           : ").append(System.getProperty("user.name")).toString());
			
			// A channel that already exists is kept, so calling init again does not replace it.
			if (msgSrv == null) {
				msgSrv = new MsgChannel();
			} 
			Msg.channel = msgSrv;

			// These three parts form the log file name, ExLog_<yyyyMMdd>_<HHmm><ss>.log, in
			// initGdtAppSrv.
			logDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
			logMinute = new StringBuilder().append("_").append(new SimpleDateFormat("HHmm").format(new Date())).toString();
			logSecond = new StringBuilder().append(new SimpleDateFormat("ss").format(new Date())).toString();

			initGdtAppSrv(startSchedule);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			OrbLogger.logError(exception);
		}
	}
	/**
	 * Most defaults are the fields' current values, so a missing attribute keeps the earlier
	 * value. autoRead defaults to false here, although its field starts as true, and the interval
	 * and day counts fall back to fixed numbers.
	 */
	private static void initGdtAppSrv(boolean startSchedule) throws Exception {

		SettingNode AllgemeinNode = OrbSettings.selectSingleSettingNode("Allgemein");

		preTitle              = AllgemeinNode.getValue("preTitle");
		isAppServer           = AllgemeinNode.getBooleanValue("isAppServer",true);
		PORT_XMLRCP           = AllgemeinNode.getValue("PORT",PORT_XMLRCP);
		isQueueServer         = AllgemeinNode.getBooleanValue("isQueueServer",true);
		developAppSrv         = AllgemeinNode.getBooleanValue("develop",false);
		autoRead              = AllgemeinNode.getBooleanValue("autoRead",false);
		autoADRO_PD           = AllgemeinNode.getBooleanValue("autoADRO_PD",false);
		autoshutdown          = AllgemeinNode.getBooleanValue("autoshutdown",false);
		autoIoOutSec          = AllgemeinNode.getIntValue("autoIoOutSec",autoIoOutSec);
		autoIoOuttimes        = AllgemeinNode.getValue("autoIoOuttimes","");
		shutdowntime          = AllgemeinNode.getValue("shutdowntime",shutdowntime);
		ioCheckSec            = AllgemeinNode.getIntValue("ioCheckSec",60);
		queueSec              = AllgemeinNode.getIntValue("queueSec",60);
		queueRemoveDays       = AllgemeinNode.getIntValue("queueRemoveDays",14);
		ImportRemoveDays       = AllgemeinNode.getIntValue("ImportRemoveDays",365);
		srvLogDir             = AllgemeinNode.getValue("logdir",srvLogDir);
		srvAutoInDir          = AllgemeinNode.getValue("srvAutoInDir",srvAutoInDir);
		srvArchDir            = AllgemeinNode.getValue("srvArchDir",srvArchDir);
		srvOutDir             = AllgemeinNode.getValue("outdir",srvOutDir);
		EMF_TLN_ID            = AllgemeinNode.getValue("TLN_ID",EMF_TLN_ID);
		EMF_path              = AllgemeinNode.getBooleanValue("EMF_path",EMF_path);
		ABSENDER_TEST         = AllgemeinNode.getBooleanValue("ABSENDER_TEST",ABSENDER_TEST);
		
		mc_tlnAbgl_time       = AllgemeinNode.getValue("mc_tlnAbgl_time");
		night                 = AllgemeinNode.getValue("night",night);
		weekend               = AllgemeinNode.getValue("weekend",weekend);

		// Must follow the read of srvLogDir so the log file lands in the configured directory.
		String logFile = new StringBuilder().append(srvLogDir).append("/ExLog_").append(logDay).append(logMinute).append(logSecond).append(".log").toString();
		msgSrv.getTee().add(logFile, true);
		msgSrv.head(new StringBuilder().append(Modul_NAME).append("  (版本号 ").append(version).append(")").toString());
		
		// The schedule starts last, after every setting it may read has been loaded.
		if (startSchedule) {
			Schedule.startUpSrv();
		}
	}

	
	
	/**
	 * Per-action log file in the log directory, for example "<logdir>\IMPORT.log" for action
	 * "IMPORT".
	 */
	public static String getActionLogFilePath(String action) {
		return new StringBuilder().append(srvLogDir).append("\\").append(action).append(".log").toString();
	}

	public static String getPreTitle() {
		return preTitle;
	}

	public static String getSrvDbUrl() {
		return srvDbUrl;
	}
};
