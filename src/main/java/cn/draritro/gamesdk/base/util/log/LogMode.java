/*
 * Module tags that Logger and RunLogManager print in each log line.
 */
package cn.draritro.gamesdk.base.util.log;

/**
 * 日志所属的业务模块.
 */
public enum LogMode {
    NONE, INIT, LOGIN_REGISTER, USER_CENTER, PAY
}
