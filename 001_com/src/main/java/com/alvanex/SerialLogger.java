package com.alvanex;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Logs a LogEntry onto an java.io. ObjectOutputStream. <p>
 * 
 * @see ObjectOutputStream
 */
public class SerialLogger extends Logger {

    /**
     * An object output stream used to write log entries to the
     * target log.
     */
    private ObjectOutputStream out;

/**
 * Leaves the output stream null until setOut is called.
 */
public SerialLogger() {
	super();
}
/**
 * Create a SerialLogger to log to the given output stream.<p>
 * 
 * This internally creates an ObjectOutputStream used to 
 * serialize log entries onto a stream.
 * @param anOutputStream OutputStream
 */
public SerialLogger(OutputStream anOutputStream) {
    this();
    // Wrapping writes the serialization header at once. If that fails, out stays null and each
    // later doLog fails into handleLogFailure.
    setOut(anOutputStream);
}
/**
 * 尝试写下给定的log entry.
 * 返回true当且仅当写log entry成功.<P>
 * 
 * 如果不能连接log entry, 
 * 允许一个子类做一些处理，如通过调用
 * {@link #handleLogFailure( LogEntry, Exception)}.
 */
protected boolean doLog(LogEntry aLogEntry) {

    try {
        tryToLog(aLogEntry);
        return true;
    }
    catch (Exception ex) {
        // Any exception, including one from a null stream, is passed to handleLogFailure. The
        // default there returns false.
        return handleLogFailure(aLogEntry, ex);
    }
}
/**
 * Close the stream when this logger is finalized.
 */
protected void finalize() throws Throwable {
    try {
        // Closing flushes any buffered data. Exceptions are ignored so that finalization
        // continues.
        getOut().close();
    }
    catch (Exception ex) {
        // ignore any exception
    }
    super.finalize();
}
/**
 * Returns the ObjectOutputStream used to write log entries.
 * @return ObjectOutputStream
 */
public ObjectOutputStream getOut() {
    return out;
}
/**
 * Handle recoverable exceptions that occur in the execution 
 * of the doLog() method.<p>
 * 
 * This provides a hook so subclasses can use other devices
 * (such as local files) to log critical data that could
 * be lost by a failure.  Default behavior is to ignore 
 * the exception.
 */
protected boolean handleLogFailure(LogEntry aLogEntry, Exception anException) {
    // ignore the exception
    return false;
}
/**
 * Set the ObjectOutputStream.
 * @param newOut ObjectOutputStream
 */
public void setOut(ObjectOutputStream newOut) {
	out = newOut;
}
/**
 * Set the ObjectOutputStream.
 * @param anOutputStream OutputStream
 */
public void setOut(OutputStream anOutputStream) {
    try { 
        setOut(new ObjectOutputStream(anOutputStream));
    }
    catch (java.io.IOException ex) {
        // ignore exception
    }
}
/**
 * Write log entry to the object stream.  Exceptions are handled 
 * by the doLog() method.
 */
protected void tryToLog(LogEntry aLogEntry) throws Exception {
    // ObjectOutputStream keeps back-references, so the handle table is reset after each
    // entry; each write then sends the entry's current state.
    getOut().writeObject(aLogEntry);
    getOut().reset();
}
}
