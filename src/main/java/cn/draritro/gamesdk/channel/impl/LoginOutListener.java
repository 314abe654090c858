/*
 * Maps the three outcomes of the SM log-out listener to the channel callback's exit-finished
 * report. Success gives code 0. Failure and cancel both give -1, with cancel's message meaning the
 * game goes on.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.smwl.smsdk.abstrat.SMLoginOutListener;

class LoginOutListener implements SMLoginOutListener {

    final XmGameChannel channel;

    LoginOutListener(XmGameChannel xmGameChannel) {
        channel = xmGameChannel;
    }

    @Override
    public void loginOutSuccess() {
        Logger.d("loginOutSuccess");
        XmGameChannel.getCallback(channel).exitViewOnFinish(0, "退出游戏");
    }

    @Override
    public void loginOutFail(String arg0) {
        Logger.d("loginOutFail : " + arg0);
        XmGameChannel.getCallback(channel).exitViewOnFinish(-1, "退出游戏失败");
    }

    @Override
    public void loginOutCancel() {
        Logger.d("loginOutCancel");
        XmGameChannel.getCallback(channel).exitViewOnFinish(-1, "继续游戏");
    }
}
