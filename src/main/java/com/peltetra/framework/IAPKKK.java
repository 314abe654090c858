package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.fuse.FuseCore;

import java.util.Map;

/**
 * The KKK game SDK as RSDK's pay (IAP) plug-in: the fuse core creates the order on the game's
 * server and has the channel charge it. Results (and this plug-in's init, 5/6) are reported by
 * UserKKK, which the core reports to.
 */
public class IAPKKK {

	public static final String PLUGIN_ID = "600001";

	private final Activity mActivity;

	public IAPKKK(Context context) {
		mActivity = (Activity) context;
	}

	/** price is in yuan; the channel gets fen. */
	public void payForProduct(Map<String, String> productInfo) {
		KKKGameChargeInfo chargeInfo = new KKKGameChargeInfo();
		String price = productInfo.get("price");
		chargeInfo.setAmount(TextUtils.isEmpty(price) ? 0 : (int) Math.round(Double.parseDouble(price) * 100));
		chargeInfo.setProductId(productInfo.get("productId"));
		chargeInfo.setProductIdCp(productInfo.get("productId"));
		chargeInfo.setProductName(productInfo.get("productName"));
		chargeInfo.setDes(productInfo.get("productName"));
		chargeInfo.setChargeMount(productInfo.get("coinNum"));
		chargeInfo.setLastMoney(productInfo.get("coinNum"));
		chargeInfo.setServerId(productInfo.get("zoneId"));
		chargeInfo.setServerName(FuseCore.getInstance().getServerName(productInfo.get("zoneId")));
		chargeInfo.setRoleId(productInfo.get("gameUserId"));
		chargeInfo.setRoleName(productInfo.get("roleUserName"));
		chargeInfo.setRoleLevel(productInfo.get("roleLevel"));
		chargeInfo.setVipLevel(productInfo.get("roleVipLevel"));
		chargeInfo.setCallBackInfo(productInfo.get("privateData"));
		chargeInfo.setUid(FuseCore.getInstance().getUserId());
		chargeInfo.setRate(10);
		FuseCore.getInstance().pay(mActivity, chargeInfo);
	}

	/** The server's id of the last order; "" before one was created. */
	public String getOrderId() {
		return FuseCore.getInstance().getOrderId();
	}
}
