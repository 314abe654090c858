/* Stand-in for the Muzhiwan SDK's pay order. */
package com.muzhiwan.sdk.service;

public class MzwOrder {
    private int money;
    private String productname;
    private String productdesc;
    private String extern;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getExtern() {
        return extern;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    @Override
    public String toString() {
        return "MzwOrder{money=" + money + ", productname=" + productname + ", extern=" + extern + "}";
    }
}
