/* Stand-in for the Muzhi (zty) SDK's exit-confirmed listener. */
package zty.sdk.listener;

public interface ExitListener {
    void onExit(Object data);
}
