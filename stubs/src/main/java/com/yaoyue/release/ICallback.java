/* Stand-in for the YXF (Yaoyue) release SDK's one callback for every result (onError codes: 1 init, 2 login, 3 pay). */
package com.yaoyue.release;

import com.yaoyue.release.model.UserInfoModel;

public interface ICallback {
    void initSuccess();

    void loginSuccess(UserInfoModel userInfoModel);

    void setGameInfoSuccess(String mes);

    void createRoleSuccess();

    void logoutSuccess();

    void paySuccess(String payResult);

    void onError(int code, String msg);

    void exitSuccess();
}
