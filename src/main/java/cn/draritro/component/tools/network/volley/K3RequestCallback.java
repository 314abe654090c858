/*
 * Receives each finished request's result on the main thread.
 */
package cn.draritro.component.tools.network.volley;

/**
 * 网络请求结果, 在主线程回调.
 */
public interface K3RequestCallback {

    void onResponse(K3ResultInfo resultInfo);
}
