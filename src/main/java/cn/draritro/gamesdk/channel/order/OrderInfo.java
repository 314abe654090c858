package cn.draritro.gamesdk.channel.order;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One Jolo order: the fields the channel sets, joined by build() into the string that is signed
 * (K3EncryptionHelper.encryptForSign) and handed to the SDK's pay page.
 */
public class OrderInfo {

    private final Map<String, String> fields = new LinkedHashMap<>();

    public void setAppId(String appId) {
        fields.put("app_id", appId);
    }

    public void setAppName(String appName) {
        fields.put("app_name", appName);
    }

    public void setOrderId(String orderId) {
        fields.put("order_id", orderId);
    }

    public void setNotifyUrl(String notifyUrl) {
        fields.put("notify_url", notifyUrl);
    }

    public void setAmount(String amount) {
        fields.put("amount", amount);
    }

    public void setDescription(String description) {
        fields.put("description", description);
    }

    public void setProductName(String productName) {
        fields.put("product_name", productName);
    }

    public void setPrice(String price) {
        fields.put("price", price);
    }

    public void setSessionId(String sessionId) {
        fields.put("session_id", sessionId);
    }

    public void setUserId(String userId) {
        fields.put("user_id", userId);
    }

    /** key="value" pairs joined by '&', in the order they were set. */
    public String build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append("=\"").append(e.getValue() == null ? "" : e.getValue()).append('"');
        }
        return sb.toString();
    }
}
