package com.util;

import java.util.Enumeration;
import java.util.Hashtable;

 /**  
 *  Assoziative Array, was eigentlich Hashtable heisst.<br><br>
 *  Das einzige was ich gemacht hab, ist die zwei Methoden:<br><br>
 *  <table border=1></p>
 *   <tr><td>getKeys</td><td>gibt ein Object-Array mit allen Keys aus
 *   </td></tr></p>
 *   <tr><td>getElements</td><td>gibt ein Object-Array mit allen Elementen aus
 *   </td></tr></p>
 *   <tr><td>main</td><td>testet die Implementierung
 *   </td></tr></p>
 *   </table></p>
 *   
 *  @see "Hashtable"
 */ 
public class AssArray extends Hashtable {

/**
 * Liefert ein Object-Array mit allen Keys aus.
 */
public Object[] getKeys() {
// The array is sized from size() before enumerating, so the table must not change during the call;
// the order is Hashtable enumeration order, not insertion order.
int numentries = size();
Object[] keyArray = new Object[numentries];
int i=0;
Enumeration e = this.keys();
while (e.hasMoreElements()) {
 keyArray[i] = e.nextElement();
 i++;
}
return keyArray;
}

/**
 * Liefert ein Object-Array mit allen Elementen aus.
 */
public Object[] getElements() {
// Values only, with duplicate values kept.
int numentries = size();
Object[] elementArray = new Object[numentries];
int i=0;
Enumeration e = this.elements();
while (e.hasMoreElements()) {
 elementArray[i] = e.nextElement();
 i++;
}
return elementArray;
}

/**
 * Testet den Hashmap-array und zeigt die Elemente und keys.
 */
public static void main(String args[]) {
AssArray table = new AssArray();
table.put("key1","Object 1");
String key1 = "key1";
// Replaces the value for "key1", so the table ends with four entries.
table.put("key1","Object 1a");
table.put("key2","Object 2");
table.put("key3","Object 3");
String keyx = "keyx";
table.put(keyx,"Object xxx");
// containsKey compares with equals, so the literal and the variable both find the key.
if ( table.containsKey("key1")) {
 System.out.println("Is drin");
}
if ( table.containsKey(key1)) {
 System.out.println("Is drin");
}
if ( table.containsKey(keyx)) {
 System.out.println("keyx Is drin");
}
// Prints the values, not the keys.
Object[] tablekeys = table.getElements();
for (int i=0;i < tablekeys.length;i++) {
 System.out.println(tablekeys[i]);
}
}
}
