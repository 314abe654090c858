/*
 * Tells whether a JSON object holds a non-empty value under a key; a null object or a missing key
 * counts as absent.
 */
package cn.draritro.component.tools.category;

import org.json.JSONObject;

public class K3JSONObjectCategoryKt {

    /** 有 key 且其值不是 "[]" 或 "{}" */
    public static boolean hasJsonKey(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return false;
        }
        // optString turns a nested array or object into its JSON text, so an empty array compares
        // equal to "[]".
        String value = json.optString(key);
        return !"[]".equals(value) && !"{}".equals(value);
    }
}
