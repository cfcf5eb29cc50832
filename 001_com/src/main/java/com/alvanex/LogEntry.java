package com.alvanex;

import java.io.Serializable;
import java.util.Date;

/**
 * 这一个类可以实例化为一个logging的一个独立的log entry.<p>
 * 
 * 该类的对象被传递到一个记录器，该记录器分析log entry的各个属性确定是否将其记录或拒绝.
 * 
 *
 * @see Logger#log(LogEntry)
 */
public class LogEntry implements LoggingConstants, Serializable {
    
    /**
     * 发生错误的应用程序.
     */
    private String application;
    /**
     * 与log entry相关的类或类型.
     */
    private Object category;
    /**
     * entry的日期和时间.
     */
    private Date date;
    /**
     * log entry的详细信息.
     */
    private String message;
    /**
     * log entry的严重级别.
     */
    private int severity;

/**
 * Private, so every entry is built through the full constructors.
 */
private LogEntry() {
	super();
}
/**
 * 创建一个新的log entry.
 * @param aSeverity int
 * @param anApplication String
 * @param aCategory Object
 * @param aMessage String
 */
protected LogEntry(int aSeverity, String anApplication, Object aCategory, String aMessage) {
    // The timestamp is taken when the entry is created, not when it is written.
    this(aSeverity, anApplication, aCategory, aMessage, new Date());
}
/**
 * Create a new log entry.
 *
 * @see LogEntry#application
 * @see LogEntry#category
 * @see LogEntry#date
 * @see LogEntry#message
 * @see LogEntry#severity
 */
protected LogEntry(int aSeverity, String anApplication, Object aCategory, String aMessage, Date aDate) {
    this();
    setSeverity(aSeverity);
    setApplication(anApplication);
    setCategory(aCategory);
    setMessage(aMessage);
    setDate(aDate);
}
/**
 * 返回包含entry的应用程序的名字.
 * @return java.lang.String
 */
public java.lang.String getApplication() {
	return application;
}
/**
 * 返回与log entry相关的类或类型.
 * @return java.lang.Object
 */
public java.lang.Object getCategory() {
	return category;
}
/**
 * 返回entry的日期和时间
 */
public java.util.Date getDate() {
	return date;
}
/**
 * 返回log entry.
 */
public String getMessage() {
	return message;
}
/**
 * 返回log entry的严重级别.
 */
public int getSeverity() {
	return severity;
}
/**
 * set the application.
 * @param newApplication java.lang.String
 */
protected void setApplication(java.lang.String newApplication) {
	application = newApplication;
}
/**
 * set the category.
 * @param newCategory java.lang.Object
 */
protected void setCategory(java.lang.Object newCategory) {
	// Category may be any Object. LogSocketReader only reads entries whose category is a Date or a
	// class directly in package java.lang.
	category = newCategory;
}
/**
 * set the date.
 * @param newDate java.util.Date
 */
protected void setDate(java.util.Date newDate) {
	date = newDate;
}
/**
 * set the message.
 * @param newMessage java.lang.String
 */
protected void setMessage(java.lang.String newMessage) {
	message = newMessage;
}
/**
 * set the severity.
 * @param newSeverity int
 */
protected void setSeverity(int newSeverity) {
	severity = newSeverity;
}
/**
 * 返回严重级别的文本形式.
 * 
 * @see LogEntry#getSeverity()
 */
public String severityString() {
	// Severity is 1-based and the array is 0-based: DEBUG 1 maps to index 0, FATAL 7 to index 6.
	// Values outside 1..7 throw ArrayIndexOutOfBoundsException.
	return severities[getSeverity() - 1];
}
/**
 * 返回log entry的字符串形式.<p>
 * 
 * 由应用程序、类别、严重级别、日期和消息以"-"连接而成.
 * @return java.lang.String
 */
public String toString() {
    // Null fields print as "null" here, whereas the standard formatter leaves them out.
    return getApplication() + "-" + getCategory() + "-" + severityString() + "-" + getDate() + "-" + getMessage();
}
}
