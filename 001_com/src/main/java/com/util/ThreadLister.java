package com.util;

import java.awt.BorderLayout;
import java.awt.TextArea;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This is a utility that can list all of the Threads running in the
 * VM, either on a PrintWriter or as a JTree. Also includes a sample applet
 * to display this information.
 *
 * Show all threads in the currently running JVM.
 *
 */

public class ThreadLister {
  public JTree threadTree;
  /**
   * Prints information about a Thread on a PrintWriter
   */
  private static void printThreadInfo(PrintWriter out, Thread t, String indent) {
    // Skips the null slots that enumerate can leave in the thread array.
    if (t == null)
      return;
    out.println(indent + "Thread: " + t.getName()
                + "  Priority: " + t.getPriority()
                + (t.isDaemon() ? " Daemon" : "")
                + (t.isAlive() ? "" : " Not Alive"));
  }

  /**
   * Creates a structure of TreeNodes representing the information about a Thread
   */
  private static DefaultMutableTreeNode printThreadInfo(Thread t) {
    if (t == null)
      return null;
    String desc = "Thread: " + t.getName()
        + "  Priority: " + t.getPriority()
        + (t.isDaemon() ? " Daemon" : "")
        + (t.isAlive() ? "" : " Not Alive");
    return new DefaultMutableTreeNode(desc);
  }

  /**
   * Prints information about a ThreadGroup on a PrintWriter
   * This will recursively call itself for any subgroups
   */
  private static void printGroupInfo(PrintWriter out, ThreadGroup g,
                                     String indent) {
    // Null slots of the group array end here.
    if (g == null)
      return;
    // activeCount and activeGroupCount are estimates that include subgroups. enumerate with false
    // fills only direct members, so trailing slots can stay null.
    int num_threads = g.activeCount();
    int num_groups = g.activeGroupCount();
    Thread threads[] = new Thread[num_threads];
    ThreadGroup groups[] = new ThreadGroup[num_groups];

    g.enumerate(threads, false);
    g.enumerate(groups, false);

    out.println(indent + "Thread Group: " + g.getName()
                + "  Max Priority: " + g.getMaxPriority()
                + (g.isDaemon() ? " Daemon" : ""));

    // Each level of nesting is indented by four more spaces.
    for (int i = 0; i < num_threads; i++)
      printThreadInfo(out, threads[i], indent + "    ");
    for (int i = 0; i < num_groups; i++)
      printGroupInfo(out, groups[i], indent + "    ");
  }

  /**
   * Tree form of the method above: one node per group, with thread nodes and subgroup nodes as its
   * children.
   */
  private static DefaultMutableTreeNode printGroupInfo(ThreadGroup g) {
    if (g == null)
      return null;
    int num_threads = g.activeCount();
    int num_groups = g.activeGroupCount();
    Thread threads[] = new Thread[num_threads];
    ThreadGroup groups[] = new ThreadGroup[num_groups];

    g.enumerate(threads, false);
    g.enumerate(groups, false);

    String desc = "Thread Group: " + g.getName()
        + "  Max Priority: " + g.getMaxPriority()
        + (g.isDaemon() ? " Daemon" : "");
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(desc);

    for (int i = 0; i < num_threads; i++) {
      DefaultMutableTreeNode tempNode = printThreadInfo(threads[i]);
      // A null slot from enumerate adds no node.
      if (tempNode != null)
        node.add(tempNode);
    }
    for (int i = 0; i < num_groups; i++) {
      DefaultMutableTreeNode tempNode = printGroupInfo(groups[i]);
      // A null slot from enumerate adds no node.
      if (tempNode != null)
        node.add(tempNode);
    }

    return node;
  }

  /**
   * This method will print details about all the Threads and ThreadGroups
   * to out.
   */
  public static void listAllThreads(PrintWriter out) {
    // Find the root thread group
    ThreadGroup current_thread_group = Thread.currentThread().getThreadGroup();
    // Climbs to the top group so that threads of every group are listed, not only the caller's.
    ThreadGroup root_thread_group = current_thread_group;
    ThreadGroup parent;
    while ( (parent = root_thread_group.getParent()) != null)
      root_thread_group = parent;

    printGroupInfo(out, root_thread_group, "");
  }

  /**
   * Same as above, except returns a JTree with the information.
   */
  public JTree listAllThreads() {
    // Find the root thread group
    ThreadGroup current_thread_group = Thread.currentThread().getThreadGroup();
    ThreadGroup root_thread_group = current_thread_group;
    ThreadGroup parent;
    while ( (parent = root_thread_group.getParent()) != null)
      root_thread_group = parent;
    // Removes the old tree's child components before a new JTree replaces it in threadTree.
    if (threadTree != null)
      threadTree.removeAll();
    DefaultMutableTreeNode node = printGroupInfo(root_thread_group);
    threadTree = new JTree(node);
    return threadTree;
  }

  /**
   * Main execution method to provide the threads info as sysout and in
   * a jtree to a jframe
   */

  public void realMain(String args[]) {
    // This PrintWriter does not flush on println, and nothing closes it, so the explicit flush is
    // what prints the output.
    PrintWriter out = new PrintWriter(new OutputStreamWriter(System.out));
    listAllThreads(out);
    out.flush();

    JFrame frame = new JFrame("ThreadLister Sample");
    DefaultMutableTreeNode node = new DefaultMutableTreeNode("ThreadLister");
    threadTree = listAllThreads();
    frame.getContentPane().add(threadTree);
    frame.setSize(500, 500);
    frame.show();
  }

  public static void main(String[] args) {
    ThreadLister instance = new ThreadLister();
    instance.realMain(args);
  }

  /**
   * This is an Applet that will display all the threads
   * running in a Java VM.
   */
  public static class Applet extends java.applet.Applet {

    TextArea textarea;

    public void init() {
      textarea = new TextArea();
      setLayout(new BorderLayout());
      add("Center", textarea);
    }

    /**
     * Runs on every applet start, so the text is rebuilt each time.
     */
    public void start() {
      StringWriter sout = new StringWriter();
      PrintWriter out = new PrintWriter(sout);
      ThreadLister.listAllThreads(out);
      out.flush();
      textarea.setText(sout.toString());
    }
  }
}
