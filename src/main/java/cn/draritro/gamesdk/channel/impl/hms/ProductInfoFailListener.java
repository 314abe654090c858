/*
 * Reports a failed product lookup as onPayFinish(-2). An IapApiException adds its status code to
 * both the log line and the message. Any other exception sends a generic message and logs only the
 * exception text.
 */
package cn.draritro.gamesdk.channel.impl.hms;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.iap.IapApiException;

class ProductInfoFailListener implements OnFailureListener {

    final HmsChannel channel;

    ProductInfoFailListener(HmsChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        if (e instanceof IapApiException) {
            IapApiException iapException = (IapApiException) e;
            int returnCode = iapException.getStatusCode();
            K3Logger.d(K3LogMode.PAY, "获取商品信息失败，returnCode:" + returnCode);
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, "获取商品信息失败，returnCode:" + returnCode);
            }
        } else {
            K3Logger.d(K3LogMode.PAY, "获取商品信息失败. " + e.getMessage());
            if (channel.callback != null) {
                channel.callback.onPayFinish(-2, "获取商品信息失败");
            }
        }
    }

}
