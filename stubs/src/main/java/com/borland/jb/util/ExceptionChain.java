// Stand-in for JBuilder's jb.util ExceptionChain, which no registry serves: one link of a chain
// of exceptions carried by a DataSetException.
package com.borland.jb.util;

public class ExceptionChain implements java.io.Serializable {
    private final Throwable exception;
    private ExceptionChain next;

    public ExceptionChain(Throwable exception) {
        this.exception = exception;
    }

    public void append(Throwable t) {
        ExceptionChain last = this;
        while (last.next != null) last = last.next;
        last.next = new ExceptionChain(t);
    }

    public Throwable getException() { return exception; }
    public ExceptionChain getNext() { return next; }
}
