/*
 * Reads one key from a properties file under assets, opening and parsing the file again on every
 * call.
 */
package cn.draritro.tools;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 读取 assets 下的 properties 文件.
 */
public class PropertiesUtil {

    /** 文件或键不存在时返回 null */
    public static String getValue4Properties(Context context, String fileName, String key) {
        // try-with-resources closes the stream; any exception while opening or loading gives null.
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }
}
