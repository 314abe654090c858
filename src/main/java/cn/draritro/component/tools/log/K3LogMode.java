package cn.draritro.component.tools.log;

/**
 * 日志所属的业务模块(与 LogMode 同名同义).
 */
public enum K3LogMode {
    NONE, INIT, LOGIN_REGISTER, USER_CENTER, PAY
}
