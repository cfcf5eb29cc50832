package tools.settings;

import tools.logging.OrbLogger;

/**
 * Fehlerklasse für Settingprobleme
 */
public class SettingException extends Exception {
    /**
     * Constructor for the SettingException object
     *
     * @param messageText  Der Fehlertext
     */
    public SettingException(String messageText) {
        super(messageText);
        // Logs at critical level as soon as it is constructed, whether or not it is caught.
        OrbLogger.logCritical("EXCEPTION", messageText);
    }

}
