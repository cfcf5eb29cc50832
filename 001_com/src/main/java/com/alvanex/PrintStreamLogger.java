package com.alvanex;

import java.io.PrintStream;

/**
 * This class logs to an output device on a line-by-line basis.<p>
 * 
 * The simple technique of printing a line of text makes it ideal for 
 * writing to the console.  Additionally, most text-based devices 
 * are capable of accepting streams and this allows the console logger 
 * to send its output to a diverse set of devices (e.g., terminal, file,
 * socket, or stdout).
 */
public class PrintStreamLogger extends Logger {
    
    /**
     * The stream to which entries are written.
     */
    private PrintStream printStream;
    
/**
 * Private, so a stream must always be supplied.
 */
private PrintStreamLogger() {
	super();
}
/**
 * Constructor for Logger.
 */
public PrintStreamLogger(PrintStream aPrintStream) {
    this();
    setPrintStream(aPrintStream);
}
/**
 * Returns the print stream used to send log entries.
 * 
 * @return PrintStream to which the log entries are sent
 */
protected PrintStream getPrintStream() {
    return printStream;
}
/**
 * Create a logger the writes to the console.
 */
public static PrintStreamLogger newConsoleLogger() {
    // Writes to standard output.
    return new PrintStreamLogger(System.out);
}
/**
 * Sets the print stream used to send log entries.
 * @param newPrintStream java.io.PrintStream
 */
protected void setPrintStream(java.io.PrintStream newPrintStream) {
	printStream = newPrintStream;
}
/**
 * Prints the string as one line to the print stream and returns true.
 */
protected boolean writeToLog(String aString) {  
    // PrintStream sets an internal error flag instead of throwing, so this always reports success.
    getPrintStream().println(aString);
    return true;
}
}
