/* Stand-in for the XMGame SDK's order (recharge results). */
package com.xmgame.sdk;

public class XMGameOrder {
}
