// Stand-in for the game's fuse service (what the KKK fuse core calls): per-channel init config,
// channel login verify, create order, game server id, order notices, token refresh and the named
// calls (local order, balance, real name), and the plain pages its config links (/gm, /destroy, /community).
// Sessions and orders kept in memory. Registered on GameServer.start().
package standin.server;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import cn.draritro.component.tools.setting.K3Host;
import com.tencent.ysdk.api.YSDKApi;
import standin.Vendor;

public final class FuseCenter {

    /** One order: its owner and amount (fen), paid once a notice for it arrived; seq tells the orders apart in time. */
    static final class Order {
        String id;
        String userId;
        String channel;
        int amount;
        int seq;
        boolean paid;
    }

    /** The operator's setting of the k3 login types offered (comma separated; all four when unset). */
    public static final String LOGIN_TYPES = "kkk.login_type";
    /** The operator's pay steps for the own-account pay (charge_real_name_cfg, charge_limit_cfg), JSON; none when unset. */
    public static final String PAY_POLICY = "kkk.pay_policy";
    /** channel + ":" + channel uid -> user id */
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    /** user id -> channel uid (for the own-account channels, the k3 user id) */
    private static final Map<String, String> UIDS = new ConcurrentHashMap<>();
    private static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** channel + ":" + channel uid -> age, once the player's real name passed (requestFuseRealName; the own-account
     *  channels' uid is the k3 user id the account centre sends) */
    private static final Map<String, Integer> REAL_NAME_AGES = new ConcurrentHashMap<>();
    /** Channel uids the server refuses to log in (e.g. closed accounts). */
    private static final Set<String> BANNED = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger NEXT_USER = new AtomicInteger(50001);
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    private FuseCenter() {
    }

    static void register() {
        GameServer.addEndpoint("/v5/fuse/init", FuseCenter::init);
        GameServer.addEndpoint("/v5/fuse/login", FuseCenter::login);
        GameServer.addEndpoint("/v5/fuse/order", FuseCenter::order);
        GameServer.addEndpoint("/v5/fuse/serverId", FuseCenter::serverId);
        GameServer.addEndpoint("/v5/fuse/call", FuseCenter::call);
        GameServer.addEndpoint("/v5/fuse/notify", FuseCenter::notifyOrder);
        GameServer.addEndpoint("/v5/fuse/orderNotice", FuseCenter::orderNotice);
        GameServer.addEndpoint("/v5/fuse/refreshToken", FuseCenter::refreshToken);
        GameServer.addEndpoint("/gm", r -> page("联系客服", "客服为账号 " + r.query.get("account") + " 服务"));
        GameServer.addEndpoint("/destroy", r -> page("账号注销", "账号 " + r.query.get("account") + " 的注销申请请联系客服"));
        GameServer.addEndpoint("/community", r -> page("精选", "游戏社区"));
    }

    /** A plain HTML page of the init config's help links; its button closes it. */
    private static String page(String title, String text) throws Exception {
        String close = new JSONObject().put("type", 2).toString();
        return "<html><head><title>" + title + "</title></head><body><p>" + text
                + "</p>\n<button onclick='KKKSDK.jsCallback(" + JSONObject.quote(close) + ")'>关闭</button>\n</body></html>";
    }

    /** Closes a channel account: its logins are refused from now on. */
    public static void ban(String channelUid) {
        BANNED.add(channelUid);
    }

    /** Opens a closed channel account again. */
    public static void unban(String channelUid) {
        BANNED.remove(channelUid);
    }

