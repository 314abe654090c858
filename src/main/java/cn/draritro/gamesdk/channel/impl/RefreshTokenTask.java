/*
 * Runnable that logs the saved parameters and hands them to refreshToken on the channel's
 * requester when it runs.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import org.json.JSONObject;

class RefreshTokenTask implements Runnable {

	final LoginTokenTask loginTokenTask;
	final JSONObject params;
	RefreshTokenTask(LoginTokenTask loginTokenTask, JSONObject optJSONObject) {
		this.loginTokenTask = loginTokenTask;
		this.params = optJSONObject;
	}
	@Override
	public void run() {
		Logger.d("腾讯调用refreshToken " + params.toString());
		YsdkChannel2.getRequester(loginTokenTask.channel).refreshToken(params);
	}
}
