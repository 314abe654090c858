/* Stand-in for the HMS IAP answer that purchases can be made here. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
