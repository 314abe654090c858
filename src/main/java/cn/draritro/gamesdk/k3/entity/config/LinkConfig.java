/*
 * Holds a link's type and value strings read from JSON.
 */
package cn.draritro.gamesdk.k3.entity.config;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkConfig {
    public String type;
    public String value;

    public static LinkConfig fromJson(JSONObject jsonObject) {
        LinkConfig initLinkType = new LinkConfig();
        try {
            // If "type" is missing, both fields stay null; if only "value" is missing, type is
            // kept and value stays null.
            initLinkType.type = jsonObject.getString("type");
            initLinkType.value = jsonObject.getString("value");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return initLinkType;
    }

    @Override
    public String toString() {
        return "InitLinkType{" +
                "type='" + type + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
