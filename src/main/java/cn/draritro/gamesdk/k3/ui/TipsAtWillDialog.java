/*
 * Dialog whose layout is the resource named kkk_dialog_at_will_tips, supplied through getLayoutId;
 * both constructors pass their arguments to TipsDialog unchanged.
 */
package cn.draritro.gamesdk.k3.ui;

import android.content.Context;

import cn.draritro.component.tools.view.K3ResUtils;

public class TipsAtWillDialog extends TipsDialog {

	public TipsAtWillDialog(Context context, Boolean isCanTouchOutside, Boolean isBackPresseab) {
		super(context, isCanTouchOutside, isBackPresseab);
	}

    public TipsAtWillDialog(Context context, Boolean isCanTouchOutside, Boolean isBackPresseab, int height) {
        super(context, isCanTouchOutside, isBackPresseab, height);
    }

    @Override
    protected int getLayoutId(Context context) {
        return K3ResUtils.getViewId(context, "kkk_dialog_at_will_tips", "layout");
    }
}
