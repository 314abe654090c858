/* Stand-in for the LeTV pay SDK's order. */
package com.letv.lepaysdk.smart;

public class LePayInfo {
    /**
     * Each setter drops its value, unlike the SDK's order, which keeps every field.
     */
    public void setLetv_user_access_token(String letv_user_access_token) {
    }

    public void setLetv_user_id(String letv_user_id) {
    }

    public void setCooperator_order_no(String cooperator_order_no) {
    }

    public void setPrice(String price) {
    }

    public void setCurrency(String currency) {
    }

    public void setProduct_id(String product_id) {
    }

    public void setProduct_name(String product_name) {
    }

    public void setProduct_urls(String product_urls) {
    }

    public void setNotify_url(String notify_url) {
    }

    public void setExtro_info(String extro_info) {
    }

    public void setPay_expire(String pay_expire) {
    }

    public void setProduct_desc(String product_desc) {
    }
}
