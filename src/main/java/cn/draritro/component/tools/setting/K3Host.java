package cn.draritro.component.tools.setting;

import java.io.InputStream;
import java.util.Properties;

/**
 * 服务器环境配置, 读自类路径上的 kkk_host.properties (server: 服务器地址, ip_model: 1 demo, 4 test, 其它正式).
 */
public class K3Host {

    public static final String SETTING_FILE = "/kkk_host.properties";

    public static int ipModel;
    /** 服务器地址, 如 http://127.0.0.1:18766 */
    public static String server;

    static {
        Properties p = new Properties();
        try (InputStream in = K3Host.class.getResourceAsStream(SETTING_FILE)) {
            if (in != null) {
                p.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        server = p.getProperty("server", "http://127.0.0.1:18766").trim();
        ipModel = Integer.parseInt(p.getProperty("ip_model", "0").trim());
    }
}
