/* Stand-in for the Kuaishou (Kwai) game SDK's pay result listener and its result data. */
package com.kwai.sdk;

public interface KwaiPayResultListener {
    void onPaySucceed(DataSucceed dataSucceed);

    void onPayFailed(DataFailed dataFailed);

    class DataSucceed {
    }

    class DataFailed {
        public final int errcode;
        public final String msg;

        public DataFailed(int errcode, String msg) {
            this.errcode = errcode;
            this.msg = msg;
        }
    }
}
