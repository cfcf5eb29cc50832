package com.util;

import java.io.File;
import java.io.Serializable;
import java.util.Vector;

/**
 *
 * <ul>
 * <li>investigate - Sammelt Eigenschaften der Datei.
 * <li>getSize - Größe.
 * <li>getDesc - Description
 * <li>getlastModified - Last Modified
 * <li>toString
 * </ul>
 *
 * <p>
 */
public class FileProperties implements Serializable{

/**
 * The extension after the last dot must start with this prefix, compared case-insensitively.
 */
private static final String EXT_KEY = "ek_";

//Komplett mit Suchmaske
private String mask = null;

//Files
private transient File file = null;

private String fullName;
private long size;
private String name;
private String desc;
private long lastModified;

public FileProperties(File file) {
this.file = file;
}

public FileProperties(String mask) {
this.mask = mask;
}

/**
 * For a path that does not exist, File reports length 0 and lastModified 0.
 */
public void investigate() {
if (file == null) {
	if (mask == null) {
		mask = "";
	}
	file = new File(mask);
}
size = file.length();
lastModified = file.lastModified();
name         = file.getName();
}

public void setSize(long size) {
this.size = size;
}
public long getSize() {
return size;
}
public void setName(String name) {
this.name = name;
}
public String getName() {
return name;
}
public void setDesc(String desc) {
this.desc = desc;
}
public String getDesc() {
return desc;
}
public void setlastModified(long lastModified) {
this.lastModified = lastModified;
}
public long getlastModified() {
return lastModified;
}
public String toString() {
return "name='" + name + "'";
}

public boolean hasExtKey(String file) {
boolean ret = false;
// Example: "a.ek_txt" has p = 1 and needs 1 + 1 + 3 <= 8; "ek_" matches. "a.EK_" also matches.
int p = file.lastIndexOf(".");
if (p < 0) {
   return false;
}
//Endung zu kurz fuer den Schluessel
if (p + 1 + EXT_KEY.length() > file.length()) {
   return false;
}
String ext_key = file.substring(p + 1, p + 1 + EXT_KEY.length());
if (ext_key.compareToIgnoreCase(EXT_KEY) == 0) {
   ret = true;
}
return ret;
}



//Sucht nach Datei-Name, ob Datei-Name in Schleife schon drin ist
public boolean isInList(String file, Vector v_files) {
boolean ret = false;
if (v_files.size() < 1) {
   return false;
}
for (int i = 0; i < v_files.size(); i++) {	
    // Elements are compared by toString() ignoring case, so "A.JPG" matches "a.jpg".
    if (v_files.elementAt(i).toString().compareToIgnoreCase(file) == 0) {
    	return true;
    }
}

return ret;
}


//Wenn Namen nicht doppelt vorkommen sollen, dann wird jedes "mal" 
//bei auftretten des gleichen Namen ein "x" vor die Endung geschrieben
//z.B.: dummyxx.jpg, wenn schon dummy, dummyx, da.jpgs im Vector vorhanden sind.
public void checkName(File file, Vector files) {
String oldName = "";
String newName = "";
// files is never updated here, so the loop stops as soon as the new name is not in it.
while (isInList(file.getName(), files) == true) {
	oldName = file.getName();
	int p = oldName.lastIndexOf(".");
	//Name ohne "."
	if (p < 0) {
		newName = oldName + "x";
	}
	else {
		// Inserts "x" before the last dot: "dummy.jpg" becomes "dummyx.jpg", and a name without a
		// dot gets the "x" at the end.
		newName = oldName.substring(0,p) + "x" + oldName.substring(p,oldName.length());
	}
	File newFile = new File(file.getParentFile(), newName);
	file.renameTo(newFile);
	// Only the local reference moves; the caller's File still names the old path.
	file = newFile;
	Msg.write("OldName=" + oldName + ", NewName=" + newName);
}
}



}
