/*
 * Writes each formatted log entry as one newline-terminated line to a TCP socket. The constructors
 * either connect at once or take an existing socket. doLog formats the entry and hands it to
 * writeToLog. On a write error, handleLogFailure reopens the connection but still reports failure,
 * so that entry is dropped rather than resent.
 */
package com.alvanex;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class SimpleSocketLogger extends Logger {
	private Socket socket;
	private InetAddress inetAddress;
	private int port;

private SimpleSocketLogger() {
}

public SimpleSocketLogger(String aHostName, int aPort) {
	this();
	setPort(aPort);
	// If the host cannot be resolved or the connect fails, the error is ignored and the socket
	// stays null; the first write then fails and handleLogFailure attempts a reconnect.
	try {
		setInetAddress(InetAddress.getByName(aHostName));
		setSocket(new Socket(getInetAddress(), getPort()));
	} catch (IOException ex) {
	}
}

public SimpleSocketLogger(InetAddress anInetAddress, int aPort) {
	this();
	setInetAddress(anInetAddress);
	setPort(aPort);
	try {
		setSocket(new Socket(getInetAddress(), getPort()));
	} catch (IOException ex) {
	}
}

public SimpleSocketLogger(Socket aSocket) {
	this();
	setInetAddress(aSocket.getInetAddress());
	setPort(aSocket.getPort());
	setSocket(aSocket);
}

protected boolean doLog(LogEntry aLogEntry) {
	return writeToLog(aLogEntry, getFormatter().asString(aLogEntry));
}
/**
 * Method finalize overrides a method in java.lang.Object.
 *
 * @exception java.lang.Throwable
 */
protected void finalize()
	throws java.lang.Throwable
{
	try {
		getSocket().close();
	} catch (Exception ex) {
	}
	super.finalize();
}

private java.net.InetAddress getInetAddress() {
	return inetAddress;
}

private int getPort() {
	return port;
}

private Socket getSocket() {
	return socket;
}

protected boolean handleLogFailure(LogEntry aLogEntry) {
	try {
		resetSocket();
	} catch (Exception e) {
	}
	// Returns false even after a successful reconnect, so callers see the entry as not logged.
	return false;
}

protected void resetSocket() throws IOException {
	if (getSocket() != null) {
		try {
			getSocket().close();
		} catch (IOException ex) {
		}
	}
	setSocket(new Socket(getInetAddress(), getPort()));
}

private void setInetAddress(InetAddress newInetAddress) {
	inetAddress = newInetAddress;
}

private void setPort(int newPort) {
	port = newPort;
}

private void setSocket(Socket newSocket) {
	socket = newSocket;
}

private void tryToWriteToLog(String s) throws IOException {
	// String.getBytes() encodes with the platform default charset.
	getSocket().getOutputStream().write((s + "\n").getBytes());
}

protected boolean writeToLog(LogEntry aLogEntry, String s) {
	try {
		tryToWriteToLog(s);
		return true;
	} catch (Exception ex) {
		return handleLogFailure(aLogEntry);
	}
}
}
