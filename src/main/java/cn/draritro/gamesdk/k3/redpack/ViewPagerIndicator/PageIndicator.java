/*
 * Marks a page indicator that listens to page changes from a support ViewPager.
 */
package cn.draritro.gamesdk.k3.redpack.ViewPagerIndicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
