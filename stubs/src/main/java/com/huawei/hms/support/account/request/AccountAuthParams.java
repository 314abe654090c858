/* Stand-in for the HMS account sign-in parameters (the stand-in needs none). */
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
}
