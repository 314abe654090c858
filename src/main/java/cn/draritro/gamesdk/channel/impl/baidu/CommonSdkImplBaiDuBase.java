/*
 * Gives the channel a base that mostly does nothing. init stores the activity and callback, and
 * when MetaDataUtil.getKeyId returns an array it parses the first entry as the integer appId and
 * keeps the second as appKey. Most other hooks only record the latest Activity in the shared
 * activity field, and the query methods return false or null. A subclass can therefore override
 * just what it needs and call super to keep that field current.
 */
package cn.draritro.gamesdk.channel.impl.baidu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.base.entity.KKKGameInitInfo;
import cn.draritro.gamesdk.base.entity.KKKGameRoleData;
import cn.draritro.gamesdk.base.inter.CommonInterface;
import cn.draritro.gamesdk.base.inter.IActivityCycle;
import cn.draritro.gamesdk.base.inter.IApplication;
import cn.draritro.gamesdk.base.inter.ImplCallback;
import cn.draritro.gamesdk.base.util.MetaDataUtil;

/**
 * BaiDu 的 基类实现
 */
public class CommonSdkImplBaiDuBase implements CommonInterface, IActivityCycle,
		IApplication {

	/**
	 * Holds the last Activity passed to any hook. Subclass callbacks that run later read this
	 * field, so each override should call super to keep it current.
	 */
	protected Activity activity;
	/**
	 * Holds the callback given to init. It is null until init runs, so anything that reports
	 * through it must come after init.
	 */
	protected ImplCallback callback;
	/**
	 * Stays 0, and appKey stays empty, when getKeyId returns null, so subclasses still have values
	 * to pass on.
	 */
	protected int appId = 0;//游戏ID
    protected String appKey = "";//游戏秘钥

	@Override
	public void init(Activity activity, KKKGameInitInfo kkkGameInitInfo, ImplCallback implCallback) {
		this.activity = activity;
		this.callback = implCallback;
		String[] keyId = MetaDataUtil.getKeyId(activity);
		if (keyId != null) {
			// parseInt throws NumberFormatException if the first entry is not a decimal integer.
			// The exception leaves appId at 0 and appKey unset and propagates out of init, after
			// activity and callback have already been stored.
			this.appId = Integer.parseInt(keyId[0]);
			this.appKey = keyId[1];
		}
	}

	@Override
	public void login(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void charge(Activity activity, KKKGameChargeInfo kkkGameChargeInfo) {
		this.activity = activity;
	}

	@Override
	public boolean showExitView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public boolean getAdult(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public boolean showPersonView(Activity activity) {
		this.activity = activity;
		return false;
	}

	@Override
	public void controlFlow(Activity activity, boolean isShow) {
		this.activity = activity;
	}

	@Override
	public void attachBaseContext(Application application, Context context) {

	}

	@Override
	public void roleLogin(Activity activity,
			KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
	}

	@Override
	public void roleCreate(Activity activity,
			KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
	}

	@Override
	public void roleLevelUpdate(Activity activity,
			KKKGameRoleData kkkGameRoleData) {
		this.activity = activity;
	}

	@Override
	public void onDestroy(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onRestart(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResume(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onPause(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStop(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		this.activity = activity;
	}

	@Override
	public void initGamesApi(Application application) {

	}

	/**
	 * The base reports no user, channel name or version, so callers must handle null unless a
	 * subclass overrides these three.
	 */
	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public String getChannelName() {
		return null;
	}

	@Override
	public String getChannelVersion() {
		return null;
	}

	@Override
	public void reLogin(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		this.activity = activity;
	}

	/**
	 * Returns false, which matches showExitView's false: the base shows no exit dialog of its own.
	 */
	@Override
	public boolean hasExitView() {
		return false;
	}
}
