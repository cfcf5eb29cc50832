package com.alvanex;

/**
 * Provides a general logging facility to collect and store information
 * about an application for later review.  Once created, a logger can be
 * configured to send output to a variety of different devices.
 *
 */
public abstract class Logger implements LoggingConstants {
    
    /**
     * 与logger相关的应用程序的名字.
     */
    private String application;
    /**
     * Device to control if this instance of Logger
     * is accepting log entries.
     */
    private boolean enabled = true;
    /**
     * 类的filter变量.<p>
     * 
     * 过滤器用于决定log entry是否要被记录.
     */
    private LogEntryFilter filter;
    /**
     * 格式化log entry请求的对象，并将其格式化为一个合适的字符串.
     */
    private LogEntryFormatter formatter;
    /**
     * 用于生成filter对象，它将用在log entry filter对象的创建中.
     */
    private static Class defaultFilterClass = LogEntryPassFilter.class;
    /**
     * 用于生成formatter对象，它将用在log entry formatter对象的创建中.
     */
    private static Class defaultFormatterClass = LogEntryStandardFormatter.class;

/**
 * 用默认的filter和formatter参数来返回一个Logger实例.
 */
public Logger() {
    
    // Defaults come from the static classes at construction time. Changing the default classes
    // later does not affect existing loggers.
    setDefaultFilter();
    setDefaultFormatter();
}
/**
 * Formats the entry and passes the text to writeToLog. Subclasses override writeToLog to output
 * text, or doLog to handle whole entries.
 */
protected boolean doLog(LogEntry aLogEntry) {
    return writeToLog(getFormatter().asString(aLogEntry));
}
/**
 * 返回与特定的application实例相对应的名字.
 * @return java.lang.String
 */
public java.lang.String getApplication() {
	return application;
}
/**
 * 返回默认的filter类. 该类将生成所有新的log entry filter对象.
 * 
 * @return default filter class
 */
public static Class getDefaultFilterClass() {
    return defaultFilterClass;
}
/**
 * 返回默认的formatter类. 该类将生成所有新的log entry formatter对象.
 * @return default formatter class.
 */
public static Class getDefaultFormatterClass() {
    return defaultFormatterClass;
}
/**
 * 返回log entry过滤器，该过滤器允许或者阻止log entry.
 * @return filter object that allows or disallows log entries.
 */
public LogEntryFilter getFilter() {
    return filter;
}
/**
 * 返回将log entry格式化为字符串形式的格式化器.
 * 
 * @return log entry的格式化器
 */
public LogEntryFormatter getFormatter() {
    return formatter;
}
public int getSeverityThreshold() {
    // The threshold lives on the filter, so setFilter also replaces the threshold.
    return getFilter().getSeverityThreshold();
}
/**
 * 返回一个布尔值表示logger是否开启.
 */
public boolean isEnabled() {
    return enabled;
}
/**
 * 记录对象并存储严重性级别. 并将对象解释为一个entry message.
 * 
 * @param aSeverity 严重新级别的entry.
 * @param anObject  log entry 对象.
 * @see LoggingConstants
 * @see Logger#log(int, Object, Object)
 */
public final void log(int aSeverity, Object anObject) {
    // Logged with a null category.
    log(aSeverity, null, anObject);
}
/**
 * 基于log entry的属性log the entry.<p>
 * 
 * 在内部，这个方法中构造LogEntry实例，调用 
 * {@link Logger#log(LogEntry)} 完成记录.
 * 
 * @param aSeverity 严重级别的entry.
 * @param aCategory 用于组织log entry的目的条件.
 * @param anObject  log entry对象，被用来作为log entry的message.
 */
public final void log(int aSeverity, Object aCategory, Object anObject) {
    // anObject must not be null, because its toString() becomes the message at call time. The
    // application is taken from this logger.
    log(new LogEntry(aSeverity, getApplication(), aCategory, anObject.toString()));
}
/**
 * 尝试将log entry进行记录.<p>
 * 
 * 如果log entry被logger或filter拒绝，则返回true；
 * 否则返回实际记录操作的结果.
 * 
 * @param aLogEntry 基于log entry的属性尝试log the entry.
 */
protected final synchronized boolean log(LogEntry aLogEntry) {
    // Synchronized, so entries on one logger are filtered and written one at a time. Rejected
    // entries return true, so false only means an attempted write failed.
    return shouldLog(aLogEntry) ? doLog(aLogEntry) : true;
}
/**
 * 使用CRITICAL级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"critical".<p>
 * 
 * 这个方法的实现与log(CRITIAL,anObject)等同.
 */
public final void logCritical(Object anObject) {
    log(CRITICAL, anObject);
}
public final void logCritical(Object aCategory, Object aMessage) {
    log(CRITICAL, aCategory, aMessage);
}
/**
 * 使用DEBUG级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"调试".<p>
 * 
 * 这个方法的实现与log(DEBUG,anObject)等同.
 */
public final void logDebug(Object anObject) {
    log(DEBUG, anObject);
}
/**
 * 使用类型在DEBUG级别记录对象.<p>
 * 
 * 这个级别将显示为字符串的"调试".<p>
 * 
 * 这个方法的实现与log(DEBUG,aCategory,anObject)等同.
 */
public final void logDebug(Object aCategory, Object anObject) {
    log(DEBUG, aCategory, anObject);
}
/**
 * 使用Error级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"错误".<p>
 * 
 * 这个方法的实现与log(ERROR,anObject)等同.
 */
public final void logError(Object anObject) {
    log(ERROR, anObject);
}
/**
 * 使用Error级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"错误".<p>
 * 
 * 这个方法的实现与log(ERROR,aCategory,anObject)等同.
 */
public final void logError(Object aCategory, Object anObject) {
    log(ERROR, aCategory, anObject);
}
/**
 * 使用Fatal级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"fatal".<p>
 * 
 * 这个方法的实现与log(FATAL,anObject)等同.
 */
public final void logFatal(Object anObject) {
    log(FATAL, anObject);
}
/**
 * 使用Fatal级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"fatal".<p>
 * 
 * 这个方法的实现与log(FATAL,aCategory,anObject)等同.
 */
public final void logFatal(Object aCategory, Object anObject) {
    log(FATAL, aCategory, anObject);
}
/**
 * 使用INFO级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"信息".<p>
 * 
 * 这个方法的实现与log(INFO,anObject)等同.
 */
public final void logInfo(Object anObject) {
    log(INFO, anObject);
}
/**
 * 使用INFO级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"信息".<p>
 * 
 * 这个方法的实现与log(INFO,aCategory,anObject)等同.
 */
public final void logInfo(Object aCategory, Object anObject) {
    log(INFO, aCategory, anObject);
}
/**
 * 使用STATUS级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"状态".<p>
 * 
 * 这个方法的实现与log(STATUS,anObject)等同.
 */
public final void logStatus(Object anObject) {
    log(STATUS, anObject);
}
/**
 * 使用STATUS级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"状态".<p>
 * 
 * 这个方法的实现与log(STATUS,aCategory,anObject)等同.
 */
public final void logStatus(Object aCategory, Object anObject) {
    log(STATUS, aCategory, anObject);
}
/**
 * 使用WARNING级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"警告".<p>
 * 
 * 这个方法的实现与log(WARNING,anObject)等同.
 */
public final void logWarning(Object anObject) {
    log(WARNING, anObject);
}
/**
 * 使用WARNING级别记录对象.<P>
 * 
 * 这个级别将显示为字符串的"警告".<p>
 * 
 * 这个方法的实现与log(WARNING,aCategory,anObject)等同.
 */
public final void logWarning(Object aCategory, Object anObject) {
    log(WARNING, aCategory, anObject);
}
/**
 * 设置用于显示entry的字符串应用程序名称. (option).
 * @param newApplication java.lang.String
 */
public void setApplication(java.lang.String newApplication) {
	application = newApplication;
}
/**
 * 通过{@link Logger#getDefaultFilterClass()}返回的filter类生成新的过滤器.
 */
private void setDefaultFilter() {
    
    try {
        // newInstance needs a public no-argument constructor. Any failure, including a class that
        // is not a LogEntryFilter, silently falls back to a pass filter.
        setFilter((LogEntryFilter)getDefaultFilterClass().newInstance());
    }
    catch (Exception ex) {
        setFilter(new LogEntryPassFilter());
    }
}
/**
 * 为所有新的log entry filter设置默认的filter类.
 * 
 * @param newDefaultFilterClass 成为未来默认filter class的类
 */
public static void setDefaultFilterClass(Class newDefaultFilterClass) {
	// Static and shared by all loggers. It only affects loggers constructed afterwards.
	defaultFilterClass = newDefaultFilterClass;
}
/**
 * 通过
 * {@link Logger#getDefaultFormatterClass()} 
 * 返回的formatter类生成新的格式化器.
 */
private void setDefaultFormatter() {
    
    try {
        // Any failure to create or cast the formatter falls back to the standard formatter.
        setFormatter((LogEntryFormatter)getDefaultFormatterClass().newInstance());
    }
    catch (Exception ex) {
        setFormatter(new LogEntryStandardFormatter());
    }
}
/**
 * Set the formatter class for all new log entry formatters.
 * 
 * @param newDefaultFormatterClass 成为未来默认formatter class的类
 */
public static void setDefaultFormatterClass(Class newDefaultFormatterClass) {
	// Only affects loggers constructed afterwards.
	defaultFormatterClass = newDefaultFormatterClass;
}
/**
 * 启用或禁用logger.<p>
 * 
 * log logger来添加log entries是可能的.
 * 
 * 然而,如果logger在使用记录器之前被禁用的话,
 * logger将不考虑任何log entry请求.
 * 
 * @param newEnabled boolean
 */
public void setEnabled(boolean newEnabled) {
	// A disabled logger drops every entry, yet log() still returns true.
	enabled = newEnabled;
}
/**
 * 设置log过滤器的提供类.
 * @param newFilter LogEntryFilter
 */
public void setFilter(LogEntryFilter newFilter) {
	filter = newFilter;
}
/**
 * 设置log恰当的formatter提供类.
 * @param newFormatter LogEntryFormatter
 */
public void setFormatter(LogEntryFormatter newFormatter) {
	formatter = newFormatter;
}
public void setSeverityThreshold(int aSeverityThreshold) {
    // Changes the threshold on the current filter object, which other loggers may share.
    getFilter().setSeverityThreshold(aSeverityThreshold);
}
/**
 * 返回一个布尔值，对log entry实施日志操作.
 * 
 * @return true的话可以记录
 */
private final boolean shouldLog(LogEntry aLogEntry) {

    // Checked before any formatting or writing, so rejected entries cost no output.
    if (isEnabled() && getFilter().shouldLog(aLogEntry))
        return true;

    return false;
}
/**
 * 默认为true.
 * 
 * @param aString 
 */
protected boolean writeToLog(String aString) {
    // The base implementation discards the text and reports success.
    return true;
}
}
