/*
 * Formats an entry as its bare message, dropping all other fields.
 */
package com.alvanex;

/**
 * 仅仅紧当作字符串来使用(message).
 */
public class LogEntryMessageOnlyFormatter extends LogEntryFormatter {

public LogEntryMessageOnlyFormatter() {
	super();
}
public String asString(LogEntry aLogEntry) {
    return aLogEntry.getMessage();
}
}
