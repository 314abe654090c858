/* Stand-in for the Qing SDK's RoleInfo: the role handed to setRole and to a payment. */
package com.qingsdk.gamesdk.model;

public class RoleInfo {
    private String server_id, server_name, role_id, role_name;
    private int role_level, role_vip, event;

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setRole_vip(int role_vip) {
        this.role_vip = role_vip;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
