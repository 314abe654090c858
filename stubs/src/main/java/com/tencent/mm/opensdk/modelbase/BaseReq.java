/* Stand-in for the WeChat OpenSDK's BaseReq: a request that WeChat sends to the app. */
package com.tencent.mm.opensdk.modelbase;

public class BaseReq {
}
