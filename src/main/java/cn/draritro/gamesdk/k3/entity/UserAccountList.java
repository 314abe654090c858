/*
 * Converts a list of saved UserInfo2 accounts to and from JSON text shaped as {"list":[...]}.
 * toJson hands each entry to UserInfo2.toJson. fromJson reads each entry key by key: it requires
 * userName and userPassword and copies the other keys only when they are present. Both methods
 * catch and print parse errors instead of throwing, so callers must handle a null result.
 */
package cn.draritro.gamesdk.k3.entity;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountList {
    /**
     * Starts as an empty list rather than null, so toJson can call size() on a new instance;
     * setAccounts replaces it with whatever list is passed.
     */
    private ArrayList<UserInfo2> accounts = new ArrayList<>();

    public ArrayList<UserInfo2> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<UserInfo2> accounts) {
        this.accounts = accounts;
    }

    public String toJson() {
        JSONObject jsonObject = null;
        // An empty list gives null, not an object with an empty array, so callers that store the
        // result must cope with null; with two accounts the "list" array holds two entries.
        if (this.accounts.size() > 0) {
            try {
                jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < this.accounts.size(); i++) {
                    UserInfo2 user = this.accounts.get(i);
                    jsonArray.put(user.toJson());
                }
                jsonObject.put("list", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObject != null) {
            return jsonObject.toString();
        }
        return null;
    }

    public static UserAccountList fromJson(String json) {
        UserAccountList userAccountList = null;
        try {
            // Null or empty input skips parsing and returns null.
            if (!TextUtils.isEmpty(json) && json.length() > 0) {
                JSONObject jsonObject = new JSONObject(json);
                // A missing "list" key throws here, before the result object exists, so the method
                // returns null.
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                // From here on, a failure inside the loop still returns this object, but with its
                // default empty accounts: setAccounts below is never reached, and the entries
                // parsed so far are discarded.
                userAccountList = new UserAccountList();
                ArrayList<UserInfo2> accounts = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_item_result = jsonArray.getJSONObject(i);
                    // Both keys are required; an entry lacking either one aborts the whole parse
                    // as described above.
                    String userName = json_item_result.getString("userName");
                    String userPassword = json_item_result.getString("userPassword");
                    UserInfo2 userInfo = new UserInfo2();
                    userInfo.userName = userName;
                    userInfo.userPassword = userPassword;
                    // Optional keys leave UserInfo2's own defaults in place when absent; the login
                    // count is read from the key "times", not "loginTimes".
                    if (json_item_result.has("times")) {
                        userInfo.loginTimes = json_item_result.getLong("times");
                    }
                    if (json_item_result.has("isPhoneReg")) {
                        userInfo.isPhoneReg = json_item_result.getBoolean("isPhoneReg");
                    }
                    if (json_item_result.has("phone")) {
                        userInfo.phone = json_item_result.getString("phone");
                    }
                    if (json_item_result.has("accessToken")) {
                        userInfo.accessToken = json_item_result.getString("accessToken");
                    }
                    if (json_item_result.has("userId")) {
                        userInfo.userId = json_item_result.getInt("userId");
                    }
                    if (json_item_result.has("nickName")) {
                        userInfo.nickName = json_item_result.getString("nickName");
                    }
                    if (json_item_result.has("loginMode")) {
                        userInfo.loginMode = json_item_result.getInt("loginMode");
                    }
                    if (json_item_result.has("isLastLoginByAccount")) {
                        userInfo.isLastLoginByAccount = json_item_result.getBoolean("isLastLoginByAccount");
                    }
                    accounts.add(userInfo);
                }
                userAccountList.setAccounts(accounts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAccountList;
    }
}
