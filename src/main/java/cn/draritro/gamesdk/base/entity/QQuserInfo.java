/*
 * Plain holder for a set of login tokens and identifiers, all stored as public strings.
 */
package cn.draritro.gamesdk.base.entity;

public class QQuserInfo {

    public String openid;
    public String accessToken;
    public String payToken;
    public String pf;
    public String pkey;
    public String loginType;
}