    /**
     * {channel, game_id, package} -> the channel's config; for the own-account channels it is also the k3
     * account system's init data (login types, WeChat app id, register switches, help links and tips).
     */
    private static JSONObject init(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        String channel = body.optString("channel");
        if (channel.isEmpty()) {
            return GameServer.fail(1, "渠道为空");
        }
        JSONObject account = new JSONObject().put("register_real_name_cfg", 0).put("register_verify_cfg", 0)
                .put("register_account_cfg", 1).put("register_auto_account_cfg", 0).put("register_bind_phone_cfg", 0);
        String docs = K3Host.server + "/doc?game_id=" + body.optString("game_id");
        return GameServer.ok(new JSONObject().put("channel", channel)
                .put("login_type", new org.json.JSONArray(System.getProperty(LOGIN_TYPES, "account,phone_oneclick,phone_code,wechat").split(",")))
                .put("app_cfg", new JSONObject().put("wechat", new JSONObject().put("appid", "wx-" + body.optString("package")))
                        .put("phone", new JSONObject().put("ali_key", "ali-" + body.optString("package"))))
                .put("switch_cfg", new JSONObject().put("account", account)
                        .put("phone_code", new JSONObject().put("register_real_name_cfg", 0)))
                .put("help_cfg", new JSONObject().put("user_privacy_url", docs).put("age_level", 12)
                        .put("gm_info", new JSONObject().put("type", "url").put("value", K3Host.server + "/gm"))
                        .put("account_logout_url", K3Host.server + "/destroy"))
                .put("buoy_cfg", new JSONObject().put("menu", new org.json.JSONArray()
                        .put(new JSONObject().put("menu_jump_type", "3").put("name", "账号"))
                        .put(new JSONObject().put("menu_jump_type", "1").put("name", "精选").put("url", K3Host.server + "/community?a=1"))
                        .put(new JSONObject().put("menu_jump_type", "4").put("name", "红包"))))
                .put("tip_cfg", new JSONObject())
                .put("pay_channels", new org.json.JSONArray().put(new JSONObject().put("pay_channel_id", 1).put("charge_type", 1)))
                .put("server_time", System.currentTimeMillis() / 1000));
    }

    /** Game coins per yuan of the orders (the order answer's rate). */
    private static final int RATE = 10;

    /**
     * Login params that carry a channel's authorization code or token when the channel gives no uid (Coolpad and
     * XMW code, Qing and Ldmnq user_token, X7 tokenkey, DaQin/Muzhiwan/Shiguang token, Samsung Token, Lenovo lpsust,
     * TapTap access_token, Kuaishou game_token, Momo vtoken, Mumu channel_token, Squirrel UserToken, YwGame accessToken).
     */
    private static final String[] CHANNEL_TOKEN_KEYS = {"code", "user_token", "tokenkey", "token", "Token", "lpsust", "access_token",
            "game_token", "vtoken", "channel_token", "UserToken", "accessToken"};

    /** The channel's code or token in the login params; a channel that hands its SDK's answer as JSON text in data (Linyou) has it there. */
    private static String channelToken(JSONObject params) {
        for (String key : CHANNEL_TOKEN_KEYS) {
            if (!params.optString(key).isEmpty()) {
                return params.optString(key);
            }
        }
        try {
            return params.optString("data").startsWith("{") ? channelToken(new JSONObject(params.optString("data"))) : "";
        } catch (org.json.JSONException e) {
            return "";
        }
    }

    /** {channel, uid, user_name, change_user, params} -> {user_id, uid, time, sign, guid, phone, is_realname, age} */
    private static JSONObject login(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        String channel = body.optString("channel");
        String uid = body.optString("uid");
        JSONObject params = body.optJSONObject("params");
        String code = params == null ? "" : channelToken(params);
        if ((uid.isEmpty() || "null".equals(uid)) && params != null) {
            // A channel that hands its uid in the params (with the sign its server checks).
            uid = params.optString("uid");
        }
        if ((uid.isEmpty() || "null".equals(uid)) && !code.isEmpty()) {
            // A channel that signs in by authorization code or token only: the channel's server says
            // whose it is.
            uid = Vendor.playerOf(code);
        }
        if (uid.isEmpty() || "null".equals(uid)) {
            return GameServer.fail(2, "渠道用户为空");
        }
        if (BANNED.contains(uid)) {
            return GameServer.fail(3, "账号已封禁");
        }
        String userId = USERS.computeIfAbsent(channel + ":" + uid, k -> String.valueOf(NEXT_USER.getAndIncrement()));
        UIDS.put(userId, uid);
        int age = REAL_NAME_AGES.getOrDefault(channel + ":" + uid, params == null ? 0 : params.optInt("age"));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JSONObject data = new JSONObject().put("user_id", userId).put("uid", uid).put("time", time)
                .put("sign", sha1(userId + time)).put("guid", sha1(channel + ":" + uid)).put("phone", "").put("is_realname", age > 0 ? 1 : 0).put("age", age);
        if (!code.isEmpty()) {
            data.put("access_token", sha1(code + time));
        }
        return GameServer.ok(data);
    }

