/*
 * Holds the current login's details in one shared, lazily created instance whose public fields are
 * read and written directly.
 */
package cn.draritro.gamesdk.base.entity;

import org.json.JSONObject;

/**
 * 融合登录成功后的用户信息(单例), 由融合层在服务器校验后填写.
 */
public class CommonBackLoginInfo {

    private static volatile CommonBackLoginInfo instance;

    public String userId;
    public String guid;
    public String cpUserId;
    public boolean isChangeUser;
    public String phone;
    public int isBindPhoneChannel;
    public int isRealname;
    public int age;
    public boolean hasCheck;
    public JSONObject sessionData;

    public static CommonBackLoginInfo getInstance() {
        // Double-checked locking: volatile makes the published instance visible to other threads,
        // and the second check stops two threads from creating it twice.
        if (instance == null) {
            synchronized (CommonBackLoginInfo.class) {
                if (instance == null) {
                    instance = new CommonBackLoginInfo();
                }
            }
        }
        return instance;
    }
}
