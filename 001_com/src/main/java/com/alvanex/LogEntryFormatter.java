/*
 * Base for turning a log entry into text. Subclasses supply asString, and dateString renders the
 * entry's date with a replaceable short-date, medium-time format.
 */
package com.alvanex;

import java.text.DateFormat;

/**
 * 这个类分析一个log entry的内容并且返回恰当的字符串来代表这个log entry.
 *
 * @see LogEntry
 */
public abstract class LogEntryFormatter {
    
    /**
     * 将日期格式化为字符串的对象.
     */
    private DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);

public abstract String asString(LogEntry aLogEntry);
protected String dateString(LogEntry aLogEntry) {
    return getDateFormat().format(aLogEntry.getDate());
}
public DateFormat getDateFormat() {
	return dateFormat;
}
/**
 * Affects every later dateString call on this formatter.
 */
public void setDateFormat(DateFormat newDateFormat) {
	dateFormat = newDateFormat;
}
}
