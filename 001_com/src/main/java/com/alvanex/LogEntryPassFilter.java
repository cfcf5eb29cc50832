/*
 * Lets every entry through, so only the severity threshold applies.
 */
package com.alvanex;

/**
 * 这个类只是纯粹的允许log操作对log entry进行.
 */
public class LogEntryPassFilter extends LogEntryFilter {

public LogEntryPassFilter() {
	super();
}
protected boolean canPass(LogEntry aLogEntry) {
    return true;
}
}
