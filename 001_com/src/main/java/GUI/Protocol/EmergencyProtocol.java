package GUI.Protocol;

import java.io.File;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import tools.logging.IWriteLogEntryListener;

/**
 * Protokoll für schwere Fehler kanalisieren und in einer Swing-Listbox anzeigen
 * falls dies verlangt wird.
 */
public class EmergencyProtocol implements IWriteLogEntryListener
{

  /**
   * Einträge für die Schwere der Meldung. Werden mit <Code>severity - 1</Code>
   * für den Index der Severity-Konstanten verwendet
   */
  private String[] severities = { "debug", "info", "status", "warning", "error",
    "critical", "fatal" };

  /**
   * DateFormat zum Standard-Formatieren der Timestamp-Angaben
   */
  private DateFormat stdDateFormat =
    DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

  /**
   * Liste der eingetragenen Meldungen.
   */
  private ArrayList entryList = null;

  /**
   * enthält den Index für den nächsten Eintrag
   */
  private int nextEntryIndex = 0;

  /**
   * enthält die Anzahl der Einträge
   */
  private int entryListSize = 0;

  /**
   * Gibt an, ob sich seit dem letzten Holen des Logs wieder etwas getan hat.
   */
  private boolean hasChanged = true;

  /**
   * Konstruktor legt eine Emergency-Liste mit entsprechender Anzahl von
   * Einträgen an.
   * 
   * @param protocolSize
   *          gibt die Anzahl der Protokolleinträge an.
   */
  public EmergencyProtocol(int protocolSize)
  {
    // protocolSize is the ring capacity. Once it is reached, each new entry overwrites the oldest.
    // A negative value makes the ArrayList constructor throw.
    entryListSize = protocolSize;
    entryList = new ArrayList(entryListSize);
  }

  /**
   * Gibt an, ob seit dem letzten Holen des Logs wieder seit dem letzten Holen
   * des Logs neue Einträge gewschrieben wurden.
   * 
   * @return <Code>true</Code> falls neue Einträge vorhanden sind, sonst
   *         <Code>false</Code>
   */
  public synchronized boolean isStillAlive()
  {
    // The flag is cleared on read, so it reports true only once per batch of writes. It starts
    // true, so the first call reports activity even before any entry exists.
    if (hasChanged)
    {
      hasChanged = false;
      return true;
    }
    else
      return false;
  }

  /**
   * implementiert das Interface IWriteLogEntryListener
   * 
   * @see tools.logging.IWriteLogEntryListener#writeLogEntry(int,
   *      java.lang.Object, java.lang.Object)
   */
  public synchronized void writeLogEntry(int severity, Object category,
    Object message)
  {
    // list not yet full -> append, otherwise replace the oldest entry
    if (nextEntryIndex >= entryList.size())
      entryList.add(getFormattedEntry(severity, category, message));
    else
      entryList.set(nextEntryIndex,
        getFormattedEntry(severity, category, message));
    // calculate index where to store the next entry
    if (++nextEntryIndex >= entryListSize)
      nextEntryIndex = 0;
    // Set after the entry is stored and under the same lock, so a reader that sees it also sees
    // the new entry.
    hasChanged = true;
  }

  /**
   * bildet einen Protokolleintrag aus den Übergebenen Daten.
   * 
   * @param severity
   *          the severity of the message
   * @param category
   *          the category of the message
   * @param message
   *          Message to log
   */
  private String getFormattedEntry(int severity, Object category, Object message)
  {
    // severity must lie in 1 to 7, and any other value throws ArrayIndexOutOfBoundsException.
    // category is not written, and a null message throws.
    return stdDateFormat.format(new Date()) + " -- " + "<"
      + severities[severity - 1] + "> -- " + message.toString();
  }

  /**
   * Methode füllt die übergebene Listbox mit den Einträgen des
   * Emergency-Protokolls.
   * 
   * @param listboxToFill
   *          gibt die zu füllende Listbox an.
   */
  public synchronized void fillListBox(JList listboxToFill)
  {
    DefaultListModel newListModel = new DefaultListModel();
    // Once the ring is full, nextEntryIndex points at the oldest entry, so reading from it to the
    // end and then from 0 gives oldest-first order. Example: capacity 3 after four writes holds
    // [d, b, c] with index 1, giving b, c, d. Before the ring fills, the index equals the size and
    // the first loop is empty.
    for (int i = nextEntryIndex; i < entryList.size(); i++)
    {
      newListModel.addElement(entryList.get(i));
    }
    for (int i = 0; i < nextEntryIndex; i++)
    {
      newListModel.addElement(entryList.get(i));
    }
    listboxToFill.setModel(newListModel);
  }

  /**
   * Methode speichert die Daten dieses Protokolls in der gewünschten Datei. Ist
   * diese Datei nicht älter als 24 Stunden werden die Daten angehängt.
   * 
   * @param fileName
   *          ist der Name der Emergency-Datei
   */
  public synchronized void saveToFile(String fileName)
  {
    String lineSeparator = System.getProperty("line.separator");
    long millisOfDay = 86400000L;
    boolean appendFile = true;

    // nur anhängen, wenn die Datei existiert und jünger als ein Tag ist
    File emergencyFile = new File(fileName);
    // 86400000 ms is 24 hours. An older or missing file is overwritten or created.
    appendFile = emergencyFile.exists()
      && System.currentTimeMillis() - emergencyFile.lastModified() < millisOfDay;
    emergencyFile = null;

    FileWriter fileWriter = null;
    try
    {
      fileWriter = new FileWriter(fileName, appendFile);
      for (int i = nextEntryIndex; i < entryList.size(); i++)
      {
        fileWriter.write(entryList.get(i).toString() + lineSeparator);
      }
      for (int i = 0; i < nextEntryIndex; i++)
      {
        fileWriter.write(entryList.get(i).toString() + lineSeparator);
      }
      fileWriter.close();
    }
    catch (Exception e)
    {

    }
    finally
    {
      if (fileWriter != null)
      {
        try
        {
          fileWriter.close();
        }
        catch (Exception e)
        {
        }
      }
    }
  }
}
