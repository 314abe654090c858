/*
 * Parses the server's user JSON into public fields with parse, then turns them into a fresh
 * Session with toSession. Identity, token, signature and login-configuration values come from
 * top-level keys. Personal details come from the nested "user_info" object. parse returns either a
 * complete object or null, because any exception aborts it.
 */
package cn.draritro.gamesdk.k3.entity;

import android.text.TextUtils;

import cn.draritro.component.tools.category.K3JSONObjectCategoryKt;

import org.json.JSONObject;

/**
 * 服务器返回的用户信息
 *
 */
public class UserProfile {
	public int userId;//user_id

	public int oldId;//old_id

	public String accessToken;//access_token

	public String timestamp;//timestamp

	public String sign;//sign

	public String name;//用户名

	public int isRegUser;//是否完善信息

	public int regType;//注册方式

	public int loginMode;// 登录模式

	/**
	 * Starts at 0, while Session starts at 1. toSession copies this value, so a missing user_info
	 * or blank sex produces a Session with sex 0.
	 */
	public int sex = 0;//性别

	public String occupation = null;//职业

	public String birthday = null;//生日

	public String province = null;//省

	public String city = null;//城市

	public String phone;//user_info phone手机

	public String email;//user_info email邮箱

	public String nickName;//user_info nick_name昵称

	public int realNameStatus;//实名状态

	public String realNameMsg;//实名信息

	public int age;//年龄

	public int chargeLimit;//额度

	public int isAutoPassword;

	public String loginPasswordCfgTip = "";//密码提示语

	public String faceUrl;

	/**
	 * Derived, not copied: "skip" 0 becomes 2, any other number becomes 1, and it stays 0 when the
	 * config object is absent.
	 */
	public int loginBindPhoneCfgMode;   // 绑定手机号 1 可以跳过 2 不可跳过

	public int loginBindPhoneCfgShowCount;   // 登录后 绑定手机号界面跳过次数

	public int loginRealNameCfgMode;   // 绑定实名 1 可以跳过 2 不可跳过

	public int loginRealNameCfgShowCount;   // 登录后 实名界面跳过次数

	public int showChargeLimit; //是否显示充值额度

	/**
	 * parse never assigns this or maxPhoneModifyCount, and toSession does not copy them, so both
	 * stay 1.
	 */
	public int maxEmailModifyCount = 1;

	public int maxPhoneModifyCount = 1;

