/*
 * Background loop that re-triggers login up to ten times, one second apart, and stops early once
 * it finds the channel's autoLoginPending flag set.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

class LoginRetryTask implements Runnable {

	final LoginTokenTask loginTokenTask;

	LoginRetryTask(LoginTokenTask loginTokenTask) {
		this.loginTokenTask = loginTokenTask;
	}

	@Override
	public void run() {
		// 最多重试 10 次，每次间隔 1 秒
		for (int i = 0; i < 10; i++) {
			// The flag is consumed: it is reset to false and no more messages are sent. Otherwise
			// message 1 goes to the handler after each sleep, so at most ten messages go out over
			// about ten seconds.
			if (loginTokenTask.channel.autoLoginPending) {
				loginTokenTask.channel.autoLoginPending = false;
				break;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Logger.d(LogMode.LOGIN_REGISTER,"延迟1秒，触发登录，次数" + (i + 1));
			YsdkChannel2.getHandler(loginTokenTask.channel).sendEmptyMessage(1);
		}
	}
}
