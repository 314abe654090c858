/* Stand-in for the TT game SDK's game info handed to TTSDKV2.init. */
package com.wett.cooperation.container.bean;

public class GameInfo {
}
