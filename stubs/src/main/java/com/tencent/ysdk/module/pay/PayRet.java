/* Stand-in for YSDK's recharge result: ret 0 + payState 0 = paid; flag 4001 = cancelled by the player. */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public String msg;
    public int platform;
    public int payState;
    public int provideState;
    public int realSaveNum;
    public int payChannel;
    public String extendInfo;
    public StringBuffer ysdkExtInfo = new StringBuffer();

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", flag=" + flag + ", payState=" + payState + ", realSaveNum=" + realSaveNum + ", msg=" + msg + "}";
    }
}
