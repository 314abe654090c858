/*
 * Supplies the AppGallery Connect configuration to the Huawei SDK by opening
 * agconnect-services.json from the app's assets each time the LazyInputStream asks for a stream.
 */
package cn.draritro.gamesdk.channel.impl;

import android.content.Context;

import cn.draritro.gamesdk.base.util.Logger;

import com.huawei.agconnect.config.LazyInputStream;

import java.io.InputStream;

class AgConnectConfigStream extends LazyInputStream {
    final HuaweiChannel channel;

    AgConnectConfigStream(HuaweiChannel channel, Context context) {
        super(context);
        this.channel = channel;
    }

    @Override
    public InputStream get(Context context) {
        try {
            return context.getAssets().open("agconnect-services.json");
        } catch (Exception ex) {
            Logger.e("agconnect-services.json open fail.");
            ex.printStackTrace();
            // After the failure is logged, the caller gets null instead of a stream, and the
            // exception is not rethrown.
            return null;
        }
    }
}
