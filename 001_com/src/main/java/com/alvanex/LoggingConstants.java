/*
 * Seven severity levels, from DEBUG lowest to FATAL highest.
 */
package com.alvanex;

/**
 * 以预先定义好的一些数值常量来确定log entry的级别.
 */
public interface LoggingConstants {

    int DEBUG = 1;
    int INFO = 2;
    int STATUS = 3;
    int WARNING = 4;
    int ERROR = 5;
    int CRITICAL = 6;
    int FATAL = 7;

    /**
     * Indexed by severity minus one, so DEBUG (1) is element 0.
     */
    String[] severities = {"调试", "信息", "状态", "警告", "错误", "critical", "fatal"};
}
