package Import;

public class Table {
	/**
	 * Request_READ writes QUEUE, REQUEUE, READING, OK and CHK as literals, so those values must
	 * stay equal to these constants.
	 */
	public static final String FIO_STATUS_AUTO       = "AUTO";       // neu angekommen

	public static final String FIO_STATUS_READING    = "READING";    // in Bearbeitung
	public static final String FIO_STATUS_OK         = "OK";         // erfolgreich verarbeitet
	public static final String FIO_STATUS_DONE       = "DONE";       // * TODO was macht man mit diesem Status???
	public static final String FIO_STATUS_CHK        = "CHK";        // morphed in "Bitte prüfen"
	public static final String FIO_STATUS_QUEUE      = "QUEUE";      // in Warteschlange eingereiht
	public static final String FIO_STATUS_REQUEUE    = "REQUEUE";     // in Warteschlange eingereiht

	public static final String FIO_STATUS_SKIP       = "SKIP";       // * TODO was macht man mit diesem Status???
	
}
