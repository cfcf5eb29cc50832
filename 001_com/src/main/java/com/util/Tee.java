/*
 * Writer that fans text out to several outputs. Each add registers an output under a key (the
 * stream, the file name, the text area or the sub-Tee itself) in two parallel Vectors, and each
 * write is pushed at once to every registered output. Streams and files are written through
 * OutputStreamWriter, which FileWriter extends; text areas get appended text, and sub-Tees take
 * the chunk into their own buffer and pass it on. flush and close can address one key or all keys,
 * and close also removes the key.
 */
package com.util;

import java.io.FileWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Tee a Writer.
 * Copies the output to output streams, files, JTextAreas and other Tees.
 */

public class Tee extends Writer {

  private Vector channels = new Vector();
  private Vector ids = new Vector();
  private StringBuffer buffer = new StringBuffer();

  public Tee(OutputStream os) throws IOException {
    add(os);
  }
  public Tee(String filename) throws IOException {
    add(filename);
  }
  public Tee(JTextArea textarea) throws IOException {
    add(textarea);
  }
  public Tee(Tee tee) throws IOException {
    add(tee);
  }

  public void add(OutputStream os)
      throws IOException {
    add(os, new OutputStreamWriter(os));
  }
  public void add(String filename, boolean append)
      throws IOException {
    add(filename, new FileWriter(filename, append));
  }
  public void add(String filename)
      throws IOException {
    add(filename, false);
  }
  public void add(JTextArea textarea)
      throws IOException {
    add(textarea, textarea);
  }
  public void add(Tee tee) throws IOException {
    add(tee, tee);
  }
  /**
   * Keys are compared with equals, so the same file name cannot be added twice, even with a
   * different append flag.
   */
  private void add(Object id, Object channel) throws IOException {
    if (ids.contains(id))
      throw new IOException("double entry: '" + id + "'");
    ids.addElement(id);
    channels.addElement(channel);
  }

  private Object getChannel(Object id) throws IOException {
    if (!ids.contains(id))
      throw new IOException("unknown entry: '" + id + "'");
    return channels.elementAt(ids.indexOf(id));
  }

  /**
   * Pending text first goes to every output; only the chosen output is then flushed. Text areas
   * need no flush.
   */
  public void flush(Object id) throws IOException {
    printLines(true);

    Object channel = getChannel(id);

    if (channel instanceof OutputStreamWriter)
      ( (OutputStreamWriter) channel).flush();
    if (channel instanceof Tee)
      ( (Tee) channel).flush();
  }

  public void flush() throws IOException {
    for (int i = 0; i < this.ids.size(); i++)
      flush(ids.elementAt(i));
  }

  /**
   * The channel is looked up before flushing, so an unknown key fails without touching any output.
   * Closing a sub-Tee closes all of its own outputs.
   */
  public void close(Object id) throws IOException {
    Object channel = getChannel(id);

    flush(id);
    if (channel instanceof OutputStreamWriter)
      ( (OutputStreamWriter) channel).close();
    if (channel instanceof Tee)
      ( (Tee) channel).close();

    ids.remove(id);
    channels.remove(channel);
  }

  public void close() throws IOException {
    // Each close removes the first key, so the loop ends once no key remains.
    while (ids.size() > 0)
      close(ids.elementAt(0));
  }

  /**
   * write calls this after every chunk, so the buffer holds only the newest text and nothing waits
   * for a line end. A failed stream write prints Error, and the other outputs still get the text.
   */
  private void printLines(boolean anyway) {
    for (int i = 0; i < this.channels.size(); i++) {
      Object channel = this.channels.elementAt(i);

      if (channel instanceof OutputStreamWriter) {
        try {
          ( (OutputStreamWriter) channel).write
              (buffer.toString());
        }
        catch (Exception ex) {
          System.out.println("Error");
        }
      }

      if (channel instanceof Tee) {
        ( (Tee) channel).appendToBuffer(buffer);
        ( (Tee) channel).printLines(anyway);
      }

      if (channel instanceof JTextArea) {
        ( (JTextArea) channel).append(buffer.toString());
      }
    }
    // Clearing the buffer keeps a chunk from being sent twice.
    buffer.setLength(0);
  }

  public void write(char[] cbuf, int off, int len) {
    buffer.append(cbuf, off, len);
    printLines(false);
  }

  private void appendToBuffer(StringBuffer buf) {
    buffer.append(buf);
  }

  // main test
  public static void main(String[] args) {
    try {
      Tee test = new Tee(System.out);
      // System.out is wrapped so that closing the sub-Tee only flushes it, leaving System.out open
      // for the main Tee.
      Tee subTee = new Tee(new FilterOutputStream(System.out) {
        public void close() throws IOException {
          flush();
        }
      });

      JTextArea textarea = new JTextArea();
      JFrame frame = new JFrame();
      frame.getContentPane().add(textarea);
      frame.setSize(400, 300);
      frame.setVisible(true);

      test.add(textarea);

      test.add("outputfile.txt");
      String filename = "outputfile.txt";

      PrintWriter testPrinter = new PrintWriter(test, true);

      subTee.add("suboutputfile.txt");
      test.add(subTee);

      testPrinter.print("Hallo ");
      // The sub-Tee is closed after Hallo, so suboutputfile.txt only gets that word;
      // outputfile2.txt below ends the same way.
      test.close(subTee);
      testPrinter.print("World \n");

      String filename2 = "outputfile2.txt";
      test.add(filename2);

      testPrinter.print("Hallo ");
      test.close(filename2);
      testPrinter.print("World 2 \n");

      // the stack trace goes to all remaining channels
      testPrinter.println("xxx");
      try {
        int i = 0;
        // Dividing by zero throws ArithmeticException, which supplies a stack trace to print.
        i = 1 / i;
      }
      catch (Exception ex) {
        ex.printStackTrace(testPrinter);
      }
      testPrinter.println();

    }
    catch (Exception ex) {
      System.out.println("Error: " + ex);
    }
  }

}