    /** {user_id, amount, product_id, callback_info, ext_channel_params, channel} -> the order */
    private static JSONObject order(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        String userId = body.optString("user_id");
        int amount = body.optInt("amount");
        if (userId.isEmpty() || "null".equals(userId)) {
            return GameServer.fail(4, "未登录");
        }
        if (amount <= 0) {
            return GameServer.fail(5, "金额错误");
        }
        Order order = new Order();
        order.id = "F" + System.currentTimeMillis() / 1000 + "-" + NEXT_ORDER.getAndIncrement();
        order.userId = userId;
        order.channel = body.optString("channel");
        order.amount = amount;
        order.seq = NEXT_ORDER.get();
        ORDERS.put(order.id, order);
        String notifyUrl = K3Host.server + "/v5/fuse/notify";
        JSONObject resp = new JSONObject().put("order_id", order.id).put("order_amount", amount).put("rate", RATE)
                .put("notify_url", notifyUrl).put("sign_type", "sha1").put("sign", sha1(order.id + amount))
                .put("game_sign", sha1(userId + order.id)).put("currency_type", "CNY")
                // the channel's own purchase serial (XMW) and pay token (TT) for this order
                .put("serial", sha1("serial:" + order.id)).put("token", sha1(order.id + ":" + userId + ":" + amount));
        return GameServer.ok(new JSONObject().put("order_id", order.id).put("notify_url", notifyUrl)
                .put("ext_channel_resp", resp).put("channel", payChannel(order)));
    }

    /**
     * The order's pay settings: the operator's policy; where it names no cashier, the order is paid through the
     * channel's own billing (pay_channel_id 1, charge_type 0; charge_type 1 is the KKK H5 pay page). Its charge-limit
     * step follows the k3 account's daily limit: type 0 none set, 1 the order is over it, 2 within it.
     */
    private static JSONObject payChannel(Order order) throws Exception {
        JSONObject policy = new JSONObject(System.getProperty(PAY_POLICY, "{}"));
        JSONObject limitCfg = policy.optJSONObject("charge_limit_cfg");
        Integer limit = AccountCentre.chargeLimitOf(UIDS.getOrDefault(order.userId, ""));
        if (limitCfg != null && limit != null) {
            limitCfg.put("type", limit == 0 ? 0 : limit > 0 && order.amount > limit * 100 ? 1 : 2);
        }
        return policy.put("pay_channel_id", policy.optInt("pay_channel_id", 1)).put("charge_type", policy.optInt("charge_type", 0));
    }

    /** {server_id} -> {channel_server_id}: the game's server id as a number */
    private static JSONObject serverId(GameServer.Request request) throws Exception {
        String serverId = request.json().optString("server_id").replaceAll("\\D", "");
        if (serverId.isEmpty()) {
            return GameServer.fail(6, "区服错误");
        }
        return GameServer.ok(new JSONObject().put("channel_server_id", Integer.parseInt(serverId)));
    }

