/* Stand-in for the XMGame SDK's product (fetched product list). */
package com.xmgame.sdk;

public class XMGameProduct {
}
