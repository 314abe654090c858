/*
 * Adapts K3NetworkHelper's callbacks to the SDK's own types. post and get forward the request, and
 * wrap copies each K3ResultInfo into a new ResultInfo before passing it on.
 */
package cn.draritro.gamesdk.base.http;

import android.content.Context;

import org.json.JSONObject;

import cn.draritro.component.tools.category.K3StringCategoryKt;
import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.network.K3NetworkHelper;
import cn.draritro.component.tools.network.volley.K3RequestCallback;
import cn.draritro.component.tools.network.volley.K3ResultInfo;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.gamesdk.base.util.log.LogMode;

/**
 * HTTP 请求(见 K3NetworkHelper), 应答以 ResultInfo 在主线程回调.
 */
public class VolleyRequest {

    public String logTag = Logger.TAG;

    public void post(Context context, String url, JSONObject json, IRequestCallback callback, LogMode mode) {
        // mode is mapped to K3LogMode by constant name, so both enums must share names. A name
        // missing from K3LogMode throws IllegalArgumentException, and a null mode throws
        // NullPointerException.
        K3NetworkHelper.postRequest(context, url, null, json, wrap(callback), K3LogMode.valueOf(mode.name()));
    }

    public void get(Context context, String url, IRequestCallback callback, LogMode mode) {
        K3NetworkHelper.getRequest(context, url, null, wrap(callback), K3LogMode.valueOf(mode.name()));
    }

    public String getRandomString(int length) {
        return K3StringCategoryKt.getRandomString(length);
    }

    private K3RequestCallback wrap(final IRequestCallback callback) {
        return new K3RequestCallback() {
            @Override
            public void onResponse(K3ResultInfo k3) {
                // Fields are copied one by one, so later changes to the ResultInfo do not touch
                // the K3ResultInfo.
                ResultInfo info = new ResultInfo();
                info.code = k3.code;
                info.msg = k3.msg;
                info.data = k3.data;
                // With a null callback the request still runs, and its reply is dropped.
                if (callback != null) {
                    callback.onResponse(info);
                }
            }
        };
    }
}
