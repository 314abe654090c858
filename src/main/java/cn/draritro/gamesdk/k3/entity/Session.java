/*
 * Holds the logged-in account's state as public mutable fields and can be serialized. A Session is
 * built from a UserProfile via UserProfile.toSession, or from a stored UserInfo2 via fromUserInfo.
 * refreshAccountInfo later updates it in place from server JSON. copyOf makes a shallow
 * field-by-field copy, and toString masks non-empty passwords. guid and cpUserId are not stored
 * here; they are read on each call from the CommonBackLoginInfo singleton.
 */
package cn.draritro.gamesdk.k3.entity;

import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.entity.CommonBackLoginInfo;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Session implements Serializable {

	/**
	 * Java serialization checks this value. If it changes, previously serialized sessions fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2L;
	public int sessionId;
	public String oldId;
	public String userName;
	public String password;
	public String email;
	public double money;
	public int autoLogin;
	public String timestamp;
	public String key;
	public String sign;
	public long lastLoginTime;
	public String newPassword;
	public boolean isPhoneReg;
	public String mobile;
	public String access_token;
	public String inputMobile;
	public String code;
	/**
	 * Stays 0 unless a source supplies a non-zero mode; fromUserInfo copies the mode only when it
	 * is not 0.
	 */
	public int loginMode = 0;

	public int reg_type; //注册方式
	public int is_reg_user; //是否完善信息
	public int realNameStatus;  // 实名状态
	public String realNameMsg;  // 实名 信息
	public int chargeLimit; //额度
	public int age;  // 年龄
	public String faceUrl; // 头像
	public String nickName; //昵称
	/**
	 * Starts at 1. refreshAccountInfo keeps the current value when "sex" is absent, null or not an
	 * integer.
	 */
	public int sex = 1;  // 性别
	public int is_idcard_sex = 0;  // 是否根据身份证性别
	public String idcard_format; //身份证格式
	public String name; //姓名
	/**
	 * These profile strings start empty rather than null. However, toSession and
	 * refreshAccountInfo assign values straight from JSON, so they can end up null or the text
	 * "null".
	 */
	public String birthday = ""; // 生日
	public String province = ""; // 省
	public String city = ""; // 市
	public String occupation = ""; // 职业
	public int isAutoPassword;
	/**
	 * copyOf copies this reference, so a session and its copy share the same JSONArray.
	 */
	public JSONArray deviceList = null;
	public int login_bind_phone_cfg_mode = 0;   // 绑定手机号 1 可以跳过 2 不可跳过
	public int login_bind_phone_cfg_show_count = 0;   // 登录后 绑定手机号界面跳过次数
	public int login_real_name_cfg_mode = 0;   // 绑定实名 1 可以跳过 2 不可跳过
	public int login_real_name_cfg_show_count = 0;   // 登录后 实名界面跳过次数
	public int show_charge_limit = 0; //是否显示充值额度
	public boolean isOnline = false;  // 是否在线
	public long login_times = 0L;
	public String login_password_cfg_tip = "";

	/**
	 * Any exception from the singleton lookup is printed and turned into "". A null guid field is
	 * returned as null.
	 */
	public String getGuid() {
		try {
			return CommonBackLoginInfo.getInstance().guid;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Same pattern as getGuid: any exception gives "", while a null cpUserId is passed through as
	 * null.
	 */
	public String getCpUserId() {
		try {
			return CommonBackLoginInfo.getInstance().cpUserId;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * 根据服务端消息，更新用户最新信息
	 */
	public void refreshAccountInfo(String json) {
		// Null or empty input is a no-op, and the session stays unchanged.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		K3Logger.d(K3LogMode.USER_CENTER, "refreshAccountInfo : " + json);
		// Keys are applied one at a time, in order, under one outer try. A failure partway through
		// leaves the earlier fields updated and skips the rest. For example,
		// "real_name_status":"abc" makes parseInt throw, so age, charge_limit, face_url and every
		// later key are not applied. Only "sex" has its own inner try, so a bad sex does not stop
		// the update.
		try {
			JSONObject userProfile = new JSONObject(json);
			if (userProfile.has("sex") && !userProfile.isNull("sex")) {
				try {
					sex = userProfile.getInt("sex");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (userProfile.has("birthday")) {
				birthday = userProfile.getString("birthday");
			}
			if (userProfile.has("phone")) {
				mobile = userProfile.getString("phone");
			}
			if (userProfile.has("email")) {
				email = userProfile.getString("email");
			}
			if (userProfile.has("province")) {
				province = userProfile.getString("province");
			}
			if (userProfile.has("occupation")) {
				occupation = userProfile.getString("occupation");
			}

			// Read as a string and then parsed, so both 1 and "1" are accepted.
			if(userProfile.has("real_name_status")){
				String realStatusStr = userProfile.getString("real_name_status");
				realNameStatus = Integer.parseInt(realStatusStr);
			}
			if (userProfile.has("real_name_msg")) {
				realNameMsg = userProfile.getString("real_name_msg");
			}

			// A JSON null for age is skipped, so the previous age is kept.
			if (userProfile.has("age") && !userProfile.isNull("age")) {
				String ageStr = userProfile.getString("age");
				age = Integer.parseInt(ageStr);
			}
			if (userProfile.has("charge_limit")) {
				String chargeLimitStr = userProfile.getString("charge_limit");
				chargeLimit = Integer.parseInt(chargeLimitStr);
			}

			if (userProfile.has("face_url")) {
				String faceUrlStr = userProfile.getString("face_url");
				// Cleared first so that an empty value, or a JSON null that getString returns as
				// the text "null", removes any earlier avatar instead of keeping it.
				faceUrl = null;
				if (faceUrlStr != null && !TextUtils.isEmpty(faceUrlStr) && !faceUrlStr.equals("null")) {
					faceUrl = faceUrlStr;
				}
			}

			if (userProfile.has("nick_name")) {
				nickName = userProfile.getString("nick_name");
			}
			if (userProfile.has("is_idcard_sex")) {
				is_idcard_sex = userProfile.getInt("is_idcard_sex");
			}
			if (userProfile.has("idcard_format")) {
				idcard_format = userProfile.getString("idcard_format");
			}
			if (userProfile.has("name")) {
				name = userProfile.getString("name");
			}
			if (userProfile.has("is_auto_password")) {
				isAutoPassword = userProfile.getInt("is_auto_password");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shallow copy; a null argument throws NullPointerException. Fields not assigned below, such
	 * as isAutoPassword, is_idcard_sex, idcard_format, name and isOnline, take their declared
	 * defaults in the copy rather than the source's values.
	 */
	public static Session copyOf(Session session) {
		Session copyissu = new Session();
		copyissu.sessionId = session.sessionId;
		copyissu.oldId = session.oldId;
		copyissu.userName = session.userName;
		copyissu.password = session.password;
		copyissu.email = session.email;
		copyissu.money = session.money;
		copyissu.autoLogin = session.autoLogin;
		copyissu.timestamp = session.timestamp;
		copyissu.key = session.key;
		copyissu.sign = session.sign;
		copyissu.lastLoginTime = session.lastLoginTime;
		copyissu.newPassword = session.newPassword;
		copyissu.isPhoneReg = session.isPhoneReg;
		copyissu.mobile = session.mobile;
		copyissu.access_token = session.access_token;
		copyissu.inputMobile = session.inputMobile;
		copyissu.code = session.code;
		copyissu.loginMode = session.loginMode;
		copyissu.reg_type = session.reg_type;
		copyissu.is_reg_user = session.is_reg_user;
		copyissu.realNameStatus = session.realNameStatus;
		copyissu.realNameMsg = session.realNameMsg;
		copyissu.chargeLimit = session.chargeLimit;
		copyissu.age = session.age;
		copyissu.faceUrl = session.faceUrl;
		copyissu.nickName = session.nickName;
		copyissu.sex = session.sex;
		copyissu.birthday = session.birthday;
		copyissu.province = session.province;
		copyissu.city = session.city;
		copyissu.occupation = session.occupation;
		copyissu.deviceList = session.deviceList;
		copyissu.login_bind_phone_cfg_mode = session.login_bind_phone_cfg_mode;
		copyissu.login_bind_phone_cfg_show_count = session.login_bind_phone_cfg_show_count;
		copyissu.login_real_name_cfg_mode = session.login_real_name_cfg_mode;
		copyissu.login_real_name_cfg_show_count = session.login_real_name_cfg_show_count;
		copyissu.show_charge_limit = session.show_charge_limit;
		copyissu.login_times = session.login_times;
		copyissu.login_password_cfg_tip = session.login_password_cfg_tip;
		return copyissu;
	}

	/**
	 * Inverse of UserInfo2.fromSession. Null in gives null out, and profile fields not held by
	 * UserInfo2 keep their declared defaults.
	 */
	public static Session fromUserInfo(UserInfo2 u) {
		if (u == null) {
			return null;
		}

		Session session = new Session();
		session.sessionId = u.userId;
		session.userName = u.userName;
		session.password = u.userPassword;
		session.nickName = u.nickName;
		session.mobile = u.phone;
		session.login_times= 1 ;
		session.isPhoneReg = u.isPhoneReg;
		session.access_token = u.accessToken;
		if (u.loginMode != 0) {
			session.loginMode = u.loginMode;
		}
		// This overwrites the 1 set a few lines earlier, so the result always carries
		// u.loginTimes.
		session.login_times = u.loginTimes;
		return session;
	}

	@Override
	public String toString() {
		// Passwords are shown as asterisks only when non-empty; null or "" is printed as it is.
		return "Session{" +
                "sessionId=" + sessionId +
                ", oldId='" + oldId + '\'' +
                ", userName='" + userName + '\'' +
                ", password='" + (TextUtils.isEmpty(password) ? password : "******") + '\'' +
                ", email='" + email + '\'' +
                ", money=" + money +
                ", autoLogin=" + autoLogin +
                ", timestamp='" + timestamp + '\'' +
                ", key='" + key + '\'' +
                ", sign='" + sign + '\'' +
                ", lastLoginTime=" + lastLoginTime +
                ", newPassword='" + (TextUtils.isEmpty(newPassword) ? newPassword : "******") + '\'' +
                ", isPhoneReg=" + isPhoneReg +
                ", mobile='" + mobile + '\'' +
                ", access_token='" + access_token + '\'' +
                ", inputMobile='" + inputMobile + '\'' +
                ", code='" + code + '\'' +
                ", loginMode=" + loginMode +
                ", reg_type=" + reg_type +
                ", is_reg_user=" + is_reg_user +
                ", realNameStatus=" + realNameStatus +
                ", realNameMsg=" + realNameMsg +
                ", chargeLimit=" + chargeLimit +
                ", age=" + age +
                ", faceUrl='" + faceUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthday='" + birthday + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", occupation='" + occupation + '\'' +
                ", deviceList=" + deviceList +
                ", login_bind_phone_cfg_mode=" + login_bind_phone_cfg_mode +
                ", login_bind_phone_cfg_show_count=" + login_bind_phone_cfg_show_count +
                ", login_real_name_cfg_mode=" + login_real_name_cfg_mode +
                ", login_real_name_cfg_show_count=" + login_real_name_cfg_show_count +
                ", show_charge_limit=" + show_charge_limit +
                ", login_password_cfg_tip=" + login_password_cfg_tip +
                '}';
	}

}
