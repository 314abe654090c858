// Stand-in for an outside social sign-in user plug-in (Google / Facebook sign-in over the plug-in's
// own player accounts) that RSDK loads as its user plug-in. Its accounts live in memory: players
// numbered from 1, and the device's one account on each network ("facebook", "googlegame"; ids
// worked out from the network and the app's package), each bound to at most one player. Login signs
// in the last player (a new one at first and after a logout, which signs the player out and reports 7;
// with nobody signed in it reports 8); a switch signs in the player bound to that social account
// (a social account bound to no one gets a new player); bind and unbind change the signed-in player's
// bindings (a social account bound to another player, or not bound to this one, is refused) and then
// report 1011 with the new bind list. The commands get {"code": "0" done / "-1" refused, "params"}.
package com.peltetra.framework;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocialSignInStandIn implements InterfaceUser {
    public static final String PLUGIN_ID = "200001";
    private final Context mContext;
    /** Social account id → the player it is bound to. */
    private final Map<String, String> mBoundTo = new HashMap<String, String>();
    private int mPlayers = 0;
    private String mPlayer = "";
    private String mSocialAccount = "";

    public SocialSignInStandIn(Context context) {
        mContext = context;
        report(0, "social sign-in init success");
    }

    private void report(final int code, final String msg) {
        PluginWrapper.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                UserWrapper.onActionResult(SocialSignInStandIn.this, code, msg);
            }
        });
    }

    /** A JSON object of the key, value pairs. */
    private static String json(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    private static String answer(String code, String params) {
        return json("code", code, "params", params);
    }

    /** The device's account on that network. */
    private String socialAccount(String network) {
        return network + "_" + ((network + mContext.getPackageName()).hashCode() & 0x7fffffff);
    }

    /** The networks whose device account is bound to the player. */
    private String bindList(String player) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> binding : mBoundTo.entrySet()) {
            if (binding.getValue().equals(player)) {
                list.put(binding.getKey().substring(0, binding.getKey().lastIndexOf('_')));
            }
        }
        return list.toString();
    }

    /** Signs the player in: user code 2 with the login JSON, which is returned too. */
    private String signIn(String player, String socialAccount) {
        mPlayer = player;
        mSocialAccount = socialAccount;
        try {
            String loginTime = String.valueOf(System.currentTimeMillis() / 1000);
            byte[] digest = MessageDigest.getInstance("MD5").digest((player + loginTime).getBytes("UTF-8"));
            String login = json("pid", player, "pid_prefix", getUserIDPrefix(), "user_type", getLoginUserType(),
                    "third_userid", socialAccount, "custom_data", UserWrapper.getCustomData(),
                    "rsdk_sign", String.format("%032x", new BigInteger(1, digest)), "rsdk_login_time", loginTime,
                    "ext_info", "", "bind_list", bindList(player));
            report(2, login);
            return login;
        } catch (Exception e) {
            report(5, e.toString());
            return e.toString();
        }
    }

    @Override
    public void login() {
        signIn(mPlayer.isEmpty() ? String.valueOf(++mPlayers) : mPlayer, mSocialAccount);
    }

    public void logout() {
        if (mPlayer.isEmpty()) {
            report(8, "logout fail");
            return;
        }
        mPlayer = "";
        mSocialAccount = "";
        report(7, "logout success");
    }

    public String switchSocialAccount(String network) {
        String account = socialAccount(network);
        if (!mBoundTo.containsKey(account)) {
            mBoundTo.put(account, String.valueOf(++mPlayers));
        }
        return answer("0", signIn(mBoundTo.get(account), account));
    }

    public String bindSocialAccount(String network) {
        String account = socialAccount(network);
        if (mPlayer.isEmpty()) {
            return answer("-1", "not signed in");
        }
        if (mBoundTo.containsKey(account)) {
            return answer("-1", network + " account " + account + " is bound to player " + mBoundTo.get(account));
        }
        mBoundTo.put(account, mPlayer);
        return bindChanged();
    }

    public String unbindSocialAccount(String network) {
        String account = socialAccount(network);
        if (mPlayer.isEmpty() || !mPlayer.equals(mBoundTo.get(account))) {
            return answer("-1", network + " account " + account + " is not bound to player " + mPlayer);
        }
        mBoundTo.remove(account);
        return bindChanged();
    }

    private String bindChanged() {
        report(1011, json("code", "0", "info", bindList(mPlayer)));
        return answer("0", bindList(mPlayer));
    }

    public String switchNewUser() {
        return answer("0", signIn(String.valueOf(++mPlayers), ""));
    }

    @Override
    public String getLoginUserType() {
        return "1";
    }

    @Override
    public String getPluginId() {
        return PLUGIN_ID;
    }

    @Override
    public String getPluginVersion() {
        return "1.0.0";
    }

    @Override
    public String getSDKVersion() {
        return "1.0.0";
    }

    @Override
    public String getUserID() {
        return mPlayer;
    }

    @Override
    public String getUserIDPrefix() {
        return "social_";
    }

    @Override
    public String getUserIDWithPrefix() {
        return getUserIDPrefix() + mPlayer;
    }

    @Override
    public boolean isLogined() {
        return !mPlayer.isEmpty();
    }

    @Override
    public boolean isSupportFunction(String name) {
        for (java.lang.reflect.Method method : getClass().getMethods()) {
            if (method.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setGameUserInfo(GameUserInfo userInfo) {
    }
}
