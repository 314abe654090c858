/*
 * Receives the Nox payment result and forwards it to the ImplCallback held by the given
 * YxfChannel, reducing every SDK status to one of two result codes.
 */
package cn.draritro.gamesdk.channel.impl;

import cn.draritro.gamesdk.base.util.Logger;

import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;

class ConsumeListener implements OnConsumeListener {
    final YxfChannel channel;

    ConsumeListener(YxfChannel channel) {
        this.channel = channel;
    }

    @Override
    public void finish(NoxEvent<KSConsumeEntity> event) {
        Logger.d("charge status code = " + event.getStatus() + " , msg = " + event.getMessage());
        // Only status 0 counts as paid. Every other status, including any cancel code, reports -1.
        if (event.getStatus() == 0) {
            channel.callback.onPayFinish(0);
        } else {
            channel.callback.onPayFinish(-1);
        }
    }
}
