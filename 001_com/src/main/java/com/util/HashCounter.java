package com.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class HashCounter extends HashMap {
public HashCounter() {
}

/**
 * Für den Hash (Key = String, Value = Long), wird um
 * den Zählwert erhöht. Es wird falls Key noch nicht vorhanden
 * ist dieser erstellt.
 ****************************************************
 */
public void increment(String key) {
	// Values must be Long; any other value type put in directly throws ClassCastException here.
	if (this.containsKey(key)) {
		this.put(key, new Long(((Long)this.get(key)).longValue()+1));
	}
	else {
		this.put(key, new Long(1));
	}
}

/**
 * Für den Hash (Key = String, Value = Long), wird um
 * den Zählwert erhöht. Es wird falls Key noch nicht vorhanden
 * ist dieser erstellt.
 ****************************************************
 */
public void increment(Vector keys) {
	Iterator it = keys.iterator();
	while (it.hasNext()) {
		// Every element must be a String.
		String key = (String)it.next();
		increment(key);
	}
}

/**
 * Liefert zu einem Key den Zählwert aus.
 ****************************************************
 */
public long getCount(String key) {
	// An absent key counts as 0 and no entry is created.
	if (this.containsKey(key)) {
		return ((Long)this.get(key)).longValue();
	}
	else {
		return 0;
	}
}

public Vector sortedKeys() {
	Vector sortedKeys  = new Vector();
	sortedKeys.addAll(this.keySet());
	// Natural ordering, so all keys must be mutually comparable.
	Collections.sort(sortedKeys);
	return sortedKeys;
}

public String toString() {
	String toString = "[";
	Iterator it  = sortedKeys().iterator();
	while (it.hasNext()) {
		String key = (String)it.next();
		// Commas go only between pairs: {b=2, a=1} gives "[a=1,b=2]", and an empty map gives "[]".
		if (toString.length()>1) {
			toString = toString + ",";
		}
		toString = toString + key + "=" + getCount(key);
	}
	toString = toString + "]";
	return toString;
}

}
