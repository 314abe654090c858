/*
 * Contract that each channel adapter fulfils for the fusion layer: lifecycle, login, payment, exit
 * screen, role reporting and queries about the channel.
 */
package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;

/**
 * 渠道接口(Gen-A): 每个渠道适配类实现这17个方法, 结果通过 ImplCallback 回到融合层.
 */
public interface CommonInterface {

    /**
     * init is the only method given an ImplCallback; the other void methods have no result
     * parameter of their own.
     */
    void init(Activity activity, KKKGameInitInfo initInfo, ImplCallback callback);

    void login(Activity activity);

    void reLogin(Activity activity);

    void charge(Activity activity, KKKGameChargeInfo chargeInfo);

    boolean showExitView(Activity activity);

    boolean hasExitView();

    boolean getAdult(Activity activity);

    void setDebug(boolean debug);

    boolean showPersonView(Activity activity);

    void controlFlow(Activity activity, boolean isShow);

    void roleLogin(Activity activity, KKKGameRoleData roleData);

    void roleCreate(Activity activity, KKKGameRoleData roleData);

    void roleLevelUpdate(Activity activity, KKKGameRoleData roleData);

    /**
     * These getters return plain values directly, unlike the void actions above.
     */
    String getUserId();

    String getChannelVersion();

    String getChannelName();

    void onDestroy(Activity activity);
}
