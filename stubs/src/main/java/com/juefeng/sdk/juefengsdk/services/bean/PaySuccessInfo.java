/* Stand-in for the Juefeng game SDK's PaySuccessInfo: a paid order (the project reads nothing from it). */
package com.juefeng.sdk.juefengsdk.services.bean;

public class PaySuccessInfo {
}
