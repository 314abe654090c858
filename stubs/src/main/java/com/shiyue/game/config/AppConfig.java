/* Stand-in for the Shiyue game SDK's shared state: the signed-in account and login/service flags. */
package com.shiyue.game.config;

public class AppConfig {
    public static String Account_id;
    public static int IsLogin;
    public static int IfService;
}
