/*
 * Builds one buoy menu entry from JSON, copying the jump type, name, target URL, default icon URL
 * and clicked icon URL, each only when its key exists.
 */
package cn.draritro.gamesdk.k3.entity.config;

import org.json.JSONException;
import org.json.JSONObject;

public class BuoyMenuItem {
    /**
     * Every field starts as an empty string, so a missing key yields "" rather than null.
     */
    public String jumpType = "";
    public String name = "";
    public String defaultIconUrl = "";
    public String clickIconUrl = "";
    public String url = "";

    public static BuoyMenuItem fromJson(JSONObject jsonObject) {
        BuoyMenuItem initBuoyMenu = new BuoyMenuItem();
        try {
            // A missing key is not an error. Each key is checked on its own, so one absent key
            // does not stop the others from being read.
            if (jsonObject.has("menu_jump_type")) {
                initBuoyMenu.jumpType = jsonObject.getString("menu_jump_type");
            }
            if (jsonObject.has("name")) {
                initBuoyMenu.name = jsonObject.getString("name");
            }
            if (jsonObject.has("url")) {
                initBuoyMenu.url = jsonObject.getString("url");
            }
            if (jsonObject.has("menu_icon_default_url")) {
                initBuoyMenu.defaultIconUrl = jsonObject.getString("menu_icon_default_url");
            }
            if (jsonObject.has("menu_icon_click_url")) {
                initBuoyMenu.clickIconUrl = jsonObject.getString("menu_icon_click_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return initBuoyMenu;
    }

    @Override
    public String toString() {
        return "InitBuoyMenu{" +
                "menu_jump_type='" + jumpType + '\'' +
                ", name='" + name + '\'' +
                ", menu_icon_default_url='" + defaultIconUrl + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
