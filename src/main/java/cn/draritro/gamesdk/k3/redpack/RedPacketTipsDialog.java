/*
 * Tips dialog that uses the red-packet tips layout and lets a caller set the name text shown in
 * it.
 */
package cn.draritro.gamesdk.k3.redpack;

import android.content.Context;
import android.widget.TextView;

import cn.draritro.component.tools.view.K3ResUtils;
import cn.draritro.gamesdk.k3.ui.TipsDialog;

public class RedPacketTipsDialog extends TipsDialog {

    private TextView wxNameView;

    public RedPacketTipsDialog(Context context, Boolean cancelable, Boolean canceledOnTouchOutside) {
        super(context, cancelable, canceledOnTouchOutside);
        // Looks the name view up in the inherited view right after super returns, so it depends on
        // that view being set during superclass construction.
        wxNameView = (TextView) view.findViewById(
                K3ResUtils.getViewId(context, "kkk_core_dialog_content_wx_name", "id"));
    }

    @Override
    protected int getLayoutId(Context context) {
        return K3ResUtils.getViewId(context, "kkk_dialog_redpacket_tips", "layout");
    }

    public void setWxName(String name) {
        wxNameView.setText(name);
    }
}
