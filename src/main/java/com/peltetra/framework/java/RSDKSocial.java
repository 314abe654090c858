/*
 * Sends social requests to plug-ins of type 3. Invitations carry a string map and go either to one
 * plug-in by id or with a null id. A named function with one RSDKParam is offered to each social
 * plug-in in turn.
 */
package com.peltetra.framework.java;

import java.util.Map;

/**
 * Social plug-ins (type 3): inviteFriend(Map), getFriendsInfo, getMyInfo...; they report through
 * SocialWrapper.onSocialResult. Calls without a plug-in id go to each social plug-in.
 */
public class RSDKSocial extends PluginFacade {
    private static RSDKSocial sInstance;

    private RSDKSocial() {
        super(3);
    }

    public static synchronized RSDKSocial getInstance() {
        if (sInstance == null) {
            sInstance = new RSDKSocial();
        }
        return sInstance;
    }

    public void inviteFriend(Map<String, String> info) {
        callTyped(null, "inviteFriend", new Class<?>[]{Map.class}, info);
    }

    public void inviteFriend(String pluginId, Map<String, String> info) {
        callTyped(pluginId, "inviteFriend", new Class<?>[]{Map.class}, info);
    }

    public void callFunction(String functionName, RSDKParam param) {
        for (String pluginId : getPluginId()) {
            // Only plug-ins for which findMethod finds a match for this name and param are
            // invoked, so a plug-in without the function is skipped. If none matches, nothing is
            // called and no result is reported.
            if (findMethod(getPlugin(pluginId), functionName, param) != null) {
                invoke(pluginId, functionName, param);
            }
        }
    }
}
