package com.alvanex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 这个类实现基于成合模式的复合记录器.
  */
public class CompositeLogger extends Logger {

    private Map loggers = new HashMap();
/**
 * CompositeLogger constructor comment.
 */
public CompositeLogger() {
	super();
}
/**
 * 将给定的记录器添加到该复合记录器中.
 * @param aName String - 指定给记录器的名字
 * @param aLogger Logger
 */
public void addLogger(String aName, Logger aLogger) {
    // Adding under a name that is already used replaces the earlier logger.
    getLoggers().put(aName, aLogger);
}
/**
 * 实现登录.<p>
 * 
 * 遍历所有包含的记录器，并执行记录操作.
 */
protected boolean doLog(LogEntry aLogEntry) {

    // Each child is called through log(), so its own enabled flag and filter still apply.
    // Iteration follows HashMap order, not the order in which loggers were added.
    Iterator i = getLoggers().values().iterator();

    while(i.hasNext())
        ((Logger)i.next()).log(aLogEntry);

    // Always reports success, whatever the children return.
    return true;
}
/**
 * 返回与给定名字关联的记录器.<p>
 * 
 * 如果没有与给定名字关联的记录器，则返回null.
 * 
 * @return Logger
 * @param aName String
 */
public Logger getLogger(String aName) {
    return (Logger)getLoggers().get(aName);
}
/**
 * 返回一个Map，该Map的关键字是名字，值是Logger对象.
 * 
 * @return java.util.Map
 */
protected Map getLoggers() {
    return loggers;
}
/**
 * 除掉与给定名字对应的记录器.
 * 
 * @param aName String
 */
public void removeLogger(String aName) {
    getLoggers().remove(aName);
}
/**
 * 设置类的变量loggers.
 * @param newLoggers java.util.Map
 */
protected void setLoggers(Map newLoggers) {
	loggers = newLoggers;
}
}
