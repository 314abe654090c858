/* Stand-in for the XMW game SDK's PayInfo: the order handed to XmwMatrix.invokePay. */
package com.xmwsdk.model;

public class PayInfo {
    private String purchase_serial, amount, app_subject, app_description, app_ext1, app_order_id, app_user_id;

    public void setPurchase_serial(String purchase_serial) {
        this.purchase_serial = purchase_serial;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_subject(String app_subject) {
        this.app_subject = app_subject;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public void setApp_ext1(String app_ext1) {
        this.app_ext1 = app_ext1;
    }

    public void setApp_order_id(String app_order_id) {
        this.app_order_id = app_order_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }
}
