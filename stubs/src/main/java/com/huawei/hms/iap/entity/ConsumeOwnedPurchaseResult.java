/* Stand-in for the HMS IAP answer that a purchase was consumed. */
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
