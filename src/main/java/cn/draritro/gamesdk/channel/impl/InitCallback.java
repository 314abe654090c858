/*
 * Receives the Nubia SDK init result and forwards it to the channel's callback as onInit, with 0
 * for success or -1 for failure.
 */
package cn.draritro.gamesdk.channel.impl;

import android.os.Bundle;

import cn.draritro.component.tools.log.K3Logger;
import cn.nubia.nbgame.sdk.interfaces.CallbackListener;

class InitCallback extends CallbackListener<Bundle> {
    final DelayedInitRunnable owner;

    InitCallback(DelayedInitRunnable delayedInitRunnable) {
        this.owner = delayedInitRunnable;
    }

    /**
     * The untyped payload is cast to Bundle and passed on; onInitResult never reads it.
     */
    public void callback(int responseCode, Object o) {
        onInitResult(responseCode, (Bundle) o);
    }

    public void onInitResult(int responseCode, Bundle mBundle) {
        if (responseCode == 0) {
            //初始化成功
            String sdkError = "初始化成功";
            if (owner.channel.callback != null) {
                owner.channel.callback.onInit(0L, sdkError);
            }
        } else {
            //初始化失败
            String result = "sdk初始化失败（" + responseCode + "）";
            K3Logger.d("初始化失败 " + result);
            // Code 36 is still reported as success with code 0, as the log line says. Only other
            // non-zero codes report -1.
            if (responseCode == 36) {
                K3Logger.d("code 36:联运组件未安装，当作初始化成功");
                if (owner.channel.callback != null) {
                    owner.channel.callback.onInit(0L, "初始化成功");
                }
            } else {
                if (owner.channel.callback != null) {
                    owner.channel.callback.onInit(-1L, "初始化失败，获取参数失败");
                }
            }
        }
    }
}
