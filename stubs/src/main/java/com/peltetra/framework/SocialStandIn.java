// Stand-in for an outside social-network plug-in that RSDK loads: no network, no friends. An
// invite answers sent (24) with the message, the friend list is empty (26), and the own info
// (29) holds the fields asked for, empty.
package com.peltetra.framework;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialStandIn {

    public SocialStandIn(Context context) {
    }

    public void inviteFriend(Map<String, String> info) {
        SocialWrapper.onSocialResult(this, 24, info.get("data"));
    }

    public void getFriendsInfo(JSONObject params) {
        SocialWrapper.onSocialResult(this, 26, new JSONArray().toString());
    }

    public void getMyInfo(JSONObject params) throws Exception {
        JSONObject me = new JSONObject();
        for (String field : params.optString("fields").split(",(?![^(]*\\))")) {
            me.put(field.replaceAll("[.(].*", ""), "");
        }
        SocialWrapper.onSocialResult(this, 29, me.toString());
    }
}
