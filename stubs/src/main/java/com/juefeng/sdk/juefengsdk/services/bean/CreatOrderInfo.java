/* Stand-in for the Juefeng game SDK's CreatOrderInfo: an order the SDK created (the project reads nothing from it). */
package com.juefeng.sdk.juefengsdk.services.bean;

public class CreatOrderInfo {
}
