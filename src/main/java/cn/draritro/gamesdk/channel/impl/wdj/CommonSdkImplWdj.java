/*
 * Fills the channel interface with no behavior: every void method, from init to onDestroy, returns
 * without doing anything, each boolean query returns false and each string getter returns null.
 */
package cn.draritro.gamesdk.channel.impl.wdj;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.ImplCallback;

public class CommonSdkImplWdj implements CommonInterface {
    /**
     * The ImplCallback is never invoked, so a caller that waits on it for the init result receives
     * nothing from this channel.
     */
    @Override
    public void init(Activity activity, KKKGameInitInfo kkkGameInfo, ImplCallback callback) {

    }

    @Override
    public void login(Activity activity) {

    }

    @Override
    public void reLogin(Activity activity) {

    }

    @Override
    public void charge(Activity activity, KKKGameChargeInfo chargeInfo) {

    }

    @Override
    public boolean showExitView(Activity activity) {
        return false;
    }

    @Override
    public boolean hasExitView() {
        return false;
    }

    @Override
    public boolean getAdult(Activity activity) {
        return false;
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public boolean showPersonView(Activity activity) {
        return false;
    }

    @Override
    public void controlFlow(Activity activity, boolean float_display_state) {

    }

    @Override
    public void roleLogin(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void roleCreate(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void roleLevelUpdate(Activity activity, KKKGameRoleData kkkGameRoleData) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public String getUserId() {
        // Returns null, as do getChannelVersion and getChannelName, so callers that build strings
        // from these values or look them up must allow null.
        return null;
    }

    @Override
    public String getChannelVersion() {
        return null;
    }

    @Override
    public String getChannelName() {
        return null;
    }
}
