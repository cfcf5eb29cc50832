/*
 * Sends log entries over a TCP socket by pointing the inherited output stream at the socket's
 * stream. The constructor opens the connection. When a write fails, handleLogFailure reconnects
 * and retries that entry once, returning whether the retry worked.
 */
package com.alvanex;

import java.net.InetAddress;
import java.net.Socket;

public class SerialSocketLogger extends SerialLogger {
	private Socket socket;
	private String hostName;
	private int port;

public SerialSocketLogger(String aHostName, int aPort) {
	super();
	setHostName(aHostName);
	setPort(aPort);
	// Must come after the two setters, because the reconnect reads the host name and port; a
	// failed connect is swallowed here.
	resetSocket();
}

public String getHostName() {
	return hostName;
}

public int getPort() {
	return port;
}

public Socket getSocket() {
	return socket;
}

protected boolean handleLogFailure(LogEntry aLogEntry, Exception ex) {
	resetSocket();
	try {
		tryToLog(aLogEntry);
		return true;
	} catch (Exception e) {
		return false;
	}
}

protected void resetSocket() {
	try {
		tryToResetSocket();
	} catch (Exception ex) {
		// don't die
	}
}

public void setHostName(String newHostName) {
	hostName = newHostName;
}

public void setPort(int newPort) {
	port = newPort;
}

public void setSocket(Socket newSocket) {
	socket = newSocket;
}

protected void tryToResetSocket() throws Exception {
	// On the first call the socket is still null, so close() throws, and that NullPointerException
	// is ignored like any other close failure.
	try { getSocket().close(); } catch (Exception ex) { }
	setSocket(new Socket(InetAddress.getByName(getHostName()), getPort()));
	setOut(getSocket().getOutputStream());
}
}
