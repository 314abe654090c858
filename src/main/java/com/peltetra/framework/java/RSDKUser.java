package com.peltetra.framework.java;

import com.peltetra.framework.GameUserInfo;
import com.peltetra.framework.InterfaceUser;

/**
 * User plug-ins (type 0): login, account, ads and customer service. Results come through
 * UserWrapper.onActionResult.
 */
public class RSDKUser extends PluginFacade {
    private static RSDKUser sInstance;

    private RSDKUser() {
        super(0);
    }

    public static synchronized RSDKUser getInstance() {
        if (sInstance == null) {
            sInstance = new RSDKUser();
        }
        return sInstance;
    }

    public void login(String pluginId) {
        Object plugin = getPlugin(pluginId);
        if (plugin instanceof InterfaceUser) {
            ((InterfaceUser) plugin).login();
        }
    }

    /**
     * The untargeted login: the first user plug-in that is neither an ad nor a customer-service
     * plug-in.
     */
    public void login(String pluginId, String customData) {
        for (String id : getPluginId()) {
            if (!isFunctionSupported(id, "isAdPlugin") && !isFunctionSupported(id, "isCustomerServicePlugin")) {
                login(id);
                return;
            }
        }
    }

    public static void setGameUserInfo(String pluginId, GameUserInfo userInfo) {
        Object plugin = getInstance().getPlugin(pluginId);
        if (plugin instanceof InterfaceUser) {
            ((InterfaceUser) plugin).setGameUserInfo(userInfo);
        }
    }
}
