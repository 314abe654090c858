/* Stand-in for the WeChat OpenSDK's BaseResp: WeChat's answer to a request; errCode 0 means granted. */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public static final int ERR_OK = 0;

    public int errCode;
}
