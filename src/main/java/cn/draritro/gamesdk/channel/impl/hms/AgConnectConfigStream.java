/*
 * Supplies the agconnect-services.json file from the app's assets as an InputStream when the
 * LazyInputStream base asks for it.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import android.content.Context;

import cn.draritro.component.tools.log.K3Logger;

import com.huawei.agconnect.config.LazyInputStream;

import java.io.InputStream;

class AgConnectConfigStream extends LazyInputStream {

    final HmsChannel channel;

    AgConnectConfigStream(HmsChannel channel, Context context) {
        super(context);
        this.channel = channel;
    }

    @Override
    public InputStream get(Context context) {
        try {
            return context.getAssets().open("agconnect-services.json");
        } catch (Exception e) {
            K3Logger.e("agconnect-services.json open fail.");
            e.printStackTrace();
            return null;
        }
    }

}
