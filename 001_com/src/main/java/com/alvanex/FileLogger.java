package com.alvanex;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 记录到一个文件.<p>
 * 
 * 每个记录都附加到Log File后面.
 */
public class FileLogger extends Logger {
    
    /**
     * 与Log File相关的文件名或路径.
     */
    private String fileName;
    /**
     * 特定于平台的行分隔符.
     */
    private String sLineSeparator = System.getProperty("line.separator");

public FileLogger() {
	super();
}
/**
 * 用给定的文件名构造一个FileLogger.<p> 
 * 
 * 文件可以在那里，也可以不在；不存在的上级目录会被创建.
 * 
 * @see fileName
 */
public FileLogger(String aFileName) {
    this();
    setFileName(aFileName);
}
/**
 * 根据名字 {@link FileLogger#getFileName} 建立一个新的FileWriter来获得Log file.
 * @return FileWriter
 */
private FileWriter createFileWriter() throws IOException {
    // true opens the file in append mode, so each entry goes after existing content.
    return new FileWriter(getFileName(), true);
}
/**
 * 返回与Log File 相关的文件名或路径.
 */
public String getFileName() {
    return fileName;
}
/**
 * 返回一个FileWriter来写Log File中的数据.
 * @return FileWriter
 */
private FileWriter getFileWriter() throws IOException {
    
    try {
        return createFileWriter();
    }
    catch (FileNotFoundException ex) {
        // A missing parent directory makes the first open fail. The parents are created and the
        // open is tried once more; a second failure propagates as IOException.
        File aFile = new File(getFileName()).getParentFile();
        if (aFile != null) {
            aFile.mkdirs();
        }
        return createFileWriter();
    }
}
/**
 * 设置与Log File 相关的文件名或路径.
 * @param newFileName java.lang.String
 */
public void setFileName(String newFileName) {
	fileName = newFileName;
}
/**
 * 将日志内容写到文件中.
 * @param aString String
 */
protected boolean writeToLog(String aString) {
    
    FileWriter fw = null;
    
    try {
        fw = getFileWriter();
        // Every entry is ended with the platform line separator.
        fw.write(aString + sLineSeparator);
        fw.close();
    }
    catch (IOException ex) {
        return false;
    }
    finally {
        // The writer is closed after every entry, so the file is reopened for each write.
        try {
            fw.close();
        }
        catch (Exception ex) {
        }
    }
    
    return true;
}
}
