/* Stand-in for the Muzhi (zty) SDK's keep-playing listener. */
package zty.sdk.listener;

public interface ExitQuitListener {
    void onExitQuit(Object data);
}
