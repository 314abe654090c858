/* Stand-in for the Qing SDK's RoleInfo: the role handed to setRole and to a payment. */
package com.qingsdk.gamesdk.model;

public class RoleInfo {
    public void setServer_id(String server_id) {
    }

    public void setServer_name(String server_name) {
    }

    public void setRole_id(String role_id) {
    }

    public void setRole_name(String role_name) {
    }

    public void setRole_level(int role_level) {
    }

    public void setRole_vip(int role_vip) {
    }

    public void setEvent(int event) {
    }
}
