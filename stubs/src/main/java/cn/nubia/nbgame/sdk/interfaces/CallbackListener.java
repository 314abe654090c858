/* Stand-in for the nubia game SDK's CallbackListener: the SDK answers each call through callback(code, data);
 * code 0 is success. The typed hooks are there for subclasses that split the answer by call. */
package cn.nubia.nbgame.sdk.interfaces;

public abstract class CallbackListener<T> {

    public abstract void callback(int responseCode, Object data);

    public void onInitResult(int responseCode, T data) {
    }

    public void onLoginResult(int responseCode, T data) {
    }
}
