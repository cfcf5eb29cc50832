package com.alvanex;

/**
 * 返回一个log entry的标准字符串形式.<p>
 * 
 * 这些属性以下面的格式顺序显示:<p>
 * 
 * [application] -- {category} -- <severity> -- date -- message<p>
 * 
 * 例如,<br>
 * <br>[AmazonDB] -- {database} -- <severe> -- 03-Oct-96 09:04:55.029 AM -- cannot connect
 * 
 */
public class LogEntryStandardFormatter extends LogEntryFormatter {

public LogEntryStandardFormatter() {
	super();
}
/**
 * @return java.lang.String
 */
public String asString(LogEntry aLogEntry) {

    // A null application or category is omitted together with its " -- " separator.
    String appString = "";

    if (aLogEntry.getApplication() != null)
        appString = "[" + aLogEntry.getApplication() + "] -- ";
    if (aLogEntry.getCategory() != null)
        appString += "{" + aLogEntry.getCategory() + "} -- ";

    // Example: "[Shop] -- {db} -- <fatal> -- date -- disk full".
    return appString + "<" + aLogEntry.severityString() + "> -- " + dateString(aLogEntry) + " -- " + aLogEntry.getMessage();
}
}
