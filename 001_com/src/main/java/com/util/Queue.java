/*
 * Runs Task objects one at a time, in the order added, on a worker thread the constructor starts.
 * add appends to a shared Vector under its lock; work takes the head, runs it outside the lock,
 * and sleeps 10 ms whenever the list is empty.
 */
package com.util;

import java.util.Vector;

public class Queue {
  public abstract static class Task {
    public abstract void run();
  }

  private final Queue me = this;
  private Vector queuedTasks = null;
  private Thread thread = null;

  /**
   * Interrupts the worker, which then runs every task still queued and ends once the list is
   * empty.
   */
  public void destroy() {
    thread.interrupt();
  }

  public Queue(String name) {
    queuedTasks = new Vector();
    thread = new Thread("Queue "+name) {
      public void run() {
        me.work();
      }
    };
    thread.start();
  }

  public void add(Task task) {
    synchronized (queuedTasks) {
      queuedTasks.add(task);
    }
  }

  private void work() {
    Task task;
    boolean stopping = false;
    // An interrupt that arrives during a task sets the thread's flag, so the next sleep throws at
    // once and stopping begins there.
    while (true) {
      // 'null' wenn kein weiterer Task ansteht
      synchronized (queuedTasks) {
        if (queuedTasks.size() < 1) {
          task = null;
        }
        else {
          // nächsten Task holen
          task = (Task) queuedTasks.elementAt(0);
          queuedTasks.remove(0);
        }
      }
      if (task != null) {
        task.run();
      }
      else if (stopping) {
        break;
      }
      else {
        try {
          // nicht CPU brutal belasten
          Thread.currentThread().sleep(10,0);
        }
        catch (InterruptedException e) {
          // thread wurde gestoppt (destroy aufgerufen) -> restliche Tasks abarbeiten, dann beenden
          stopping = true;
        }
      }
    }
  }

  public static void main(String[] args) {
    Queue q = new Queue("Test Queue");
    Task t = new Task() {
      public void run() {
        Msg.write("hallo");
      }
    };

    q.add(t);
    q.add(t);

    try {
      Thread.currentThread().sleep(2000,0);
    }
    catch (InterruptedException e) {
      e.printStackTrace();
      Msg.exception(e);
    }

    q.add(t);
    q.destroy();
  }
}
