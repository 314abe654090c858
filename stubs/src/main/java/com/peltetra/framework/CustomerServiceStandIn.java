// Stand-in for an outside customer-service plug-in (a user-type plug-in marked by
// isCustomerServicePlugin) that RSDK loads: the FAQ and the chat show only a toast naming the role.
package com.peltetra.framework;

import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

public class CustomerServiceStandIn {
    private final Context mContext;

    public CustomerServiceStandIn(Context context) {
        mContext = context;
    }

    public void isCustomerServicePlugin() {
    }

    public void showFAQs(JSONObject role) {
        Toast.makeText(mContext, "FAQ for " + role.optString("roleName"), Toast.LENGTH_SHORT).show();
    }

    public void showChatService(JSONObject role) {
        Toast.makeText(mContext, "Chat for " + role.optString("roleName"), Toast.LENGTH_SHORT).show();
    }
}
