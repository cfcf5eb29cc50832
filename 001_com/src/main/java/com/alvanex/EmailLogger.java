/*
 * Sends each accepted log entry as its own email, opening a new SMTP connection per call. The
 * constructors store host, sender, recipient and an optional fixed subject, and doLog reads them
 * on every send. It writes To, From and Subject headers, a blank line, then the formatter's text
 * as the body. Any IOException makes doLog return false, so a wrapping logger such as
 * InsistentLogger can buffer the entry and retry.
 */
package com.alvanex;

import java.io.IOException;
import java.io.PrintStream;

import sun.net.smtp.SmtpClient;

/**
 * 通过电子邮件记录日志.<p>
 *
 * 
 * 这个记录器使用标准的Sun SMTP库.
 */
public class EmailLogger extends Logger {
    
    /**
     * 出现与记录相关的电子邮件的地址或名字.
     */
    private java.lang.String from;
    /**
     * 与SMTP主机机器相关的名字.
     */
    private java.lang.String smtpHostName;
    /**
     * 出现与记录相关的电子邮件的主题.<p> 
     * 
     * 如果这个传为空的话，在主题中就设置一个由LogEntry的应用程序和类型属性组成的字符串.
     */
    private java.lang.String subject;
    /**
     * 接收记录的电子邮件的地址或名字.
     */
    private java.lang.String to;

/**
 * 用给定的SMTP主机名、发送者和接收者地址来构造一个EmailLogger.
 * 
 * @see EmailLogger#EmailLogger(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
 */
public EmailLogger(String anSmtpHostName, String aFrom, String aTo) {
    // A null subject makes doLog build a summary subject for each entry.
    this(anSmtpHostName, aFrom, aTo, null);
}
/**
 * 用给定的SMTP主机名、发送者地址、接收者地址和主题来构造一个EmailLogger.<p>
 * 
 * 如果主题为null，那么该类将会通过主题来发送每个Log Entry的应用程序名字、类和严重性的摘要.
 * 
 * @see EmailLogger#from
 * @see EmailLogger#smtpHostName
 * @see EmailLogger#subject
 * @see EmailLogger#to
 */
public EmailLogger(String anSmtpHostName, String aFrom, String aTo, String aSubject) {
    setSmtpHostName(anSmtpHostName);
    setFrom(aFrom);
    setTo(aTo);
    setSubject(aSubject);
}
/**
 * 通过电子邮件将log entry发送到to地址去.
 */
protected boolean doLog(LogEntry aLogEntry) {
    
    // Stays null if the connection cannot be opened, which tells the catch block whether there is
    // anything to close.
    SmtpClient smtp = null;
    try {
        smtp = new SmtpClient(getSmtpHostName());
        smtp.from(getFrom());
        smtp.to(getTo());
        PrintStream message = smtp.startMessage();
        // Headers go through sendServer after startMessage; the empty line sent below separates
        // them from the body.
        smtp.sendServer("To: " + getTo() + "\r\n");
        smtp.sendServer("From: " + getFrom() + "\r\n");
        String aSubject = "Subject: ";
        // Example: application "Shop", category "db", severity 6 gives "Subject: [Shop] -- {db} --
        // <critical>"; null parts are left out.
        if (getSubject() == null) {
            if (aLogEntry.getApplication() != null)
                aSubject += "[" + aLogEntry.getApplication() + "] -- ";
            if (aLogEntry.getCategory() != null)
                aSubject += "{" + aLogEntry.getCategory() + "} -- ";
            // Severity must be 1 to 7, because severityString indexes the severities table by
            // severity minus one.
            aSubject += "<" + aLogEntry.severityString() + ">";
        }
        else
            aSubject += getSubject();
        smtp.sendServer(aSubject + "\r\n");
        smtp.sendServer("\r\n");
        message.print(getFormatter().asString(aLogEntry));
        // True is returned only once closing the session succeeds.
        smtp.closeServer();
        return true;
    }
    catch (IOException ex) {
        // The close attempt here is best effort; its own failure is ignored so that the original
        // failure is still reported.
        if (smtp != null) {
            try {
                smtp.closeServer();
            }
            catch (IOException closeEx) {
            }
        }
        return false;
    }
}
/**
 * 返回发件方电子邮件.
 */
public java.lang.String getFrom() {
    return from;
}
/**
 * 返回与SMTP主机机器相关的名字.
 */
public java.lang.String getSmtpHostName() {
    return smtpHostName;
}
/**
 * 返回出现与记录相关的电子邮件的主题.
 */
public java.lang.String getSubject() {
    return subject;
}
/**
 * 返回收件方电子邮件.
 */
public java.lang.String getTo() {
    return to;
}
/**
 * 设置发件方电子邮件.
 */
public void setFrom(java.lang.String newFrom) {
    from = newFrom;
}
/**
 * 设置与SMTP主机机器相关的名字.
 */
public void setSmtpHostName(java.lang.String newSmtpHostName) {
    smtpHostName = newSmtpHostName;
}
/**
 * 设置出现与记录相关的电子邮件的主题.
 */
public void setSubject(java.lang.String newSubject) {
    subject = newSubject;
}
/**
 * 设置收件方电子邮件.
 */
public void setTo(java.lang.String newTo) {
    to = newTo;
}
}
