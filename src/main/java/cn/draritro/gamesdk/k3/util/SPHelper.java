/*
 * Names of shared-preference keys; UserHelper uses KKK_USER_MOVE to mark that the one-time account
 * migration has run.
 */
package cn.draritro.gamesdk.k3.util;

/**
 * SharedPreferences key
 */
public class SPHelper {
    public static final String KKK_REAL_NAME = "kkk_real_name";
    public static final String KKK_BIND_PHONE = "kkk_bind_phone";
    public static final String KKK_PAY_LIMIT = "kkk_pay_limit";
    public static final String KKK_USER_MOVE = "kkk_user_move";
}