    /**
     * {method, user_id, params}: queryLocalOrder, balances, real name, Huawei delivery. The user's orders before the
     * one just created answer queryLocalOrder: code 1 when one of the same amount was left unpaid (the same purchase
     * again: recharge at once). The YSDK balance is the game coins on the open id's YSDK account (what its paid
     * recharges put there and no delivery took).
     */
    private static JSONObject call(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        String method = body.optString("method");
        String userId = body.optString("user_id");
        JSONObject params = body.optJSONObject("params");
        switch (method) {
            case "queryLocalOrder":
                List<Order> orders = ordersOf(userId);
                for (Order order : orders.subList(0, Math.max(0, orders.size() - 1))) {
                    if (!order.paid && order.amount == orders.get(orders.size() - 1).amount) {
                        return new JSONObject().put("code", 1).put("msg", "有未完成订单")
                                .put("data", new JSONObject().put("order_id", order.id).put("amount", order.amount));
                    }
                }
                return GameServer.ok(new JSONObject());
            case "queryYSDKUserBalance":
            case "queryYsdkBalance":
                int balance = YSDKApi.balance(params == null ? "" : params.optString("openid"));
                return GameServer.ok(new JSONObject().put("balance", balance).put("gen_balance", balance));
            case "requestFuseRealName":
                if (params == null || params.optString("realName").isEmpty() || params.optString("idNumber").isEmpty()) {
                    return GameServer.fail(7, "实名信息不完整");
                }
                JSONObject answer = AccountCentre.realName(params.optInt("userId", -1), params.optString("realName"), params.optString("idNumber"));
                if (answer.getInt("code") == 0) {
                    REAL_NAME_AGES.put(body.optString("channel") + ":" + params.optString("userId"), answer.getJSONObject("data").getInt("age"));
                }
                return answer;
            case "orderNoticeWithResult":
                return orderNotice(params);
            case "realNameCallback":
            case "onRealNameFinish":
                return GameServer.ok(new JSONObject().put("user_id", userId));
            default:
                return GameServer.fail(8, "unknown method " + method);
        }
    }

    /** The user's orders, oldest first. */
    private static List<Order> ordersOf(String userId) {
        List<Order> orders = new ArrayList<>();
        for (Order order : ORDERS.values()) {
            if (order.userId.equals(userId)) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> a.seq - b.seq);
        return orders;
    }

    /**
     * A channel's pay result for an order ({pay_ret}, the order id in it): the order is paid. A YSDK one (recharged,
     * from the balance or both) is delivered by taking the order's coins from the open id's YSDK account; short of
     * them it is refused.
     */
    private static JSONObject notifyOrder(GameServer.Request request) throws Exception {
        JSONObject payRet = request.json().optJSONObject("pay_ret");
        Order order = payRet == null ? null : ORDERS.get(payRet.optString("order_id"));
        if (order == null) {
            return GameServer.fail(9, "订单不存在");
        }
        if ("ysdk".equals(payRet.optString("sdk_type")) && !YSDKApi.spend(payRet.optString("openid"), order.amount * RATE / 100)) {
            return GameServer.fail(12, "余额不足");
        }
        order.paid = true;
        return GameServer.ok(new JSONObject().put("order_id", order.id));
    }

    /** {data (purchase JSON text), signature}: delivered when the signature is the data's sha1 */
    private static JSONObject orderNotice(GameServer.Request request) throws Exception {
        return orderNotice(request.json());
    }

    private static JSONObject orderNotice(JSONObject body) throws Exception {
        String data = body.optString("data");
        if (!sha1(data).equals(body.optString("signature"))) {
            return GameServer.fail(10, "签名错误");
        }
        return GameServer.ok(new JSONObject().put("delivered", true));
    }

    /** {user_id, openkey, pay_token, ...} -> the refreshed session */
    private static JSONObject refreshToken(GameServer.Request request) throws Exception {
        JSONObject body = request.json();
        if (body.optString("openkey").isEmpty()) {
            return GameServer.fail(11, "票据为空");
        }
        return GameServer.ok(new JSONObject().put("user_id", body.optString("user_id")).put("openkey", body.optString("openkey"))
                .put("expire", System.currentTimeMillis() / 1000 + 7200));
    }

    static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
