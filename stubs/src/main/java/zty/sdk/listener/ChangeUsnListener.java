/* Stand-in for the Muzhi (zty) SDK's switch-account listener. */
package zty.sdk.listener;

public interface ChangeUsnListener {
    void changeUsnSucc(boolean hadLogin);
}
