package com.alvanex;

/**
 * 通过log entry的属性(例如级别)确定哪个log entry会被记录或被拒绝.
 *
 * @see LogEntry
 */
public abstract class LogEntryFilter implements LoggingConstants {
    
    /**
     * 用于决定哪个log entry将被记录的log threshold.<P>
     * 这种基于非类型/类别基础的
     * threshold存储在过滤器中.<p>
     * 
     * 默认threshold为{@link LoggingConstants#DEBUG}。
     */
    private int severityThreshold = DEBUG;

/**
 * 返回一个布尔值用于决定log entry是否进行记录.
 * @return boolean
 */
protected abstract boolean canPass(LogEntry aLogEntry);
/**
 * 返回当log entry被进行记录时必须达到的severity level.<p>
 * 将显示为一个包含{@link LoggingConstants}的常量值.
 * 
 * @see LoggingConstants
 */
public int getSeverityThreshold() {
    return severityThreshold;
}
/**
 * Set the minimum severity level of a log entry for it to be logged.
 * Severity levels are defined in LoggingContants.
 * Typical values are the DEBUG, INFO, WARNING, ERROR, and FATAL.
 * @param newSeverityThreshold int
 * @see LoggingConstants
 */
public void setSeverityThreshold(int newSeverityThreshold) {
	// Since shouldLog is final, subclasses can only add conditions through canPass; they cannot
	// lower the threshold check.
	severityThreshold = newSeverityThreshold;
}
/**
 * 返回一个布尔值用于判断是否可以对log entry进行记录操作, 
 * 结果是基于log entry的严重级别与log entry结果的非类型特性，还有log entry的类型.<P>
 * 
 * This determination is based on the severity of the log entry and
 * the additional properties provided by the filter's subclass.
 * @return boolean
 */
protected final boolean shouldLog(LogEntry aLogEntry) {
    // The threshold is inclusive: with WARNING (4), severities 4 to 7 pass. canPass is only
    // consulted for entries at or above the threshold.
    if (aLogEntry.getSeverity() >= getSeverityThreshold() && canPass(aLogEntry))
        return true;
    return false;
}
}
