package com.alvanex;

/**
 * 永久使用记录器.<p>
 * 
 * 如果底层记录操作失败，那么InsistentLogger仍然会存储记录，同时试图将记录永久保存在给定的Log中.
 */
public class InsistentLogger extends Logger implements Runnable {
    
    /**
     * The delay time in seconds between attempts to transfer from memory.
     */
    private int intervalSeconds;
    /**
     * 用来执行记录操作的末端记录器.
     */
    private Logger logger;
    /**
     * Internal logger used to cache entries when log operation fails.
     */
    private MemoryLogger memLogger;
    /**
     * An internal thread that tries to transfer cache entries to the 
     * # logger.
     */
    private Thread thread;
/**
 * 用给定的记录器、缓冲区大小和重试间隔来构造一个InsistentLogger.<p>
 * 
 * 例如，一个Logger实例、100条记录的存储能力和300秒的时间间隔就是有效的参数.
 * 
 * @see InsistentLogger#logger
 * @see InsistentLogger#memLogger
 * @see InsistentLogger#intervalSeconds
 */
public InsistentLogger(Logger aLogger, int capacity, int anIntervalSeconds) {
    setLogger(aLogger);
    setMemLogger(new MemoryLogger(capacity));
    setIntervalSeconds(anIntervalSeconds);
}
/**
 * 尝试执行登录, 对登录失败作相应处理.
 */
protected synchronized boolean doLog(LogEntry aLogEntry) {
    
    // doLog is called directly on the active logger, so that logger's enabled flag and filter are
    // not applied. Only this logger's filter has run.
    if (!getActiveLogger().doLog(aLogEntry))
        if (!handleLogFailure(aLogEntry))
            return false;
    
    return true;
}
/**
 * 返回活动的Logger实例.
 */
private Logger getActiveLogger() {
    // While a retry thread exists, new entries go to the memory buffer instead of the end logger.
    // This keeps them queued behind the entries already buffered.
    return getThread() == null ? getLogger() : getMemLogger();
}
/**
 * 返回重试操作的间隔时间.
 */
private int getIntervalSeconds() {
    return intervalSeconds;
}
/**
 * 返回末端记录器，用户记录真正的记录操作.
 */
private Logger getLogger() {
    return logger;
}
/**
 * 返回用来缓存记录请求的Memory Logger，直到终端记录器准备就绪.
 */
private MemoryLogger getMemLogger() {
    return memLogger;
}
/**
 * 返回thread field的值. 
 */
private Thread getThread() {
    return thread;
}
/**
 * 对记录失败作相应处理.<p>
 * 
 * 将失败的记录存放到缓冲区，同时开始后台重试.
 * 
 * @return boolean true to indicate the failed log operation has been handled
 */
private boolean handleLogFailure(LogEntry aLogEntry) {
    
    // The buffer drops its oldest entry when full, so at most capacity entries survive an outage.
    getMemLogger().doLog(aLogEntry);
    start();
    
    return true;
}
/**
 * 后台运行循环.<p>
 *
 * 在一个循环中，这里将要尝试执行内存缓冲区中记录到Logger中的转移. 
 */
public void run() {
    
    // The loop ends when stop() clears the thread or when every buffered entry has been
    // transferred.
    do {
        try {
            // The interval is in seconds: 300 gives a 300000 ms sleep. An interrupt only cuts the
            // sleep short.
            Thread.sleep(getIntervalSeconds() * 1000);
        }
        catch (InterruptedException ex) {
        }
    }
    while (shouldContinue() && !transferAll());
    
    // Clearing the thread makes getActiveLogger return the end logger again.
    clearThread();
}
/**
 * 设置重试操作的间隔时间.
 */
private void setIntervalSeconds(int newIntervalSeconds) {
	intervalSeconds = newIntervalSeconds;
}
/**
 * 设置末端记录器，用户记录真正的记录操作.
 */
private void setLogger(Logger newLogger) {
	logger = newLogger;
}
/**
 * 设置用来缓存记录请求的Memory Logger，直到终端记录器准备就绪.
 */
private void setMemLogger(MemoryLogger newMemLogger) {
	memLogger = newMemLogger;
}
/**
 *  设置thread field的值. 
 */
private void setThread(Thread newThread) {
	thread = newThread;
}
/**
 * 返回一个布尔值表示moved记录的后台循环是否应该继续.
 */
private boolean shouldContinue() {
    return getThread() != null;
}
/**
 * 将缓冲区中的记录转移到末端记录器，全部转移后清除后台线程.
 */
private synchronized boolean transferAll() {
    boolean done = getMemLogger().transferTo(getLogger());
    if (done) clearThread();
    return done;
}
/**
 * 仅当当前线程仍是后台线程时清除thread field.
 */
private synchronized void clearThread() {
    if (getThread() == Thread.currentThread()) setThread(null);
}
/**
 * 启动InsistentLogger的后台线程.<p>
 * 
 * 该线程尝试将无法记录的内存记录转移到底层的末端记录器中去.
 */
private void start() {
    setThread(new Thread(this, "LoggingDaemon"));
    getThread().start();
}
/**
 * 停止后台进程操作.<p>
 * 
 * 将指向后台线程的引用置为空，这将引起正常的线程中止.
 */
public void stop() {
    
    // The reference is cleared before the interrupt, so the woken loop sees shouldContinue() as
    // false.
    Thread aThread = getThread();
    setThread(null);
    if (aThread != null) aThread.interrupt();
}
}
