/* Stand-in for the Qxyx common SDK's QxUser: the signed-in player with the sign the game's server checks. */
package com.qxyx.common.model;

public class QxUser {
    public String userId;
    public String guid;
    public String cp_ext;
    public String timestamp;
    public String new_sign;

    @Override
    public String toString() {
        return "QxUser{userId=" + userId + ", guid=" + guid + ", timestamp=" + timestamp + "}";
    }
}
