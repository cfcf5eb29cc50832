/*
 * Static helpers for file listings and output: sortFiles orders a Vector of FileProperties by
 * name, modification time or size, formatSize groups the digits of a byte count, and linesTofFile
 * writes strings to a file after asureDirOfFile has created its missing parent directories. Both
 * writers report through an optional MsgChannel, and a null channel keeps them silent.
 */
package com.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Vector;

public class TcFiles {

  public static final int SORT_NAME = 0;
  public static final int SORT_DATE = 1;
  public static final int SORT_SIZE = 2;

  public static Vector sortFiles(Vector files) {
    return sortFiles(files, SORT_NAME);
  }

  /**
   * All keys are collected and sorted first, and then, for each distinct key, every file carrying
   * it is copied out. Ties therefore keep their input order, and the cost grows with the square of
   * the size. Elements must be FileProperties, and an empty Vector is returned as is. Example by
   * name with keys b, a, b: the sorted keys are a, b, b; a takes file 1, the first b takes files 0
   * and 2, and the second b is skipped.
   */
  public static Vector sortFiles(Vector files, int sortLocation) {
    if (files.size() < 1)
      return files;

    Vector sortedFiles = new Vector();
    String[] sort = new String[files.size()];
    int sortAsc = 0;
    int sortAscInd = 1;

    for (int i = 0; i < files.size(); i++) {
      switch (sortLocation) {
      case SORT_NAME:
        sort[i] = ((FileProperties)files.elementAt(i)).getName();
        break;
      case SORT_DATE:
        sort[i] = Long.toString(((FileProperties)files.elementAt(i)).
            getlastModified());
        // Padded to 20 characters before sorting; the match below trims the key again so it can
        // equal the plain Long.toString value.
        sort[i] = Str.upToLenght(sort[i], 20, " ");
        sortAsc = sort.length - 1;
        sortAscInd = -1;
        break;
      case SORT_SIZE:
        sort[i] = Long.toString(((FileProperties)files.elementAt(i)).getSize());
        sort[i] = Str.upToLenght(sort[i], 20, " ");
        sortAsc = sort.length - 1;
        sortAscInd = -1;
        break;
      // An unknown sort code falls back to ascending name order.
      default:
        sort[i] = ((FileProperties)files.elementAt(i)).getName();
        break;
      }
    }

    Arrays.sort(sort);

    // date and size are walked from the end of the sorted keys (descending)
    for (int j = sortAsc; j * sortAscInd < sort.length - sortAsc; j += sortAscInd) {
      if (j != sortAsc && sort[j].equals(sort[j - sortAscInd]))
        continue;

      for (int i = 0; i < files.size(); i++) {
        String value;
        switch (sortLocation) {
        case SORT_NAME: {
          value = ( (FileProperties) files.elementAt(i)).getName();
          break;
        }
        case SORT_DATE: {
          value = Long.toString( ( (FileProperties) files.elementAt(i)).getlastModified());
          break;
        }
        case SORT_SIZE: {
          value = Long.toString( ( (FileProperties) files.elementAt(i)).getSize());
          break;
        }
        default: {
          value = ( (FileProperties) files.elementAt(i)).getName();
          break;
        }
      }
        if ( value.compareTo(sortLocation == SORT_DATE || sortLocation == SORT_SIZE ? sort[j].trim() : sort[j]) == 0) {
          sortedFiles.add(files.elementAt(i));
        }
      }
    }

    return sortedFiles;
  }

  /**
   * Digits are taken from the right, and a dot goes before every third one except the leading
   * digit: 1234567 gives 1.234.567 byte, and 123 gives 123 byte.
   */
  public static String formatSize(long size) {
    String s = size + "";
    String ret = "";
    int t = 0;
    for (int i = 0; i < s.length(); i++) {
      t++;
      String c = s.substring(s.length() - 1 - i, s.length() - i);
      if (t == 3 && i < s.length() - 1) {
        t = 0;
        c = "." + c;
      }
      ret = c + ret;
    }

    return ret + " byte";
  }

  public static void asureDirOfFile(String filename, MsgChannel msg) throws
      Exception {
    File f = new File(filename);
    // a plain file name lives in the working directory, nothing to create
    if (f.getParent() == null)
      return;
    File parDir = new File(f.getParent());
    if (!parDir.exists()) {
      if (msg != null)
        msg.write("create new directory '" + parDir.toString() + "'");
      parDir.mkdirs();
    }
  }

  public static void asureDirOfFile(String filename) throws Exception {
    asureDirOfFile(filename, null);
  }


  /**
   * Each line gets a \n whatever the platform; the writer is closed even if a write fails, and the
   * line count is reported only after all lines are written.
   */
  public static void linesTofFile(String filePath, Vector<String> outLines,
                                  boolean append, MsgChannel msg) throws
      Exception {

    asureDirOfFile(filePath, msg);

    File outFile = new File(filePath);
    FileWriter fw = new FileWriter(outFile, append);
    BufferedWriter bw = new BufferedWriter(fw);

    try {
      for (int i = 0; i < outLines.size(); i++)
        bw.write( outLines.elementAt(i) + "\n");
    } finally {
      bw.close();
    }

    if (msg != null)
      msg.write(outLines.size() + " lines written -> '" + filePath + "'");

  }

}
