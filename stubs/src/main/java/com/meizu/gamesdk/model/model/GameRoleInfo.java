/* Stand-in for the Meizu game SDK's role report; toBundle refuses a role without an id. */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

import com.meizu.gamesdk.online.common.exception.ParamsException;

public class GameRoleInfo {
    private final Bundle bundle = new Bundle();

    public void setRoleId(String roleId) {
        bundle.putString("role_id", roleId);
    }

    public void setRoleName(String roleName) {
        bundle.putString("role_name", roleName);
    }

    public void setRoleZone(String roleZone) {
        bundle.putString("role_zone", roleZone);
    }

    public void setRoleLevel(int roleLevel) {
        bundle.putInt("role_level", roleLevel);
    }

    public void setRoleVip(int roleVip) {
        bundle.putInt("role_vip", roleVip);
    }

    public Bundle toBundle() throws ParamsException {
        if (bundle.getString("role_id") == null) {
            throw new ParamsException("role_id is missing");
        }
        return new Bundle(bundle);
    }
}
