/*
 * Receives WeChat's callback intent, lets the WeChat API parse it, forwards an auth response to
 * the IWXApi that KKKCoreManager holds, and closes itself. The activity finishes on every path:
 * when the intent is not handled, on a request, and after a response.
 */
package cn.draritro.gamesdk.channel.impl.k3.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.draritro.gamesdk.base.inter.IWXApi;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.KKKCoreManager;

/**
 * 微信回调页（游戏包名下的 wxapi.WXEntryActivity 继承此类）：把微信授权结果交给当前登录页
 * onWxResp 的 error 为 1 表示授权成功（LoginActivity 只在 1 时继续微信登录）
 */
public class KKKWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before it is handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // A false result means the intent was not handled, so the activity closes at once.
        if (!WXAPIFactory.createWXAPI(this, MetaDataUtil.getK3WXAppID(this), false).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        IWXApi wxApi = KKKCoreManager.getInstance().getWXApi();
        // Only auth responses are forwarded, and only when an IWXApi is registered; ERR_OK becomes
        // 1 and any other code becomes 0.
        if (wxApi != null && resp instanceof SendAuth.Resp) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            wxApi.onWxResp(resp.errCode == BaseResp.ERR_OK ? 1 : 0, auth.code, auth.state);
        }
        finish();
    }
}