	/**
	 * Any exception returns null. This includes null or malformed input, a missing required key,
	 * and a non-numeric user_id or old_id. Required top-level keys are user_id, old_id, timestamp,
	 * sign, name and access_token.
	 */
	public static UserProfile parse(String userProfileJson) {
		try {
			JSONObject json = new JSONObject(userProfileJson);
			UserProfile userProfile = new UserProfile();
			// Read as a string and then parsed, so JSON 123 and "123" both give 123.
			userProfile.userId = Integer.parseInt(json.getString("user_id"));
			userProfile.oldId = Integer.parseInt(json.getString("old_id"));
			userProfile.timestamp = json.getString("timestamp");
			userProfile.sign = json.getString("sign");
			userProfile.name = json.getString("name");
			userProfile.accessToken = json
					.getString("access_token");
			
			if(json.has("reg_type")){
				userProfile.regType = json.getInt("reg_type");
			}else{
				userProfile.regType = 0;
			}

			if(json.has("mode")){
				userProfile.loginMode = json.getInt("mode");
			}

			// If the config object exists but has no integer "skip" or "freq", getInt throws and
			// the whole parse returns null.
			if (K3JSONObjectCategoryKt.hasJsonKey(json, "login_bind_phone_cfg")) {
				if(json.getJSONObject("login_bind_phone_cfg").getInt("skip")==0){
					userProfile.loginBindPhoneCfgMode = 2;
				}else{
					userProfile.loginBindPhoneCfgMode = 1;
				}
			}
			if (K3JSONObjectCategoryKt.hasJsonKey(json, "login_bind_phone_cfg")) {
				userProfile.loginBindPhoneCfgShowCount = json.getJSONObject("login_bind_phone_cfg").getInt("freq");
			}
			if (K3JSONObjectCategoryKt.hasJsonKey(json, "login_real_name_cfg")) {
				if(json.getJSONObject("login_real_name_cfg").getInt("skip")==0){
					userProfile.loginRealNameCfgMode = 2;
				}else{
					userProfile.loginRealNameCfgMode = 1;
				}
			}
			if (K3JSONObjectCategoryKt.hasJsonKey(json, "login_real_name_cfg")) {
				userProfile.loginRealNameCfgShowCount = json.getJSONObject("login_real_name_cfg").getInt("freq");
			}
			if(json.has("show_charge_limit")){
				userProfile.showChargeLimit = json.getInt("show_charge_limit");
			}
			if(json.has("is_reg_user")){
				userProfile.isRegUser = json.getInt("is_reg_user");
			}

			// Inside user_info, birthday, phone, email, province, city, occupation, age and
			// charge_limit are required; any missing key makes parse return null.
			if (K3JSONObjectCategoryKt.hasJsonKey(json, "user_info")) {
				JSONObject userProfileJSON = json
						.getJSONObject("user_info");
				userProfile.birthday = userProfileJSON.getString("birthday");
				// Kept in its own try, so an unparseable sex leaves the default 0 without failing
				// the parse.
				try {
					String sextemp = userProfileJSON.getString("sex");
					if (!TextUtils.isEmpty(sextemp)) {
						userProfile.sex = Integer.parseInt(sextemp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				userProfile.phone = userProfileJSON.getString("phone");
				userProfile.email = userProfileJSON.getString("email");
				userProfile.province = userProfileJSON
						.getString("province");
				userProfile.city = userProfileJSON.getString("city");
				userProfile.occupation = userProfileJSON
						.getString("occupation");
				userProfile.age = userProfileJSON.getInt("age");
				// An empty charge_limit leaves chargeLimit at 0, while a non-numeric one aborts
				// the parse.
				String obj = userProfileJSON.getString("charge_limit");
				if (!TextUtils.isEmpty(obj)) {
					userProfile.chargeLimit = Integer.parseInt(obj);
				}
				if (K3JSONObjectCategoryKt.hasJsonKey(userProfileJSON, "real_name_status")) {
					String s = userProfileJSON.getString("real_name_status");
					if (!TextUtils.isEmpty(s)) {
						userProfile.realNameStatus = Integer.parseInt(s);
					}
				}

				if (K3JSONObjectCategoryKt.hasJsonKey(userProfileJSON, "real_name_msg")) {
					userProfile.realNameMsg = userProfileJSON
							.getString("real_name_msg");
				}


				if (userProfileJSON.has("face_url")) {
					String faceUrlStr = userProfileJSON.getString("face_url");
					userProfile.faceUrl = null;
					if (faceUrlStr != null && !TextUtils.isEmpty(faceUrlStr)
							&& !faceUrlStr.equals("null")) {
						userProfile.faceUrl = faceUrlStr;
					}

				}
				if (userProfileJSON.has("nick_name")) {
					userProfile.nickName = userProfileJSON.getString("nick_name");
				}
				if(userProfileJSON.has("is_auto_password")){
					userProfile.isAutoPassword = userProfileJSON.getInt("is_auto_password");
				}

				// login_password_cfg is a top-level key, but it is read only inside this branch.
				// Without user_info, the tip stays "".
				if (K3JSONObjectCategoryKt.hasJsonKey(json, "login_password_cfg")) {
					userProfile.loginPasswordCfgTip = json.getJSONObject("login_password_cfg").getString("tip");
				}
			}

			return userProfile;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public String toString() {
		return "User{" +
				"user_id=" + userId +
				", old_id=" + oldId +
				", access_token='" + accessToken + '\'' +
				", timestamp='" + timestamp + '\'' +
				", sign='" + sign + '\'' +
				", name='" + name + '\'' +
				", is_reg_user=" + isRegUser +
				", reg_type=" + regType +
				", mode=" + loginMode +
				", gender='" + sex + '\'' +
				", job='" + occupation + '\'' +
				", birthday='" + birthday + '\'' +
				", province='" + province + '\'' +
				", city='" + city + '\'' +
				", phone='" + phone + '\'' +
				", email='" + email + '\'' +
				", real_name_status=" + realNameStatus +
				", real_name_msg=" + realNameMsg +
				", age=" + age +
				", charge_limit=" + chargeLimit +
				", nick_name='" + nickName + '\'' +
				", face_url='" + faceUrl + '\'' +
				", login_bind_phone_cfg_mode=" + loginBindPhoneCfgMode +
				", login_bind_phone_cfg_show_count=" + loginBindPhoneCfgShowCount +
				", login_real_name_cfg_mode=" + loginRealNameCfgMode +
				", login_real_name_cfg_show_count=" + loginRealNameCfgShowCount +
				", show_charge_limit=" + showChargeLimit +
				", login_password_cfg_tip=" + loginPasswordCfgTip +
				'}';
	}

	/**
	 * Builds a new Session from the parsed values. oldId becomes its decimal text (e.g. 57 gives
	 * "57"), and a null password is stored as "". loginMode is not carried over, so the Session
	 * keeps its default 0, and Session fields with no counterpart here keep their declared
	 * defaults.
	 */
	public Session toSession(String password) {
		Session session = new Session();
		session.sessionId = userId;
		session.oldId = oldId+"";
		session.password = password == null ? "" : password;
		session.sign = sign;
		session.timestamp = timestamp;
		session.userName = name;
		session.access_token = accessToken;
		session.reg_type = regType;
		session.is_reg_user = isRegUser;
		session.sex = sex;
		session.birthday = birthday;
		session.mobile = phone;
		session.email = email;
		session.province = province;
		session.city = city;
		session.occupation = occupation;
		session.realNameStatus = realNameStatus;
		session.realNameMsg = realNameMsg;
		session.age = age;
		session.chargeLimit = chargeLimit;
		session.faceUrl = faceUrl;
		session.nickName = nickName;
		session.isAutoPassword = isAutoPassword;
		session.login_bind_phone_cfg_mode = loginBindPhoneCfgMode;
		session.login_bind_phone_cfg_show_count = loginBindPhoneCfgShowCount;
		session.login_real_name_cfg_mode = loginRealNameCfgMode;
		session.login_real_name_cfg_show_count = loginRealNameCfgShowCount;
		session.show_charge_limit = showChargeLimit;
		session.login_password_cfg_tip = loginPasswordCfgTip;
		return session;
	}

}
