// Stand-in for JBuilder's DataExpress DataSetException, which no registry serves: unchecked,
// it carries the chain of SQL exceptions that made a data set fail.
package com.borland.dx.dataset;

import com.borland.jb.util.ExceptionChain;

public class DataSetException extends RuntimeException {
    private final ExceptionChain exceptionChain;

    public DataSetException(String message, Throwable cause) {
        super(message, cause);
        ExceptionChain chain = null;
        for (Throwable t = cause; t != null; t = t instanceof java.sql.SQLException ? ((java.sql.SQLException) t).getNextException() : null) {
            if (chain == null) chain = new ExceptionChain(t); else chain.append(t);
        }
        exceptionChain = chain;
    }

    public ExceptionChain getExceptionChain() { return exceptionChain; }
}
