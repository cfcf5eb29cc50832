/*
 * Callback that OrbLogger invokes for each logged entry with its severity, category and message.
 */
package tools.logging;

public interface IWriteLogEntryListener {
	public void writeLogEntry(int severity, Object category, Object message);
}
