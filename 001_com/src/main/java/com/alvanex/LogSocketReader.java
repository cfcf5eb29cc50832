package com.alvanex;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

/**
 * 通过套接字来接受log entry.<p>
 * 
 * 这个对象将继续从远程logger中接收和处理log entry.
 */
public class LogSocketReader implements Runnable {

    /**
     * Accepts connections on its own thread and hands each new reader to the receiver.
     */
    public static class Listener implements Runnable {
        int port;
        ServerSocket socket;
        LogSocketReaderReceiver logSocketReaderReceiver;

        Listener(int aPort, LogSocketReaderReceiver aReceiver) {
            port = aPort;
            try {
                // A bind failure is swallowed. The socket stays null, so the first accept fails,
                // run ends and listenerClosed is called.
                socket = new ServerSocket(port);
            }
            catch (IOException ex) {
                // Nothing we can do here yet. The error will manifest when the listener is run.
            }
            logSocketReaderReceiver = aReceiver;
            Thread aThread = new Thread(this, "LogSocketListener");
            // The thread starts inside the constructor, so the listener is already accepting when
            // startListening returns.
            aThread.start();
        }
        private LogSocketReader getReader() {
            try {
                // The reader is created without a logger and is not started. The receiver must
                // call setLogger before start(), because processLogEntry and readerClosed use
                // getLogger().
                return new LogSocketReader(socket.accept());
            }
            catch (Exception ex) {
                // Any accept failure ends the loop, including the one caused by stop() closing the
                // server socket.
                return null;
            }
        }
        public void run() {
            LogSocketReader reader;
            do
                reader = getReader();
            while (reader != null && logSocketReaderReceiver.readerReady(reader));
            logSocketReaderReceiver.listenerClosed();
        }
        public void stop() {
            try {
                socket.close();
            }
            catch (Exception ex) {
            }
        }
    }
    /**
     * Code that provides logging services.
     */
    private Logger logger;
    /**
     * 与启动log reader并接受源logger的连接的连接socket.
     */
    private Socket socket;
    /**
     * 读取log entry的线程.
     */
    private Thread thread;
/**
 * Create a log reader and attach it to the given socket connection.
 */
public LogSocketReader(Socket aSocket) {

    setSocket(aSocket);
    // The thread is created here but only runs after start().
    setThread(new Thread(this, "LogSocketReader"));
}
/**
 * 返回a LogSocketReader.<p>
 * 
 * 附加的Socket实例描述了log source(记录器)接收之后的一个连接.
 * 
 * @see LogSocketReader#socket
 */
public LogSocketReader(Socket aSocket, Logger aLogger) {
    this(aSocket);
    setLogger(aLogger);
}
/**
 * Return the name of the source that originated the log connection.
 * @return java.lang.String
 */
public String getHostName() {
    return getSocket().getInetAddress().getHostName();
}
/**
 * 返回用于提供logging服务的代码.
 * @return Logger
 */
public Logger getLogger() {
    return logger;
}
/**
 * 返回远程源logger使用的端口.
 */
public int getPort() {
    return getSocket().getPort();
}
/**
 * 返回源logger相连的套接字.
 * 
 * @see LogSocketReader#socket
 */
protected Socket getSocket() {
    return socket;
}
/**
 * 返回LogSocketReader的线程.<p>
 */
protected Thread getThread() {
    return thread;
}
/**
 * 只是简单的将log entry传递到在reader上声明的Logger.<p>
 * 
 * 子类可以将处理后面更为复杂的log entry.
 * 
 * @param aLogEntry LogEntry
 */
protected void processLogEntry(LogEntry aLogEntry) {
    getLogger().log(aLogEntry);
}
/**
 * Called after the socket (i.e., connection from a logger) has been closed.
 * 
 * 子类可以使用这个方法作为一个轨迹，在reader之后醋探索需要的回收进程.<p>
 * 
 * 这里是一个很好的地方，可以从log session创造log性能信息.
 */
protected void readerClosed() {
    getLogger().logStatus("LogSocketReader", "connection closed");
}
/**
 * 在线程中循环读取log entry，直到达到EOF消息，这通常意味着log source(logger)终止.<p>
 * 
 * 在EOF发生之前，任何的异常都可能将连接关闭.
 */
public void run() {
    
    try {
        
        InputStream in = getSocket().getInputStream();
        // Only classes accepted by isPermittedClass can be deserialized. Any other class throws
        // InvalidClassException and ends the session.
        ObjectInputStream oIn = new ObjectInputStream(in) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isPermittedClass(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "class not permitted in log entries");
                return super.resolveClass(desc);
            }
            protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Dynamic proxy classes are always refused.
                throw new InvalidClassException("proxy classes not permitted in log entries");
            }
        };
        
        try {
            // 循环读取log entry
            while (true) {
                // An object that is not a LogEntry throws ClassCastException, which ends reading
                // the same way EOF does.
                LogEntry aLogEntry = (LogEntry)oIn.readObject();
                processLogEntry(aLogEntry);
            }
        }
        catch (EOFException end) {
        }
        catch (Exception ex) {
        }
        
        // Every exception inside the loop leads here, so the connection is closed and readerClosed
        // runs. Only IOException from opening the stream or closing the socket reaches the outer
        // catch.
        getSocket().close();
        readerClosed();
    }
    catch (IOException ex) {
        // On this path readerClosed is not called.
        stop();
        getLogger().logError("LogSocketReader", ex);
    }
}
/**
 * Returns true if the named class may appear in a received log entry.
 */
private static boolean isPermittedClass(String aName) {
    // Permitted: LogEntry, Date, and classes directly in java.lang such as String or Integer.
    // "java.lang.reflect.Method" is refused because it has a further dot after the prefix.
    if (aName.equals(LogEntry.class.getName()) || aName.equals(Date.class.getName()))
        return true;
    String lang = "java.lang.";
    return aName.startsWith(lang) && aName.indexOf('.', lang.length()) < 0;
}
/**
 * 将Logger用于处理入站的log entry.
 */
public void setLogger(Logger newLogger) {
    logger = newLogger;
}
/**
 * 设置与源logger连接的端口.
 */
protected void setSocket(Socket newSocket) {
    socket = newSocket;
}
/**
 * Set the thread used by the LogSocketReader.
 * @param newThread java.lang.Thread
 */
protected void setThread(Thread newThread) {
    thread = newThread;
}
/**
 * 开启线程.
 */
public void start() {
    getThread().start();
}
/**
 * Start a LogSocketReader on the given port.  Notify the receiver when a reader is
 * ready.
 * @param aPort int
 * @param aReceiver LogSocketReaderReceiver
 */
public static Listener startListening(int aPort, LogSocketReaderReceiver aReceiver) {
    return new Listener(aPort, aReceiver);
}
/**
 * 停止log reader.<p>
 * 
 * 关闭reader的套接字.
 * 
 * @see LogSocketReader#socket
 */
public void stop() {
    try {
        // Closing the socket makes the blocked readObject throw, which ends run.
        getSocket().close();
    }
    catch (Exception ex) {
        // Do nothing
    }
}
}
