/*
 * Shows one clickable text tab per ViewPager page in a horizontally scrolling row. Clicking a tab
 * moves the pager there, and the pager's page-selected callback recolours the tabs, so the
 * highlight follows both taps and swipes. setViewPager must come before notifyDataSetChanged,
 * which reads the pager.
 */
package cn.draritro.gamesdk.k3.redpack.ViewPagerIndicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页签指示器：每页一个标签（标题取自适配器的 getPageTitle），点击切页，当前页高亮
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	/**
	 * Every child is a TextView, which setCurrentItem relies on when it casts.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		// Passing the pager already attached does nothing, so the listener is never added twice;
		// any other argument must be non-null.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.removeOnPageChangeListener(this);
		}
		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		// Tabs are rebuilt from scratch, so call this again whenever the adapter's page count or
		// titles change.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			// A final copy of i, so each click listener keeps its own page index.
			final int index = i;
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 12, 24, 12);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab);
		}
		// Re-applies the highlight for the page already showing, so page 2 stays orange after a
		// rebuild.
		setCurrentItem(viewPager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			// An item outside 0 to count-1 leaves every tab grey.
			boolean selected = i == item;
			tab.setSelected(selected);
			tab.setTextColor(selected ? Color.parseColor("#FFFF8800") : Color.parseColor("#FF666666"));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
