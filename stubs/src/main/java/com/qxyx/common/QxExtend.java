/* Stand-in for the Qxyx common SDK's QxExtend: the SDK's extra functions by number; none is offered here. */
package com.qxyx.common;

import android.app.Activity;

public class QxExtend {
    private static final QxExtend INSTANCE = new QxExtend();

    public static QxExtend getInstance() {
        return INSTANCE;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int function, Object params) {
    }
}
