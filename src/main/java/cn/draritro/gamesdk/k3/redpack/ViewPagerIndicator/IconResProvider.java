/*
 * Supplies a drawable resource id for each integer position index.
 */
package cn.draritro.gamesdk.k3.redpack.ViewPagerIndicator;

public interface IconResProvider {
	public int getIconResId(int index);
}
