/* Stand-in for the Kkwan (kuyou) SDK's parameter keys (pay, role reports, login results). */
package com.kkwan.constants;

public enum ParamKeys {
    UID, TOKEN, USER_ID, ORDER_ID, ORDER_NAME, PAY_MONEY, EXT, SERVER_ID, NICK_NAME, LEVEL, VIP_LEVEL, GOLD,
    GUILD_ID, GUILD_NAME, GUILD_TITLE_ID, GUILD_TITLE_NAME, STAT_LOGIN, STAT_CREATEROLE, STAT_LEVEL
}
