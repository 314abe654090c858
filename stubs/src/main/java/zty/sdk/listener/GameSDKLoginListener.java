/* Stand-in for the Muzhi (zty) SDK's init / login listener. */
package zty.sdk.listener;

public interface GameSDKLoginListener {
    void onLoginSucess(String usn, String name, int uid, String name64);

    void onLoginCancelled();
}
