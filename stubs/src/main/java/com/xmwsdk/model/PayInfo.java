/* Stand-in for the XMW game SDK's PayInfo: the order handed to XmwMatrix.invokePay. */
package com.xmwsdk.model;

public class PayInfo {
    public void setPurchase_serial(String purchase_serial) {
    }

    public void setAmount(String amount) {
    }

    public void setApp_subject(String app_subject) {
    }

    public void setApp_description(String app_description) {
    }

    public void setApp_ext1(String app_ext1) {
    }

    public void setApp_order_id(String app_order_id) {
    }

    public void setApp_user_id(String app_user_id) {
    }
}
