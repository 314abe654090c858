/*
 * Implements CommonInterface with empty bodies. Each method either does nothing or returns false
 * or null, so the game receives no callbacks from it. Callers therefore see no exit view, no adult
 * status and no personal view, and the user id, version and name getters return null. The init,
 * login, charge and role methods have no effect until they are filled in.
 */
package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;

public class StubChannel implements CommonInterface {

////////////////////////////////////////////////
//////////////需要实现的方法
////////////////////////////////////////////////

    public void init(Activity mainActivity, KKKGameInitInfo gameInitInfo, ImplCallback implCallback) {
        //需要实现的业务逻辑
    }

    public void login(Activity activity) {
        //需要实现的业务逻辑
    }

    public void reLogin(Activity activity) {
        //需要实现的业务逻辑

    }

    public void charge(Activity activity, KKKGameChargeInfo gameChargeInfo) {
        //需要实现的业务逻辑
    }

    /**
     * Returning false reports that no exit dialog was shown, which agrees with hasExitView below.
     */
    public boolean showExitView(Activity activity) {
        //需要实现的业务逻辑
        return false;
    }

    public boolean hasExitView() {
        return false;
    }

    public boolean getAdult(Activity activity) {
        return false;
    }

    public void setDebug(boolean debug) {

    }

    public boolean showPersonView(Activity activity) {
        return false;
    }

    public void controlFlow(Activity activity, boolean turnon) {

    }

    /**
     * 角色登录接口
     *
     * @param activity
     */
    public void roleLogin(Activity activity, KKKGameRoleData gameRoleData) {
        //需要实现的业务逻辑
    }


    /**
     * 针对 渠道有 创建角色 到达角色 接口以 及等级上升三个接口的渠道使用
     *
     * @param activity
     * @param gameRoleData
     */
    public void roleCreate(Activity activity, KKKGameRoleData gameRoleData) {
        //需要实现的业务逻辑
    }

    public void roleLevelUpdate(Activity activity, KKKGameRoleData gameRoleData) {
        //需要实现的业务逻辑
    }

    /**
     * Returns null, so callers must handle a missing user id.
     */
    public String getUserId() {
        return null;
    }

    /**
     * The channel version and name are also null, so any code that builds strings or keys from
     * them has to check first.
     */
    @Override
    public String getChannelVersion() {
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
