/*
 * Turns the DaQin SDK's exit-dialog result code into a call to the channel listener's
 * exitViewOnFinish, passing either 0 with "退出" or -1 with "继续游戏".
 */
package cn.draritro.gamesdk.channel.impl;

import com.daqin.game.sdk.DaQinSDKCallBackListener;

class DaQinExitListener implements DaQinSDKCallBackListener {
    final DaQinChannel channel;

    DaQinExitListener(DaQinChannel channel) {
        this.channel = channel;
    }

    public void callBack(int errorCode, String response) {
        // Codes 241 and 243 both report exit. Any code not listed here reports nothing.
        switch (errorCode) {
            case 241:
                channel.listener.exitViewOnFinish(0, "退出");
                break;
            case 242:
                channel.listener.exitViewOnFinish(-1, "继续游戏");
                break;
            case 243:
                channel.listener.exitViewOnFinish(0, "退出");
        }

    }
}
