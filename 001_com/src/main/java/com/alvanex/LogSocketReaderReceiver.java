package com.alvanex;

/**
 * 用于处理log reader和listener的事件.
 */
public interface LogSocketReaderReceiver {

    /**
     * Called by the Listener when it stops accepting connections.
     */
    void listenerClosed();

    /**
     * Called by the Listener when a new reader is created.
     * @param aReader LogSocketReader
     */
    boolean readerReady(LogSocketReader aReader);
}
