/*
 * Logs the trace id returned when the end event is submitted successfully; nothing else changes.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnSuccessListener;

class EndEventSuccessListener implements OnSuccessListener<String> {

    final HmsChannel channel;

    EndEventSuccessListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(String s) {
        K3Logger.d(K3LogMode.LOGIN_REGISTER, "submit end event success traceId : " + s);
    }

}
