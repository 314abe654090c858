/*
 * Callback a task page uses to report a new remaining amount.
 */
package cn.draritro.gamesdk.k3.redpack;

public interface PageTaskCallback {
	public void onAmountChanged(int amount);
}
