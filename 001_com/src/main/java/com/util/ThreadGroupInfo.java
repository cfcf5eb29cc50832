package com.util;

/**
 * Demonstrates functions which can get the ThreadGroup and ThreadGroup
 * object information from within that ThreadGroup context.
 */

public class ThreadGroupInfo extends Thread implements Runnable {
  // Returns the root ThreadGroup above the current thread's group.
  static ThreadGroup rootThreadGroup() {
    // Get the current ThreadGroup context
    ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();
    ThreadGroup parent = null;
    // getParent is null only for the top group, so the loop stops there.
    while ( (parent = threadGroup.getParent()) != null) {
      threadGroup = parent;
    }
    return threadGroup;
  }

  public static void main(String args[]) {
    // run is not overridden, so these threads do nothing and may have ended before the list is
    // printed.
    ThreadGroupInfo thr1 = new ThreadGroupInfo();
    thr1.start();

    ThreadGroupInfo thr2 = new ThreadGroupInfo();
    thr2.start();

    ThreadGroupInfo thr3 = new ThreadGroupInfo();
    thr3.start();
    System.out.println("Thread Group Hierarchy");
    ThreadGroup root = rootThreadGroup();
    root.list();
  }
}
