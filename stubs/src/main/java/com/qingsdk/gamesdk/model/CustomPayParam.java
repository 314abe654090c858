/* Stand-in for the Qing SDK's CustomPayParam: the order handed to QingSdkManager.showPay. */
package com.qingsdk.gamesdk.model;

public class CustomPayParam {
    public void setCp_order_id(String cp_order_id) {
    }

    public void setProduct_price(float product_price) {
    }

    public void setProduct_id(String product_id) {
    }

    public void setProduct_name(String product_name) {
    }

    public void setProduct_desc(String product_desc) {
    }

    public void setCurrency(String currency) {
    }

    public void setExt(String ext) {
    }

    public void setRole(RoleInfo role) {
    }
}
