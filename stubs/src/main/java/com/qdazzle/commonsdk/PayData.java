/* Stand-in for the Qdazzle common SDK's PayData: the order the game hands to pay (price in yuan). */
package com.qdazzle.commonsdk;

public class PayData {
    public int price;
    public int amount;
    public int exchange;
    public String roleId;
    public String roleName;
    public String userId;
    public String userName;
    public String serverId;
    public String serverName;
    public String moneyName;
    public String desc;
    public String order;
    public String extra;
}
