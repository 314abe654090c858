/*
 * Receives an error number, a code string and a state string.
 */
package cn.draritro.gamesdk.base.inter;

/**
 * 接收微信授权结果.
 */
public interface IWXApi {

    void onWxResp(int error, String code, String state);
}
