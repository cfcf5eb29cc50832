package com.alvanex;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 将log entry存放在内存中直到被转移.<p>
 * 
 * 和其他的记录器不一样，这个类允许重新访问log entry. 
 * 这个类要使用FIFO (first-in-first-out队列模式).
 */
public class MemoryLogger extends Logger {

    /**
     * 指定在log entry存放到内存里时内存容量.
     */
    private int capacity = 50; // 默认
    /**
     * Internal list of entries in the event log.  New entries are
     * added to the last element of this list.  When the capacity
     * is reached, the first element of this list is removed to make
     * way for the new log item.
     */
    private LinkedList logEntries = new LinkedList();

public MemoryLogger() {
	super();
}
/**
 * 指定内存容量返回MemoryLogger.
 * 
 * @see MemoryLogger#capacity
 */
public MemoryLogger(int aCapacity) {
    this();
    setCapacity(aCapacity);
}
/**
 * 返回一个实例，该实例与给定的Logger的容量和内容是一样的. 
 * @param aMemoryLogger MemoryLogger
 */
public MemoryLogger(MemoryLogger aMemoryLogger) {
    this(aMemoryLogger.getCapacity());
    // Entries are copied through the new logger's log(), so its filter applies. The LogEntry
    // objects are shared, not cloned.
    aMemoryLogger.logAllTo(this);
}
/**
 * 清空log entries中的内存.
 */
public synchronized void clear() {
    getLogEntries().clear();
}
/**
 * 返回这个MemoryLogger的一个副本.
 */
public MemoryLogger copy() {
    return new MemoryLogger(this);
}
protected boolean doLog(LogEntry aLogEntry) {
    
    // When the list is full, the oldest entries are dropped, keeping the newest capacity entries.
    while (getLogEntries().size() >= getCapacity() && !getLogEntries().isEmpty())
        getLogEntries().removeFirst();
    
    getLogEntries().addLast(aLogEntry);
    
    return true;
}
/**
 * 返回用于存放log entries的最大数量.
 */
public int getCapacity() {
	return capacity;
}
/**
 * 返回一个log entries数组.
 */
public LogEntry[] getLog() {
    
    LogEntry[] someEntries = new LogEntry[getLogEntries().size()];
    // The array is sized to the list, so toArray fills it in place. The result is a snapshot that
    // later logging does not change.
    getLogEntries().toArray(someEntries);
    
    return someEntries;
}
/**
 * Returns a FIFO list containing all of the LogEntries held in memory..
 * @return java.util.List
 */
protected LinkedList getLogEntries() {
    return logEntries;
}
/**
 * Iterate through all the memory entries and log them using
 * the given logger.
 * 
 * @param aLogger Logger
 */
public synchronized void logAllTo(Logger aLogger) {
    Iterator iterator = getLogEntries().iterator();
    // Uses log(), so the target's enabled flag and filter apply. Failed writes are ignored and
    // entries stay in memory.
    while (iterator.hasNext())
        aLogger.log((LogEntry) (iterator.next()));
}
/**
 * 用于设定用于存放log entries的最大数量.
 */
public void setCapacity(int newCapacity) {
	capacity = newCapacity;
}
/**
 * 用于存放log entries.
 * 
 * @param newLogEntries java.util.List
 */
protected void setLogEntries(LinkedList newLogEntries) {
	logEntries = newLogEntries;
}
/**
 * Returns the number log entries in this memory logger.
 * @return int 
 */
public int size() {
    return getLogEntries().size();
}
/**
 * Empty this logger in the order First-In/First-Out.  If any log() operations
 * fail, this method will return immediately, leaving the memory logger
 * with remaining entries.
 * 
 * @param aLogger The target logger.
 * @return true if every item is successfully transferred
 */
public synchronized boolean transferTo(Logger aLogger) {
    Iterator iterator = getLogEntries().iterator();
    while (iterator.hasNext()) {
        // Calls doLog directly, bypassing the target's enabled flag and filter. On the first
        // failure it stops, so that entry and all later ones remain in order for the next attempt.
        if (!aLogger.doLog((LogEntry) (iterator.next())))
            return false;
        // An entry is removed only after it has been written successfully.
        iterator.remove();
    }
    return true;
}
}
