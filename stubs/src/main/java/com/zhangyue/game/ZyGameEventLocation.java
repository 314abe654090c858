/* Stand-in for the Zhangyue SDK's ZyGameEventLocation: where an event page may show. */
package com.zhangyue.game;

public enum ZyGameEventLocation {
    ByStart
}
