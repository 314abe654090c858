/* Stand-in for the HMS in-app purchase service. The store sells every product id it is asked for; its checkout
 * page answers unpaid (RESULT_CANCELED) unless standin.Billing says paid, and then the purchase is the player's
 * (state 0) until it is consumed; subscriptions (price type 2) stay valid and are not consumed. A product that
 * is owned and not consumed yet cannot be bought again (status 60051). The purchase data is JSON text, signed
 * with its SHA-1 hex (what the game's server stand-in checks). The checkout data has the extras
 * "inAppPurchaseData" and "inAppDataSignature". */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Billing;

public final class Iap {
    public static final String EXTRA_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";

    /** purchase token -> purchase data (JSON text) of what the player owns */
    private static final Map<String, String> OWNED = new LinkedHashMap<>();
    private static int nextToken = 1;

    private Iap() {
    }

    public static Task<IsEnvReadyResult> isEnvReady(Activity activity) {
        return Task.succeeded(new IsEnvReadyResult());
    }

    public static Task<ProductInfoResult> obtainProductInfo(Activity activity, String productId, int priceType) {
        List<String> products = productId == null || productId.isEmpty() ? Collections.<String>emptyList() : Collections.singletonList(productId);
        return Task.succeeded(new ProductInfoResult(products));
    }

    public static Task<PurchaseIntentResult> createPurchaseIntent(Activity activity, final String productId, final int priceType, final String developerPayload) {
        synchronized (OWNED) {
            for (String data : OWNED.values()) {
                if (productId != null && productId.equals(field(data, "productId"))) {
                    return Task.failed(new IapApiException(new Status(60051)));
                }
            }
        }
        Status checkout = new Status(0) {
            @Override
            public boolean hasResolution() {
                return true;
            }

            @Override
            protected Intent resolve(Activity page) {
                if (!Billing.isPaid()) {
                    return null;
                }
                String data = buy(productId, priceType, developerPayload);
                return new Intent().putExtra(EXTRA_DATA, data).putExtra(EXTRA_SIGNATURE, sign(data));
            }
        };
        return Task.succeeded(new PurchaseIntentResult(checkout));
    }

    public static Task<OwnedPurchasesResult> obtainOwnedPurchases(Activity activity, int priceType) {
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        synchronized (OWNED) {
            for (String purchase : OWNED.values()) {
                if (String.valueOf(priceType).equals(field(purchase, "priceType"))) {
                    data.add(purchase);
                    signatures.add(sign(purchase));
                }
            }
        }
        return Task.succeeded(new OwnedPurchasesResult(data, signatures));
    }

    public static Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(Activity activity, String purchaseToken) {
        synchronized (OWNED) {
            if (OWNED.remove(purchaseToken) == null) {
                return Task.failed(new IapApiException(new Status(60052)));
            }
        }
        return Task.succeeded(new ConsumeOwnedPurchaseResult());
    }

    private static String buy(String productId, int priceType, String developerPayload) {
        synchronized (OWNED) {
            String token = "hms-" + nextToken++;
            try {
                String data = new JSONObject().put("productId", productId).put("priceType", priceType)
                        .put("purchaseToken", token).put("purchaseState", 0).put("developerPayload", developerPayload)
                        .put("subIsvalid", priceType == 2).put("purchaseTime", System.currentTimeMillis()).toString();
                OWNED.put(token, data);
                return data;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String field(String data, String name) {
        try {
            return new JSONObject(data).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    private static String sign(String data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
