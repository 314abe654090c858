/*
 * Reports success with a message, or failure with a message and a code.
 */
package cn.draritro.gamesdk.base.inter;

public interface ICallback {

    void onSuccess(String msg);

    void onFailure(String msg, int code);
}
