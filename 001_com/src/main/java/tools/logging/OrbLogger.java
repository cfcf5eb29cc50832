/*
 * Process-wide logger whose static methods delegate to one instance. A String message gets the
 * user name as a prefix, and entries at ERROR or above get a stack trace. Each entry then goes to
 * a composite of file and console loggers and to the registered listeners. Active
 * CRITICAL-or-higher entries also queue a Swing dialog, and a DataSetException has its chain
 * logged. Static methods lock the class while instance setters lock the singleton, so the two use
 * different monitors.
 */
package tools.logging;

import com.borland.dx.dataset.DataSetException;
import com.borland.jb.util.ExceptionChain;
import com.alvanex.CompositeLogger;
import com.alvanex.FileLogger;
import com.alvanex.InsistentLogger;
import com.alvanex.LogEntryCategoryFilter;
import com.alvanex.LoggingConstants;
import com.alvanex.PrintStreamLogger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class OrbLogger implements LoggingConstants
{

    public static final String LOGCAT_DATABASE = "DBAccess";
    public static final String LOGCAT_GUI = "GUI";
    public static final String LOGCAT_IO = "IO";
    public static final String LOGCAT_TOOLS = "TOOLS";
    public static final String LOGCAT_EXCEPTION = "EXCEPTION";
    public static final String LOGCAT_STEP_IN = "Step-In";

    public static final int DISABLE_LOGGING = 0;

	/**
	 * Built during class loading, so the file and console loggers exist before any static log
	 * call.
	 */
	private static final OrbLogger singleton = new OrbLogger();

	public static final synchronized OrbLogger getInstance() {
		return singleton;
	}
	
	public static final synchronized void log(int level, Object msg) {
		log(level, null, msg);
	}
	
	/**
	 * Steps run in a fixed order: prefix, internal loggers, dialog, listeners, exception chain.
	 * Exceptions from the internal loggers are swallowed, but an exception from a listener reaches
	 * the caller. Listeners get the prefixed message without a stack trace, and the dialog shows
	 * the original message.
	 */
	public static final synchronized void log(int iLevel, Object oCategory, Object oMessage) {
		
		final Object originalMessage = oMessage;
		
		try {
			
			// The "[user] -- " prefix is added only to String messages and only after setUserName
			// has set a non-empty name.
			if (oMessage instanceof String && getInstance().sUserName.length() > 0) {
				oMessage = "[" + getInstance().sUserName + "] -- " + oMessage;
			}
			
			// errors and above get the current stack trace appended
			if (iLevel >= ERROR) {
				getInstance().internalLogger.log(iLevel, oCategory, appendStackTrace(oMessage));
			} else {
				getInstance().internalLogger.log(iLevel, oCategory, oMessage);
			}
			
		} catch (Exception ex) {
		}

		// invokeLater hands the dialog to the Swing event thread and returns at once, so logging
		// does not wait for the user.
		if (getInstance().isActive() && iLevel >= CRITICAL) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					JOptionPane.showMessageDialog(null, originalMessage, "Debug Message", JOptionPane.ERROR_MESSAGE);
				}
			});
		}
		
		getInstance().writeToAllExternalListener(iLevel, oCategory, oMessage);
		
		// Each chained exception's message goes through log again, so it also reaches listeners
		// and gets a stack trace at ERROR or above.
		if (originalMessage instanceof DataSetException) {
			getInstance().logExceptionChain(iLevel, oCategory, ((DataSetException)originalMessage).getExceptionChain());
		}
	}

	private void logExceptionChain(int iLevel, Object oCategory, ExceptionChain exceptionChainToLog) {
		while (exceptionChainToLog != null) {
			log(iLevel, oCategory, exceptionChainToLog.getException().getMessage());
			exceptionChainToLog = exceptionChainToLog.getNext();
		}
	}
	
	/**
	 * Iterates the live list, so a listener must not add or remove listeners from inside
	 * writeLogEntry.
	 */
	private synchronized void writeToAllExternalListener(int iLevel, Object oCategory, Object oMessage) {

		Iterator writeListenerIterator = writeLogEntryListenerList.iterator();
		while (writeListenerIterator.hasNext()) {
			IWriteLogEntryListener aWriteLogEntryListener = (IWriteLogEntryListener)writeListenerIterator.next();
			aWriteLogEntryListener.writeLogEntry(iLevel, oCategory, oMessage);
		}
		
	}
	
	public static final synchronized void logDebug(Object oMessage) {
		logDebug(null, oMessage);
	}
	
	public static final synchronized void logDebug(Object oCategory, Object oMessage) {
		log(DEBUG, oCategory, oMessage);
	}
	
	public static final synchronized void logInfo(Object oMessage) {
		logInfo(null, oMessage);
	}
	
	public static final synchronized void logInfo(Object oCategory, Object oMessage) {
		log(INFO, oCategory, oMessage);
	}
	
	public static final synchronized void logStatus(Object oMessage) {
		logStatus(null, oMessage);
	}
	
	public static final synchronized void logStatus(Object oCategory, Object oMessage) {
		log(STATUS, oCategory, oMessage);
	}
	
	public static final synchronized void logWarning(Object oMessage) {
		logWarning(null, oMessage);
	}
	
	public static final synchronized void logWarning(Object oCategory, Object oMessage) {
		log(WARNING, oCategory, oMessage);
	}
	
	public static final synchronized void logError(Object oMessage) {
		logError(null, oMessage);
	}
	
	public static final synchronized void logError(Object oCategory, Object oMessage) {
		log(ERROR, oCategory, oMessage);
	}
	
	public static final synchronized void logCritical(Object oMessage) {
		logCritical(null, oMessage);
	}
	
	public static final synchronized void logCritical(Object oCategory, Object oMessage) {
		log(CRITICAL, oCategory, oMessage);
	}
	
	public static final synchronized void logFatal(Object oMessage) {
		logFatal(null, oMessage);
	}
	
	public static final synchronized void logFatal(Object oCategory, Object oMessage) {
		log(FATAL, oCategory, oMessage);
	}
	
	public static final synchronized void assertion(boolean condition, Object oMessage) {
		assertion(condition, null, oMessage);
	}

	/**
	 * A failed check logs at CRITICAL, so an active logger also shows a dialog. Other objects pass
	 * unchanged, so a DataSetException still has its chain logged. preCondition and postCondition
	 * below work the same way with their own prefixes.
	 */
	public static final synchronized void assertion(boolean condition, Object oCategory, Object oMessage) {
		if (!condition) {
			if (oMessage instanceof String) {
				logCritical(oCategory, "Assert Error: " + (String)oMessage);
			} else {
				logCritical(oCategory, oMessage);
			}
		}
	}

	
	public static final synchronized void preCondition(boolean condition, Object oMessage) {
		preCondition(condition, null, oMessage);
	}
	
	public static final synchronized void preCondition(boolean condition, Object oCategory, Object oMessage) {
		if (!condition) {
			if (oMessage instanceof String) {
				logCritical(oCategory, "PreCondition Error: " + (String)oMessage);
			} else {
				logCritical(oCategory, oMessage);
			}
		}
	}
	
	public static final synchronized void postCondition(boolean condition, Object oMessage) {
		postCondition(condition, null, oMessage);
	}	

	public static final synchronized void postCondition(boolean condition, Object oCategory, Object oMessage) {
		if (!condition) {
			if (oMessage instanceof String) {
				logCritical(oCategory, "PostCondition Error: " + (String)oMessage);
			} else {
				logCritical(oCategory, oMessage);
			}
		}
	}

	
	/**
	 * The new Throwable captures the current call stack, so the trace begins at appendStackTrace
	 * and log rather than where an exception was thrown. An Exception contributes its getMessage
	 * text ("null" when absent) plus that current trace. Any other object yields only toString. A
	 * null message throws NullPointerException, which log swallows, so the entry skips the
	 * internal loggers but still reaches listeners.
	 */
	private static final String appendStackTrace(Object oMessage) {
		
		Throwable t = new Throwable();

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(os);
		t.printStackTrace(ps);
		if (oMessage instanceof String) {
			return new String((String)oMessage + System.getProperty("line.separator") + os.toString());
		} else if (oMessage instanceof Exception) {
			String logMessage = String.valueOf(((Exception)oMessage).getMessage());
			logMessage += System.getProperty("line.separator") + os.toString(); 
			
			return logMessage;
		} else {
			return new String(oMessage.toString());
		}
	}
	


	
	private final String CONSOLE_LOGGER_NAME = "CONSOLE";
	private final String FILE_LOGGER_NAME = "FILE";
	
	/**
	 * Default threshold set by the constructor; a LOGLEVEL argument replaces it.
	 */
	private final int STD_LOG_LEVEL = 4;

	private final String STD_LOG_FILENAME = "OrbisApp.LOG";

	int iLogLevel = STD_LOG_LEVEL;
	
	boolean bDebugMode = false;

	/**
	 * Holds the file logger under FILE, wrapped in an InsistentLogger, and the console logger
	 * under CONSOLE; the setters address them by these names.
	 */
	CompositeLogger internalLogger = new CompositeLogger();
	
	FileLogger stdFileLogger = null;

	/**
	 * Raw list of listeners: a listener added twice receives each entry twice, and one remove
	 * drops only its first occurrence.
	 */
	LinkedList writeLogEntryListenerList = new LinkedList();
	
	String sUserName = "";

	/**
	 * If the file logger cannot be created, FILE is never registered. The console starts disabled
	 * because bDebugMode is false.
	 */
	private OrbLogger() {
		
		try {
			String sLogFileName = System.getProperty("user.dir") + System.getProperty("file.separator") + STD_LOG_FILENAME;
			stdFileLogger = new FileLogger(sLogFileName);
			internalLogger.addLogger(FILE_LOGGER_NAME, new InsistentLogger(stdFileLogger, 1000, 1));
		} catch (Exception ex) {
		}
		
		internalLogger.addLogger(CONSOLE_LOGGER_NAME, PrintStreamLogger.newConsoleLogger());
		
		setLogLevel(STD_LOG_LEVEL);

		setDebugMode(bDebugMode);
	}

	/**
	 * Does nothing when FILE was never registered. An empty name, or a rename that fails, disables
	 * file output instead of throwing.
	 */
	public synchronized void setLogFileName(String sNewFileName) {
		
		if (internalLogger.getLogger(FILE_LOGGER_NAME) == null) {
			return;
		}
		
		if (sNewFileName.length() > 0) {
			try {
				stdFileLogger.setFileName(sNewFileName);
				stdFileLogger.setEnabled(true);
				internalLogger.getLogger(FILE_LOGGER_NAME).setEnabled(true);
			} catch (Exception ex) {
				internalLogger.getLogger(FILE_LOGGER_NAME).setEnabled(false);
			}
		} else {
			internalLogger.getLogger(FILE_LOGGER_NAME).setEnabled(false);
		}

	}

	/**
	 * A blank filter keeps the current filter. Otherwise a new filter holding just this one
	 * untrimmed category replaces it.
	 */
	public synchronized void setCategoryFilter(String sCategoryFilter) {
		
		if (sCategoryFilter.trim().length() > 0) {
			LogEntryCategoryFilter catFilter = new LogEntryCategoryFilter();
			catFilter.addCategory(sCategoryFilter);
			internalLogger.setFilter(catFilter);
		}
	}

	public synchronized void setDebugMode(boolean bNewDebugMode) {
		bDebugMode = bNewDebugMode;
		internalLogger.getLogger(CONSOLE_LOGGER_NAME).setEnabled(bNewDebugMode);
	}
	
	public synchronized boolean isActive() {
		if (iLogLevel >= DEBUG && iLogLevel <= FATAL) {
			return true;
		} else {
			return false;
		}

	}
	
	/**
	 * An out-of-range level disables the whole composite without changing its threshold; an
	 * in-range level enables it and becomes the threshold.
	 */
	public synchronized void setLogLevel(int iNewLogLevel) {
		
		iLogLevel = iNewLogLevel;
		
		if (isActive()) {
			internalLogger.setEnabled(true);
			internalLogger.setSeverityThreshold(iNewLogLevel);
		} else {
			internalLogger.setEnabled(false);
		}
		
	}

	public synchronized int getLogLevel() {
		return iLogLevel;
	}
	
	public synchronized void setApplicationName(String sNewApplicationName) {
		internalLogger.setApplication(sNewApplicationName);
	}
	
	/**
	 * Each key is matched case-insensitively at the start of a trimmed argument, the first match
	 * wins, and the value keeps its case. Example: "loglevel=3" passes 3 to setLogLevel; a
	 * non-numeric level throws NumberFormatException.
	 */
	public synchronized void parseParameter(String parameter[]) {
	
		final String LOGFILE = "LOGFILE=";
		final String LOGLEVEL = "LOGLEVEL=";
		final String LOGFILTER = "LOGFILTER=";
		final String DEBUG = "DEBUG";

		String sParameter = "";
		
		sParameter = findInArray(LOGFILE, parameter); 
		if (sParameter.length() > 0) {
			setLogFileName(getParameterValue(sParameter));
		}

		sParameter = findInArray(LOGLEVEL, parameter); 
		if (sParameter.length() > 0) {
			setLogLevel(Integer.valueOf(getParameterValue(sParameter)).intValue());
		}

		sParameter = findInArray(LOGFILTER, parameter); 
		if (sParameter.length() > 0) {
			setCategoryFilter(getParameterValue(sParameter));
		}
		
		// Only a bare DEBUG in any case matches, because the found argument must be exactly five
		// characters long. "DEBUG=1" is rejected, and an earlier "DEBUGX" hides a later "DEBUG".
		if (findInArray(DEBUG, parameter).length() == DEBUG.length()) {
			setDebugMode(true);
		}
		
	}
	
	/**
	 * With quotes, the value is the text between the first and last quote, so LOGFILE="my log.txt"
	 * gives my log.txt. Otherwise it is whatever follows the first '=', and text with no '=' comes
	 * back whole.
	 */
	private String getParameterValue(String parameter) {
		
		int firstIndex = parameter.indexOf('\"');
		int lastIndex = parameter.lastIndexOf('\"');
		
		if (firstIndex == -1) {
			firstIndex = parameter.indexOf("=");

			if (firstIndex == -1) {
				return parameter;  
			}
			
			return parameter.substring(firstIndex + 1);
			
		} else {
			// no closing quote: take the rest of the parameter
			if (lastIndex == firstIndex) {
				lastIndex = parameter.length();
			}
			
			return parameter.substring(firstIndex + 1, lastIndex);
		}
	}

	/**
	 * Only the array entry is upper-cased, so stringToFind must already be upper case; "" means
	 * not found.
	 */
	private String findInArray(String stringToFind, String[] arrayToSearch) {
		
		for (int i = 0; i < arrayToSearch.length; i++) {
			
			if (arrayToSearch[i].trim().toUpperCase().startsWith(stringToFind)) {
				return arrayToSearch[i].trim();
			}
		}
		
		return "";
	}
	
	
	public synchronized void addWriteLogEntryListener(IWriteLogEntryListener externalWriteLogEntryListener) {
		writeLogEntryListenerList.add(externalWriteLogEntryListener);
	}

	public synchronized void removeWriteLogEntryListener(IWriteLogEntryListener externalWriteLogEntryListener) {
		writeLogEntryListenerList.remove(externalWriteLogEntryListener);
	}
	
	public synchronized void setUserName(String newUserName) {
		sUserName = newUserName;
	}
	
	/**
	 * Demo entry point that logs sample entries, with the failed checks logged at CRITICAL;
	 * System.exit may end the JVM before their queued dialogs appear.
	 */
	public static void main(String[] args) {
		
		getInstance().parseParameter(args);
		
		getInstance().setApplicationName("Logging Testanwendung");
		OrbLogger.log(DEBUG, LOGCAT_TOOLS, "Eine Debug Message");
		OrbLogger.logDebug(LOGCAT_TOOLS, "Noch eine Debug Message");
		OrbLogger.logError("Dies ist ein Beispiel f\u9ef5 eine Fehlermeldung");
		OrbLogger.preCondition(false, "Eins ist doch nicht null!!!!");
		OrbLogger.assertion(false, "Das kann doch nicht sein...");
		
		System.exit(0);
	}

}
