package com.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

/**
 *
 * <ul>
 * <li>getStackTrace - liefert StackTrace als Vector aus.
 * Dabei das oberste schrittweise löschen, bis das "richtige drin". <br>
 * <li>getCurrentClass
 * <li>getCurrentMethod
 * <li>getCurrentLineNumber
 * <li>main
 * </ul>
 * <p>
 *
 */

public class ClassLib {

/**
 * Holt Stack-Trace in einem Vector ab.
 */
public Vector getStackTrace(int skip) {
StringWriter out = new StringWriter();
new Throwable().printStackTrace(new PrintWriter(out));
String trace = out.toString();
Vector result = Str.StringToVector(trace, "\r\n");
// The 2 drops the "java.lang.Throwable" header line and this method's own frame. The no-arg
// overload passes 1 to drop its own frame too, so the result starts at its caller.
skip = skip+2;
//Immer Position loeschen, die "den Neuen" enthaelt, 
//bis man vorne dann "den Richtigen" hat
for (int i = 0; i < skip; i++) {
	// Throws if the trace has fewer lines than skip.
	result.remove(0);
    }
return result;
}

public Vector getStackTrace() {
return getStackTrace(1);
}

/**
 * Holt den aktuellen Aufrufe-Klassennamen.
 */
public String getCurrentClass() {
return getCurrentClass(1);
}

/**
 * Holt den aktuellen Aufrufe-Klassennamen.
 * Dabei weiss man, wie viele Ebenen zurueck man muss.
 * @param pos - Aufrufe. 
 */
public String getCurrentClass(int pos) {
// Index 0 is the header and index 1 this method. pos 0 gives the direct caller, and the no-arg
// overload passes 1 to step over itself.
pos = pos+2;
StringWriter out = new StringWriter();
new Throwable().printStackTrace(new PrintWriter(out));
String trace = out.toString();
System.getProperty("line.separator");
Vector traceVec = Str.StringToVector(trace, "\r\n");
Object[] traceArr = traceVec.toArray();
// Example: "\tat com.util.ClassLib.main(ClassLib.java:483)" is cut to "...main(ClassLib", then to
// "\tat com.util.ClassLib", then to "ClassLib".
String className = traceArr[pos].toString();
className = className.substring(0,className.lastIndexOf("."));
className = className.substring(0,className.lastIndexOf("."));
if (className.indexOf(".") >= 0) {
	className = className.substring(className.lastIndexOf(".")+1);
}
else {
	// A class in the default package has no dot left, so the text after "at " is kept, as in "\tat
	// Foo" giving "Foo".
	className = className.substring(className.indexOf("at ")+3);
}

return className;
}

/**
 * Holt die aktuelle Methode.
 */
public String getCurrentMethod() {
return getCurrentMethod(1);
}

/**
 * Holt die aktuelle Methode.
 * Dabei weiss man, wie viele Ebenen zurueck man muss.
 * @param pos - Aufrufe. 
 */
public String getCurrentMethod(int pos) {
pos = pos+2;
StringWriter out = new StringWriter();
new Throwable().printStackTrace(new PrintWriter(out));
String trace = out.toString();
System.getProperty("line.separator");
Vector traceVec = Str.StringToVector(trace, "\r\n");
Object[] traceArr = traceVec.toArray();
String methodName = traceArr[pos].toString();
// Example: "...ClassLib.main(ClassLib.java:483)" becomes "...main(ClassLib", then "main", the text
// between the last dot and the last "(". On failure the partly cut line is returned.
methodName = methodName.substring(0, methodName.lastIndexOf("."));

try {
	methodName = methodName.substring(methodName.lastIndexOf(".")+1, methodName.lastIndexOf("("));
}
catch (Exception ex) {
	System.out.println(methodName);
	ex.printStackTrace();
}

return methodName;
}

/**
 * Holt die aktuelle Linenumber.
 */
public String getCurrentLineNumber() {
return getCurrentLineNumber(1);
}

/**
 * Holt die aktuelle Linenumber.
 * Dabei weiss man, wie viele Ebenen zurueck man muss.
 * @param pos - Aufrufe. 
 */
public String getCurrentLineNumber(int pos) {
pos = pos+2;
StringWriter out = new StringWriter();
new Throwable().printStackTrace(new PrintWriter(out));
String trace = out.toString();
System.getProperty("line.separator");
Vector traceVec = Str.StringToVector(trace, "\r\n");
Object[] traceArr = traceVec.toArray();
String lineNumber = traceArr[pos].toString();
// Example: "(ClassLib.java:483)" gives "483", the text between the first ":" and the last ")".
lineNumber = lineNumber.substring(lineNumber.indexOf(":")+1, lineNumber.lastIndexOf(")"));


return lineNumber;
}

public static void main(String[] args) {
ClassLib cl = new ClassLib();

System.out.println(cl.getCurrentLineNumber());
}

}
