package com.peltetra.framework.cmd;

/**
 * Takes each answer of PlatformUtil back to the game's Lua side.
 */
public interface PlatformListener {
	void callback(String cmd, String code, String info);
}
