package GUI.Protocol;

/**
 * Die Klasse implementiert einen Thread, der das Emergency-Log in eine Datei
 * schreibt, falls seit dem letzten Durchlauf des Threads keine neuen Einträge
 * gemacht wurden und noch keine Auslagerung stattgefunden hat
 */
public class EmergencyWriterThread implements Runnable {
    /**
     * 150000 ms, that is 150 seconds between checks.
     */
    private static final long THREAD_SLEEP_INTERVAL = 150000L;

    /**
     * enthält das aktuelle EmergencyProtocol
     */
    private EmergencyProtocol emergencyProtocol;

    /**
     * enthält den Namen der Datei, in die das Protokoll gespeichert werden soll.
     */
    private String emergencyFileName = "";

    /**
     * gibt an, ob das Protokoll schon mal gespeichert wurde.
     */
    private boolean protocolIsSaved = false;

    /**
     * Konstruktor der Klasse erzeugt den EmergencyWriterThread und setzt die
     * Referenz auf das Protokoll
     * 
     * @param theEmergencyProtocol
     *          enthält die Referenz auf das zuspeichernde Emergency-Protokoll
     * @param theEmergencyFileName
     *          enthält den Namen der Emergencylog-Datei, in die
     *          <Code>theEmergencyProtocol</Code> abgespeichert werden soll
     */
    public EmergencyWriterThread(EmergencyProtocol theEmergencyProtocol, String theEmergencyFileName) {
        emergencyProtocol = theEmergencyProtocol;
        emergencyFileName = theEmergencyFileName;
    }

    /**
     * Methode implementiert das Interface Runnable
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Saves once per quiet period. After an interval with no new entries the file is written
        // once, and any later entry resets protocolIsSaved so the next quiet interval saves again.
        // isStillAlive clears its flag, so each check covers only the previous interval.
        while (!Thread.interrupted()) {
            try {
                // 150 Sekunden warten
                Thread.sleep(THREAD_SLEEP_INTERVAL);
                // seit dem letzten Ausführen des Threads keine neuen Einträge
                if (!emergencyProtocol.isStillAlive()) {
                    // wurde die Speicherung schon ausgeführt?
                    if (!protocolIsSaved) {
                        emergencyProtocol.saveToFile(emergencyFileName);
                        protocolIsSaved = true;
                    }
                } // neue Einträge
                else
                    protocolIsSaved = false;

            } catch (InterruptedException e) {
                // Thread.interrupted cleared the flag, so it is set again to end the loop at the
                // next check.
                Thread.currentThread().interrupt();
            }
        }
    }
}
