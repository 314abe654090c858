/*
 * Lets the player pick from a single-choice list in an AlertDialog. With linkage on, the first
 * pick opens a second dialog holding the sub-list at that index. The chosen indices become the
 * next preselection and go to the listener. The third index is always the value last given to
 * setSelectOptions.
 */
package cn.draritro.gamesdk.k3.util.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 选项选择器：一级（或带联动的二级）列表选择，选中后回调所选下标
 * 选项文字取自选项的 getPickerViewText()，没有时用 toString()
 */
public class OptionsPickerView<T> {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Context context;
	private String title;
	private OnOptionsSelectListener listener;
	private ArrayList<T> options1Items;
	private ArrayList<ArrayList<T>> options2Items;
	private boolean linkage;
	private boolean cyclic1, cyclic2, cyclic3;
	private int select1, select2, select3;

	public OptionsPickerView(Context context) {
		this.context = context;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	public void setPicker(ArrayList<T> options1Items) {
		setPicker(options1Items, null, false);
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.linkage = linkage;
	}

	/** 列表选择没有滚轮，循环设置只记录下来 */
	public void setCyclic(boolean cyclic) {
		setCyclic(cyclic, cyclic, cyclic);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		this.cyclic1 = cyclic1;
		this.cyclic2 = cyclic2;
		this.cyclic3 = cyclic3;
	}

	public void setSelectOptions(int option1) {
		setSelectOptions(option1, 0, 0);
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		select1 = option1;
		select2 = option2;
		select3 = option3;
	}

	public void show() {
		// A null or empty first list means no dialog and no callback.
		if (options1Items == null || options1Items.isEmpty()) {
			return;
		}
		choose(options1Items, select1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which1) {
				dialog.dismiss();
				// Stays at one level, reporting sub-index 0, when linkage is off or the sub-list
				// at that index is missing or empty; which1 = 3 with only two sub-lists reports
				// (3, 0, select3).
				if (linkage && options2Items != null && which1 < options2Items.size()
						&& options2Items.get(which1) != null && !options2Items.get(which1).isEmpty()) {
					choose(options2Items.get(which1), select2, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog2, int which2) {
							dialog2.dismiss();
							select(which1, which2);
						}
					});
				} else {
					select(which1, 0);
				}
			}
		});
	}

	private void select(int o1, int o2) {
		select1 = o1;
		select2 = o2;
		if (listener != null) {
			listener.onOptionsSelect(o1, o2, select3);
		}
	}

	private void choose(ArrayList<T> items, int checked, DialogInterface.OnClickListener onPick) {
		String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = label(items.get(i));
		}
		// The preselected row is clamped into range, so -1 becomes 0, and 10 with four labels
		// becomes 3.
		new AlertDialog.Builder(context).setTitle(title)
				.setSingleChoiceItems(labels, Math.min(Math.max(checked, 0), labels.length - 1), onPick)
				.show();
	}

	private static String label(Object item) {
		if (item == null) {
			return "";
		}
		try {
			// getDeclaredMethod finds only a no-argument method declared on the item's own class,
			// not an inherited one; any failure falls back to toString, and a null result becomes
			// "null".
			Method m = item.getClass().getDeclaredMethod("getPickerViewText");
			m.setAccessible(true);
			return String.valueOf(m.invoke(item));
		} catch (Exception e) {
			return item.toString();
		}
	}
}
