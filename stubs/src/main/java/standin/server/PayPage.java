/* Stand-in for the game's H5 pay page (/v5/kpay/wap) on the local game server (GameServer). It opens the order the
 * SDK sends (p: AES of the order JSON under the key ts, which is RSA-encrypted with the server's public key) and
 * serves the page as HTML: its buttons call the SDK's JS bridge (KKKSDK). No payment can be made here: an order stays
 * unpaid unless a test's own call to pay(orderId) sets it; only a paid order's page offers "back to game". */
package standin.server;

import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class PayPage {
    private static final Map<String, JSONObject> ORDERS = new HashMap<>();
    private static final Set<String> PAID = new HashSet<>();

    private PayPage() {
    }

    public static synchronized void reset() {
        ORDERS.clear();
        PAID.clear();
    }

    /** A test's own call: the order is paid. */
    public static synchronized void pay(String orderId) {
        PAID.add(orderId);
    }

    /** The order the page last opened under this id (as the SDK sent it), or null. */
    public static synchronized JSONObject order(String orderId) {
        return ORDERS.get(orderId);
    }

    public static void register() {
        // the answer is the page's HTML; its buttons' onclick calls are what the page hands the bridge
        GameServer.addEndpoint("/v5/kpay/wap", r -> page(r.query.get("p"), r.query.get("ts")));
    }

    static synchronized Object page(String p, String ts) throws Exception {
        if (p == null || ts == null) {
            return GameServer.fail(1, "缺少订单参数");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(GameServer.RSA_PRIVATE_KEY))));
        String key = new String(rsa.doFinal(Base64.getDecoder().decode(ts)), "UTF-8");
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        JSONObject order = new JSONObject(new String(aes.doFinal(Base64.getDecoder().decode(p)), "UTF-8"));
        String id = order.optString("out_order_id");
        if (id.isEmpty() || order.optString("fee").isEmpty()) {
            return GameServer.fail(1, "订单信息不完整");
        }
        ORDERS.put(id, order);
        boolean paid = PAID.contains(id);
        String ext = new JSONObject().put("order_id", id).toString();
        StringBuilder html = new StringBuilder("<html><head><title>").append(paid ? "支付成功" : "收银台")
                .append("</title></head><body><p>订单 ").append(id).append(" 金额 ").append(order.optString("fee"))
                .append(paid ? " 已支付" : " 待支付").append("</p>\n");
        button(html, "复制订单号", new JSONObject().put("type", 1).put("ext", ext));
        if (paid) {
            button(html, "返回游戏", new JSONObject().put("type", 4).put("ext", ext));
        }
        button(html, "遇到问题", new JSONObject().put("type", 3).put("ext", ext));
        button(html, "关闭", new JSONObject().put("type", 2).put("ext", ext));
        html.append("</body></html>");
        return html.toString();
    }

    private static void button(StringBuilder html, String text, JSONObject call) {
        html.append("<button onclick='KKKSDK.jsCallback(").append(JSONObject.quote(call.toString())).append(")'>")
                .append(text).append("</button>\n");
    }
}
