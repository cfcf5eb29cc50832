/*
 * Writes indented, timestamped log lines through a PrintWriter over a Tee, each prefixed with the
 * caller's class, method and line number as ClassLib reports them. start pushes an entry holding
 * its message and start time onto a stack, and stop pops it and prints the elapsed seconds, so the
 * stack depth sets the indentation and start and stop calls must be balanced. A line is printed
 * only while currentLevel is not above logLevel; each entry remembers the level in force before it
 * and stop restores it. Long messages are split at separator characters into a first line and
 * indented continuation lines, and start and startQuiet write a header block once before their
 * first output.
 */
package com.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class MsgChannel {
  /**
   * Set to this by initPrinter; the timer task in listAllThreads(long,int) reaches the channel
   * through it.
   */
  private MsgChannel me = null;
  // Trennzeichen um lange Nachrichten umzubrechen
  private final String[] msgTrenn = {" ", ",", ";", "=", ".", ":", "|"};


  // Level der Ausgaben:
  public static final int MSG_NONE = 0;
  public static final int MSG_STD = 1;
  public static final int MSG_DEVEL = 2;
  public static final int MSG_DEBUG = 3;

  /**
   * Output happens only while currentLevel <= logLevel, so with both at MSG_NONE, the defaults,
   * every line is written.
   */
  private int currentLevel = MSG_NONE;
  private int logLevel = MSG_NONE;
  private int maxLineLength = 180;
  /**
   * Continuation lines start with this many spaces (indentTrailing) and get that many fewer
   * characters of text.
   */
  private int indentTrailingLines = 20;
  private String indentTrailing = Format.sprintf("%" + indentTrailingLines + "s", "");
  /**
   * head pads by the length of this format's output so the header text lines up with the '|'
   * column of normal lines.
   */
  private SimpleDateFormat timeFormat = new SimpleDateFormat("MM.dd HH:mm:ss");

  private Tee outTee = null;
  private PrintWriter outPrinter = null;
  private String lineSeparator = System.getProperty("line.separator");

  /**
   * Set by head; start, startQuiet and loudenQuietStart call head only while it is false.
   */
  private boolean headWritten = false;
  /**
   * Holds one begin entry per open start or startQuiet; its size is the indentation depth of every
   * line.
   */
  private Stack stack = new Stack();

  private PrintStream out = System.out;

  private String trenn = Format.repeat('*', 160);

  /**
   * Must run before any output, because out and outLn write through the autoflushing outPrinter
   * built here.
   */
  private void initPrinter(Tee tee) throws java.io.IOException {
    me = this;
    outTee = tee;
    outPrinter = new PrintWriter(outTee, true);
  }

  public MsgChannel(Tee tee)  throws java.io.IOException{
    initPrinter(tee);
  }

  public MsgChannel() throws java.io.IOException  {
    initPrinter(new Tee(System.out));
  }

  /**
   * If setup fails the error goes to System.out and the JVM exits with exitval when it is
   * positive; otherwise the object is kept without a printer.
   */
  public MsgChannel(int exitval) {
    try {
      initPrinter(new Tee(System.out));
    } catch (Exception ex) {
      System.out.println("ERROR initializing MsgChannel");
      ex.printStackTrace(new PrintWriter(System.out));
      if (exitval > 0) {
        System.exit(exitval);
      }
    }
  }

  /**
   * One stack entry: prefix is the id given at start, ms the start time, quiet marks a startQuiet
   * entry, and level is the currentLevel before the start, which stop restores.
   */
  private static class begin {
    // zum speichern der Nachrichten/Zeiten für die einzelnen Ebenen
    public String prefix;
    public String msg;
    public long ms;
    public boolean quiet;
    public int level;

    private begin(String prefix,String msg,long ms,boolean quiet,int level) {
      this.prefix = prefix;
      this.msg = msg;
      this.ms = ms;
      this.quiet = quiet;
      this.level = level;
    }
  }

// Level absolut setzen
  public void setLevel(int newLevel) {
    // Changes only the threshold; the currentLevel of open blocks stays as it is.
    logLevel = newLevel;
  }

  public int getCurrentLevel() {
    return currentLevel;
  }

  public void setMaxLineLength(int maxLineLength) {
    this.maxLineLength = maxLineLength;
  }

  public int getMaxLineLength() {
    return maxLineLength;
  }

  public Tee getTee() {
    return outTee;
  }

  /**
   * Rebuilds the printer as well, so all later output goes to the new Tee.
   */
  public void setTee(Tee outTee) {
    this.outTee = outTee;
    outPrinter = new PrintWriter(outTee, true);
  }

  private void out_exception(String msg,Exception ex) {
      System.out.println("EXCEPTION writing '"+msg+"'");
      System.out.println("EXCEPTION: "+ex);
      ex.printStackTrace(new PrintWriter(System.out));
  }

  private void out(String msg) {
    try {
      outPrinter.print(msg);
    } catch (Exception ex) {
      out_exception(msg,ex);
    }
  }

  /**
   * Ends the line and flushes, so the prefix written by out and this text appear together.
   */
  private void outLn(String msg) {
    try {
      outPrinter.println(msg);
      outPrinter.flush();
    } catch (Exception ex) {
      out_exception(msg,ex);
    }
  }

  /**
   * If the innermost entry was opened quietly, prints its start line now, writing the header first
   * if needed, and clears quiet so its stop line uses '/' instead of '|'. Popping before writing
   * makes the line indent at the depth where the entry was opened, as a normal start line does.
   */
  private void loudenQuietStart(final int stackLevel) {
    if (stack.size() > 0) {
      begin b = (begin)stack.pop();

      if (b.quiet) {
        if (!headWritten) {
          head("");
        }
        wrt(stackLevel + 1, "\\", -1, b.msg);
        b.quiet = false;
      }
      stack.push(b);
    }
  }

  /**
   * Builds the same prefix that wrtOut assembles inline: padded caller id, time, '|', depth
   * indentation, mark and elapsed column.
   */
  private String mkPrefix(int stackLevel,String mark,long elapsed_ms) {
    ClassLib cl = new ClassLib();
    stackLevel++;
    String methode = cl.getCurrentClass(stackLevel) + "." + cl.getCurrentMethod(stackLevel);
    String lineNr = ":"+cl.getCurrentLineNumber(stackLevel);
    int maxPre = 31;
    if (methode.length() + lineNr.length() > maxPre) {
      methode = methode.substring(0, maxPre - lineNr.length() - 3) + "...";
    }
    String id = methode + lineNr;

    int level = stack.size();

    String elapsed;
    if (elapsed_ms >= 0) {
      elapsed = Format.sprintf("%7.1fs ", elapsed_ms * 0.001);
    }
    else {
      elapsed = "         ";
    }

    String time = timeFormat.format(new java.util.Date());
    return Format.sprintf("%-32s", id) + time + "|" + Format.sprintf("%" + (level + 1) + "s", "") + mark + elapsed;
  }

  /**
   * Prints one physical line when the level allows and depth is below 100. A stackLevel of 0 or
   * more gives the caller id; a negative one marks a continuation line with an empty id and blanks
   * in place of the time, keeping the text column aligned.
   */
  private void wrtOut(final int stackLevel, final String mark,
                      final long elapsed_ms, final String msg) {
    int level = stack.size();

    if ( (currentLevel <= logLevel) && (level < 100)) {
      String id = "";
      String time = timeFormat.format(new java.util.Date());
      if (stackLevel>=0) {
        ClassLib cl = new ClassLib();
        // Prefix bauen
        String methode = cl.getCurrentClass(stackLevel + 1) + "." +
            cl.getCurrentMethod(stackLevel + 1);
        String lineNr = ":" + cl.getCurrentLineNumber(stackLevel + 1);
        // Länge des prefix max. maxPre -> sonst kürzen
        int maxPre = 31;
        // Keeps the id within 31 characters so %-32s leaves a space: with ':123' the method part
        // is cut to 24 characters plus '...', and 27 + 4 = 31.
        if (methode.length() + lineNr.length() > maxPre) {
          methode = methode.substring(0, maxPre - lineNr.length() - 3) + "...";
        }

        id = methode + lineNr;
      } else {
        // Fortsetzungszeile: Zeit durch Leerzeichen ersetzen
        time = Format.sprintf("%-" + time.length() + "s", "");
      }
      String outval = Format.sprintf("%-32s", id);
      outval += time;
      outval += "|";
      // Einrückung je nach Stacktiefe
      outval += Format.sprintf("%" + (level + 1) + "s", "");
      // Spezialzeichen nach Einrückung
      outval += mark;

      String elapsed;
      // The elapsed text and its blank fill are both 9 characters wide; 1234 ms gives '    1.2s '.
      if (elapsed_ms >= 0) {
        elapsed = Format.sprintf("%7.1fs ", elapsed_ms * 0.001);
      }
      else {
        elapsed = "         ";
      }
      outval += elapsed;

      // Ausgabe Zeit und Text
      out(outval);
      outLn(msg);
    }
  }

  /**
   * Returns the position just after the last separator found past index 0, or msg.length() if
   * there is none; for 'a=b c' the space at 3 beats '=' at 1, giving 4.
   */
  private int findTrenn(final String msg) {
    int maxTrenn = 0;
    for (int i=0;i<msgTrenn.length;i++) {
      int trenn = msg.lastIndexOf(msgTrenn[i]);
      if ((trenn>0) && (trenn>maxTrenn)) {
        maxTrenn = trenn;
      }
    }
    return (maxTrenn>0)?(maxTrenn+1):msg.length();
  }

  /**
   * Splits msg into lines for wrtOut: the first carries caller id, time and elapsed, the rest are
   * continuation lines prefixed by indentTrailing and limited to maxLineLength -
   * indentTrailingLines characters of text.
   */
  private void wrt(int stackLevel, String mark, long elapsed_ms, String msg) {
    stackLevel++;
    int maxLine = maxLineLength;
    boolean isTrailing = false;
    // Loops while the remainder is at least maxLine long, so the final wrtOut gets the shorter
    // rest.
    while (maxLine <= msg.length()) {
      // eine Zeile ausgeben:
      int cut = findTrenn(msg.substring(0,maxLine));
      // sehr kleiner Teil soll doch nicht abgeschnitten werden
      if (cut < (maxLine*2/3)) {cut = maxLine;}
      wrtOut(stackLevel, mark, elapsed_ms, ((isTrailing)?indentTrailing:"") + msg.substring(0, cut));
      msg = msg.substring(cut, msg.length());
      // bei Fortsetzungszeilen Ebene und Zeit nicht mehr ausgeben
      stackLevel = -1;
      elapsed_ms = -1;
      // ab Fortsetzungszeilen werden diese zurückversetzt:
      if (!isTrailing) {
        isTrailing = true;
        maxLine = maxLineLength-indentTrailingLines;
      }
    }
    wrtOut(stackLevel, mark, elapsed_ms, ((isTrailing)?indentTrailing:"") + msg);
  }

  /**
   * Writes msg as a single unwrapped line with caller id and time, checking the level before
   * ClassLib is used.
   */
  private void wrt_old(int stackLevel, String mark, long elapsed_ms, String msg) {
    if (currentLevel <= logLevel) {

      ClassLib cl = new ClassLib();
      stackLevel++;
      String methode = cl.getCurrentClass(stackLevel) + "." +
          cl.getCurrentMethod(stackLevel);
      String lineNr = ":"+cl.getCurrentLineNumber(stackLevel);
      int maxPre = 31;
      if (methode.length() + lineNr.length() > maxPre) {
        methode = methode.substring(0, maxPre - lineNr.length() - 3) + "...";
      }
      String id = methode + lineNr;

      int level = stack.size();
      if (level < 100) {
        String outval = Format.sprintf("%-32s", id);

        String time = timeFormat.format(new java.util.Date());
        outval += time;
        outval += "|";
        outval += Format.sprintf("%" + (level + 1) + "s", "");
        outval += mark;
        String elapsed;
        if (elapsed_ms >= 0) {
          elapsed = Format.sprintf("%7.1fs ", elapsed_ms * 0.001);
        }
        else {
          elapsed = "         ";
        }
        outval += elapsed;

        out(outval);
        outLn(msg);
      }
    }
  }

  // der Kopf:
  public void head(String msg) {
    // The start and message lines are indented by the id column plus the time width, so their '|'
    // sits under the bar of normal lines.
    outLn(trenn);
    String pre = Format.repeat(' ', timeFormat.format(new java.util.Date()).length() + 32) +
        "|    ";
    out(pre);
    String buf;
    DateFormat df = DateFormat.getDateTimeInstance();
    buf = "Start: " + new SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    outLn(buf);
    if (!"".equals(msg)) {
      out(pre);
      outLn(msg);
    }
    outLn(trenn);
    headWritten = true;
  }

  /**
   * Writes msg line by line and a closing separator, then ends the JVM with exitVal.
   */
  public void bye(String msg,int exitVal) {
    if (!"".equals(msg)) {
      writeSeparated(1, msg);
    }
    outLn(trenn);
    outLn("");
    System.exit(exitVal);
  }

  /**
   * Opens a block without printing a start line; its stop line uses the mark '|'.
   */
  public void startQuiet(String msg) {
    startQuiet(currentLevel,msg);
  }

  private void startQuiet(int level,String msg) {
    final String id = "*****";
    // The entry saves the old currentLevel before level is applied, and the header is written only
    // if the new level will log.
    stack.push(new begin(id, msg, System.currentTimeMillis(), true, currentLevel));
    currentLevel = level;
    if ( (currentLevel <= logLevel) && !headWritten) {
      head("");
    }
  }

  // Message und Verarbeitungszeit merken
  public void start(String msg) {
    start(1,msg);
  }

  /**
   * Each public wrapper adds one to stackLevel before passing it on, keeping it in step with the
   * extra call layers.
   */
  public void start(int stackLevel,String msg) {
    startIntern(stackLevel+1,currentLevel,"",msg);
  }

  /**
   * The start line is written before the entry is pushed, so it sits at the outer depth, the same
   * one stop uses after popping.
   */
  private void startIntern(int stackLevel,final int level, final String id,
                              String msg) {
    begin b = new begin(id, msg, System.currentTimeMillis(), false, currentLevel);
    currentLevel = level;
    stackLevel++;
    if (currentLevel <= logLevel) {
      if (!headWritten) {
        head("");
      }
      wrt(stackLevel, "\\", -1, msg);
    }
    stack.push(b);
  }

  public void write(String msg) {
    write(1,msg);
  }

  // bricht zu lange Texte in mehrere Zeilen um
  public void write(int stackLevel, String msg) {
    // The mark '|' sets plain messages apart from start lines ('\\') and stop lines ('/').
    wrt(stackLevel + 1, "|", -1, msg);
  }

  /**
   * Writes each element's toString as its own message; a null vector writes nothing.
   */
  public void write(int stackLevel, Vector msgs) {
    stackLevel++;
    if (msgs != null) {
      Enumeration e = msgs.elements();
      while (e.hasMoreElements()) {
        write(stackLevel, e.nextElement().toString());
      }
    }
  }

  public void write(Vector msgs) {
    write(1,msgs);
  }

  /**
   * Splits msg at the platform line separator and writes each piece as its own message.
   */
  private void writeSeparated(int stackLevel, String msg) {
    write(stackLevel+1, Str.StringToVector(msg, lineSeparator));
  }

  public void writeSeparated(String msg) {
    writeSeparated(1,msg);
  }

  // Meldung und Zeitmessungen
  public void stop(String msg) {
    stop(1,msg);
  }

  public void stop() {
    stop(1,"");
  }

  /**
   * Pops the innermost entry; java.util.Stack throws EmptyStackException when no block is open. An
   * empty msg repeats the start message, and the elapsed time is measured from the matching start.
   */
  public void stop(int stackLevel,String msg) {
    stackLevel++;
    begin b = (begin)stack.pop();
    if (currentLevel <= logLevel) {
      if ("".equals(msg)) {
        msg = b.msg;
      }

      String pre = "/";
      if (b.quiet) {
        pre = "|";
      }

      wrt(stackLevel, pre, System.currentTimeMillis() - b.ms, msg);
    }
    // Restored even when nothing was printed, so nested level changes unwind in order.
    currentLevel = b.level;
  }

  /**
   * Milliseconds since the innermost open start, or -1 when none is open.
   */
  public long duration() {
    return stack.empty()?-1:System.currentTimeMillis()-((begin)stack.peek()).ms;
  }

  // write all threads
  public void listAllThreads() {
    // Locks the channel so overlapping calls of this method do not interleave their blocks.
    synchronized (this) {
      try {
        final StringWriter sout = new StringWriter();
        start("************** list all threads *******************");
        ThreadLister.listAllThreads(new PrintWriter(sout));
        writeSeparated(sout.toString());
        stop();
      } catch (Exception ex) {
        exception(ex);
      }
    }
  }

  // list all threads every 'msDelay' ms
  public void listAllThreads(long msDelay,final int repeat) {
    final int nMal = repeat;
    java.util.TimerTask tt = new java.util.TimerTask() {
      int count = 0;
      public void run() {
        count++;
        if ((count<=nMal)||(nMal<=0)) {
          me.listAllThreads();
        }
        if (count==nMal) {
          try {
            me.write("stop listAllThreads after "+count+" times");
            cancel();
          } catch (Exception ex) {
            me.exception(ex);
          }
        }
      }
    };
    java.util.Timer timer = new java.util.Timer(true);
    // alle msDelay Millisekunden starten
    timer.schedule(tt,0,msDelay);
  }

  // Exception ausgeben
  public void exception(Exception ex) {
    // Writes the message, then the stack trace, each split into lines; if writing fails, both
    // exceptions go to System.out instead.
    final StringWriter sout = new StringWriter();
    ex.printStackTrace(new PrintWriter(sout));
    try {
      writeSeparated(1,ex.getMessage());
      writeSeparated(1,sout.toString());
    } catch (Exception exnew) {
      System.out.println("ERROR writing exception: "+ex.toString());
      ex.printStackTrace(new PrintWriter(System.out));
      System.out.println("new exception: "+exnew.toString());
      exnew.printStackTrace(new PrintWriter(System.out));
    }
  }

  public void exception(Exception ex,String msg) {
    try {
      write(1,"EXCEPTION: "+msg);
    } catch (Exception exnew) {
      System.out.println("ERROR writing exception-text "+msg);
      exnew.printStackTrace(new PrintWriter(System.out));
    }
    exception(ex);
  }

  /**
   * An exitval of 0 or more stops every open block, printing their end lines, then exits the JVM;
   * a negative one only logs.
   */
  public void exception(Exception ex,String msg,int exitval) {
    exception(ex,msg);
    if (exitval>=0) {
      try {
        while (!stack.empty()) {
          stop();
        }
      } catch (Exception exnew) {
        System.out.println("ERROR cleaning message-stack");
        exnew.printStackTrace(new PrintWriter(System.out));
      }
      System.exit(exitval);
    }
  }

  /**
   * Both counts gain one for this method's own frame before they are handed on.
   */
  public void writeStackTrace(int stackLevel, int stackSkip) {
    stackLevel++;
    stackSkip++;
    ClassLib cl = new ClassLib();
    write(stackLevel, cl.getStackTrace(stackSkip));
  }

  public void writeStackTrace() {
    writeStackTrace(1, 1);
  }

  /**
   * Memory-Statistik ausgeben
   */
  public void writeMemoryStatistic(int stackLevel) {
    VMUtils vm = new VMUtils();
    write(stackLevel,
          "memory" +
          Format.sprintf("   free: %10d",vm.freeMemory()) +
          Format.sprintf("   used: %10d",vm.usedMemory()) +
          Format.sprintf("  total: %10d",vm.usedMemory()) );
  }
  public void writeMemoryStatistic() {
    writeMemoryStatistic(1);
  }

  /**
   * Demo: mirrors output into outputfile.txt through the Tee, wraps a long message, lists threads
   * while a Swing window is open, and logs the ArithmeticException from dividing by zero.
   */
  public static void main(String[] args) {
    try {
      MsgChannel test = new MsgChannel(new Tee(System.out));
      javax.swing.JFrame frame = new javax.swing.JFrame();
      javax.swing.JPanel pnl_1 = new javax.swing.JPanel(new java.awt.BorderLayout());
      javax.swing.JTextArea textarea = new javax.swing.JTextArea();
      javax.swing.JScrollPane sp = new javax.swing.JScrollPane(textarea);
      frame.getContentPane().add(pnl_1);
      pnl_1.add(sp);
      test.getTee().add("outputfile.txt");
      test.start("Test MsgChannel mit Tee");
      test.writeStackTrace();
      test.write("Hallo 1");
      String longText = "";
      for (int i=0;i<150;i++) {longText += "Meldung_"+i+"=abdefg ";}
      test.write(longText);
      test.write("Hallo 2");
      frame.setSize(400, 300);
      frame.setVisible(true);
      test.listAllThreads();
      for (int i=0;i<100;i++) {test.write("Hallo 3 i="+i);}
      try {
        int i = 0;
        i = i / i;
      }catch (Exception ex) {
        test.exception(ex,"Fehler bei Div durch 0");
      }
      test.stop();
    } catch (Exception ex) {System.out.println("Error: "+ex);}
  }

}
