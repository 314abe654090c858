/*
 * Handles a red-dot response by comparing the server's version string for this app's group with
 * the one saved under "red_dot_status"/"ts" through SPUtils. It then shows or hides the given
 * view, sets owner.service.redDotStatus to "1" or "0", and plays a sound when a dot appears. Any
 * exception is caught and printed, which stops the update wherever it was thrown.
 */
package cn.draritro.gamesdk.k3.floating;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.k3.util.LogKKK;
import cn.draritro.gamesdk.k3.util.ResUtils;
import cn.draritro.gamesdk.k3.util.SoundManager;
import cn.draritro.tools.SPUtils;

import org.json.JSONObject;

class RedDotCallback implements IRequestCallback {
    final K3FloatingWindowService$1 owner;
    final ImageView redDotView;

    RedDotCallback(K3FloatingWindowService$1 o, ImageView view) {
        owner = o;
        redDotView = view;
    }

    @Override
    public void onResponse(ResultInfo result) {
        LogKKK.d(LogMode.USER_CENTER, "onUpdateRedDotView onResponse : " + result.toString());

        try {
            JSONObject data = new JSONObject(result.data);
            String localTs = SPUtils.getSp(owner.service.mActivity, "red_dot_status", "ts");
            String remoteTs;
            if (TextUtils.isEmpty(localTs)) {//本地保存的小红点版本为空，显示小红点
                // localTs keeps its empty value here. Unless the remote value is empty, the branch
                // below also runs, but it does not play the sound a second time.
                redDotView.setVisibility(View.VISIBLE);
                SoundManager.getInstance(owner.service.mActivity).play(ResUtils.getViewId(owner.service.mActivity, "sound", "raw"));
                // On a first run the current time is stored here. The differing-version branch
                // below then overwrites it with the server value.
                SPUtils.setSp(owner.service.mActivity, "red_dot_status", "ts", String.valueOf(System.currentTimeMillis() / 1000));
            }
            String groupID = MetaDataUtil.getGroupID(owner.service.mActivity);
            if (TextUtils.isEmpty(groupID)) {
                LogKKK.e(LogMode.USER_CENTER, "获取3KWAN_GROUP_ID为空!!!");
            }
            // The response data must be a JSON object keyed by group id. The lookup still runs
            // when groupID is empty, and a missing key throws into the catch.
            remoteTs = data.getString(groupID);
            // For example, with "100" saved and "120" received, "120" is stored, the status
            // becomes "1", the sound plays and the dot shows. When the next response also carries
            // "120", the status becomes "0" and the dot is hidden.
            if (!remoteTs.equals(localTs)) {//小红点版本不同，有更新。更新本地版本并显示小红点
                LogKKK.d(LogMode.USER_CENTER, "红点有更新");
                owner.service.redDotStatus = "1";
                SPUtils.setSp(owner.service.mActivity, "red_dot_status", "ts", remoteTs);
                if (!TextUtils.isEmpty(localTs))
                    SoundManager.getInstance(owner.service.mActivity).play(ResUtils.getViewId(owner.service.mActivity, "sound", "raw"));
                redDotView.setVisibility(View.VISIBLE);
            } else {
                LogKKK.d(LogMode.USER_CENTER, "红点没有更新");
                owner.service.redDotStatus = "0";
                redDotView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
