package com.cyverex.gameapi.util;

import org.json.JSONObject;

/**
 * The game's listener for GameAPI responses (code plus data).
 */
public interface ActionListener {
    void callback(int code, JSONObject obj);
}
