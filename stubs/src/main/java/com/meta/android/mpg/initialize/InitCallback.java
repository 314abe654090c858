/* Stand-in for the 233 Leyuan (Meta) game SDK's InitCallback: the result of MetaApi.initMetaSdk. */
package com.meta.android.mpg.initialize;

public interface InitCallback {
    void onInitializeSuccess();

    void onInitializeFail(int errCode, String errMsg);
}
