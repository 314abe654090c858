/*
 * Parses the floating buoy's config: four icon URLs from an "icon" object and a list of menu
 * entries, each built by BuoyMenuItem.fromJson. The icon fields default to empty strings, while
 * menu stays null unless the JSON has at least one entry. Any exception is caught and printed, and
 * whatever was filled in before it is returned.
 */
package cn.draritro.gamesdk.k3.entity.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuoyConfig {
    public String defaultLeftIcon = "";
    public String defaultRightIcon = "";
    public String hideLeftIcon = "";
    public String hideRightIcon = "";
    public List<BuoyMenuItem> menu = null;

    public static BuoyConfig fromJson(JSONObject jsonObject) {
        BuoyConfig initBuoy = new BuoyConfig();
        try {
            if (jsonObject.has("icon")) {
                // Reading "icon" with getString and then reparsing it accepts both a nested object
                // and a string holding JSON, because org.json turns a nested object into its text.
                JSONObject iconObj = new JSONObject(jsonObject.getString("icon"));
                if (iconObj.has("default_left")) {
                    initBuoy.defaultLeftIcon = iconObj.getString("default_left");
                }
                if (iconObj.has("default_right")) {
                    initBuoy.defaultRightIcon = iconObj.getString("default_right");
                }
                if (iconObj.has("hide_left")) {
                    initBuoy.hideLeftIcon = iconObj.getString("hide_left");
                }
                if (iconObj.has("hide_right")) {
                    initBuoy.hideRightIcon = iconObj.getString("hide_right");
                }
            }
            if (jsonObject.has("menu")) {
                JSONArray menu = jsonObject.getJSONArray("menu");
                for (int i = 0; i < menu.length(); i++) {
                    // The list is created lazily, so an absent or empty "menu" array leaves menu
                    // null and consumers must null-check it.
                    if (initBuoy.menu == null) {
                        initBuoy.menu = new ArrayList<>();
                    }
                    // An element that is not an object throws here; earlier items stay in the list
                    // and the rest are dropped.
                    BuoyMenuItem address_data_t = BuoyMenuItem.fromJson(menu.getJSONObject(i));
                    initBuoy.menu.add(address_data_t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initBuoy;
    }

    @Override
    public String toString() {
        return "InitBuoy{" +
                ", buoy_icon_url_default_left='" + defaultLeftIcon + '\'' +
                ", buoy_icon_url_default_right='" + defaultRightIcon + '\'' +
                ", buoy_icon_url_hide_left='" + hideLeftIcon + '\'' +
                ", buoy_icon_url_hide_right='" + hideRightIcon + '\'' +
                ", menu=" + menu +
                '}';
    }
}
