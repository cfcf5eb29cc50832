package com.util;

import java.io.IOException;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 *
 * <p>
 * <ul>
 * <li>setTextArea - Audgabe-Channel festlegen bzw. hinzufügen. Dabei wird die Ausgabe
 * in einem berhaupts bereits festgelegten "Stdout" mit JTextArea erweitert.
 * <li>listAllThreads - liefert alle laufenden Threads aus
 * <li>exception - Stoppt eine Exception ab
 * <li>getTee - gibt "Ausgabeweiche" aus
 * <li>write - Ausgabe von Msg.
 * <li>head - Kopfzeile.
 * <li>start - Startet eine mit Nachricht + Zeit.
 * <li>stop - stoppet eine mit Nachricht + Zeit.
 * </ul>
 */
public class Msg {
/**
 * Every static method writes through this one shared channel.
 */
public static MsgChannel channel = new MsgChannel(222);

public Msg() {
}

public static Tee getTee() {
return channel.getTee();
}

private static void head(String msg) {
channel.head(msg);
}

public static void startQuiet(String msg) {
channel.startQuiet(msg);
}

public static void start(String msg) {
channel.start(1, msg);
}

public static void write(String msg) {
channel.write(1, msg);
}

/**
 * Unlike the other methods, this one needs a Msg instance.
 */
public void write( Vector msgs ) {
channel.write( 1, msgs );
}

public static void stop(String msg) {
channel.stop(1, msg);
}

public static void stop() {
channel.stop(1, "");
}

public static void exception(Exception ex) {
channel.exception(ex);
}

public static void exception(Exception ex, String msg) {
channel.exception(ex, msg);
}

public static void exception(Exception ex, String msg, int exitval) {
channel.exception(ex, msg, exitval);
}

/**
 * Liefert ein TcExcMenu als Overlay mit der Fehlertext-Beschreibung aus excDesc  anstatt
 * der Standard-Exception, die die Ausnahme auslöst.<p>
 * Ohne msg wird exception(ex) ausgewertet, mit msg exception(ex, msg),
 * bei exitval ab 0 zusaetzlich exception(ex, msg, exitval).
 *
 */

public static void exceptionMenu(Exception ex, String msg, int exitval, String excDesc, TcFrame  frame) {
// A null msg reports ex alone; a negative exitval reports without an exit value, and 0 or more
// passes it on.
if (msg==null) {
	Msg.exception(ex);
}
else {
	if (exitval<0) {
		Msg.exception(ex, msg);
	}
	else {
		Msg.exception(ex, msg, exitval);
	}
}
// With excDesc null the text falls back to ex.toString(), so ex must then be non-null; frame must
// always be non-null.
TcExcMenu exc = new TcExcMenu( (excDesc != null ? excDesc : ex.toString() ), ex );
frame.showChild( exc );

}

/**
 * These overloads pass -1 so that no exit value is used.
 */
public static void exceptionMenu(Exception ex, TcFrame frame ) {
exceptionMenu(ex, null, -1, null, frame);
}

public static void exceptionMenu(Exception ex, String excDesc, TcFrame frame) {
exceptionMenu(ex, null, -1, excDesc, frame);
}

public static void exceptionMenu(Exception ex, String msg, String excDesc, TcFrame frame) {
exceptionMenu(ex, msg, -1, excDesc, frame);
}

public static void setTextArea(JTextArea textArea) throws IOException {
// Adds the text area to the channel's existing outputs rather than replacing them.
channel.getTee().add(textArea);
}

/**
 * Liest alle Threads aus.
 */
public static void listAllThreads() {
channel.listAllThreads();
}

/**
 * Liest alle Threads aus, zeitverzögert mit Wiederholungen.
 * @param msDelay - m=Millisekunden
 * @param repeat - Wiederholungen.
 */
public static void listAllThreads(long msDelay, int repeat) {
channel.listAllThreads(msDelay,repeat);
}



}
