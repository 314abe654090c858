/*
 * Start-up settings for the SDK. Apart from config, only landScape, debug and the two public
 * fields can be changed after construction.
 */
package cn.draritro.gamesdk.base.entity;

import java.io.Serializable;

import cn.draritro.gamesdk.base.util.Constants;

/**
 * 初始化信息: 屏幕方向, 悬浮窗位置等; config 为融合层的配置(初始化后渠道可写入).
 */
public class KKKGameInitInfo implements Serializable {

    /** 新登录模式(k3 账号) */
    public boolean isNewLoginMode;
    /** 悬浮窗纵向位置 */
    public int yLocation;

    private boolean landScape;
    private boolean debug;
    private boolean layoutLeft;
    private int floatPosition;
    private int rate;
    /**
     * Final and created with the object, so getConfig never returns null. Serializing this object
     * also serializes its Constants instance, which must then be Serializable itself.
     */
    private final Config config = new Config();

    public static class Config implements Serializable {
        public Constants constants = new Constants();
    }

    public Config getConfig() {
        return config;
    }

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isLayoutLeft() {
        return layoutLeft;
    }

    public int getFloatPosition() {
        return floatPosition;
    }

    public int getRate() {
        return rate;
    }
}
