/* Stand-in for the Qing SDK's LogincallBack: the signed-in player (member id and user token). */
package com.qingsdk.gamesdk.model;

public class LogincallBack {
    public String mem_id;
    public String user_token;
}
