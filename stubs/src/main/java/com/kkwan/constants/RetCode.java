/* Stand-in for the Kkwan (kuyou) SDK's result codes. */
package com.kkwan.constants;

public enum RetCode {
    INIT_SUCCESS, INIT_FAIL, LOGIN_SUCCESS, LOGIN_FAIL, LOGIN_CANCEL, MOBILE_REG_SUCCESS, CREATEROLE_SUCCESS,
    LOGOUT_SUCCESS, PAY_SUCCESS, PAY_FAIL, PAY_CANCEL
}
