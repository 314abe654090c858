/*
 * Keeps the SDK's login state in static fields shared across the process: currentSession, restored
 * from the session table by autoLoadUser; a map of sessions keyed by oldId, filled through
 * addSession; the last saved sessionId in userId; and a cached IWXApi. saveSessionToFile adjusts
 * the login fields of a UserInfo2 built from the session before passing it to UserStorage.
 */
package cn.draritro.gamesdk.k3;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.component.tools.log.K3LogMode;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.gamesdk.base.inter.IWXApi;
import cn.draritro.gamesdk.k3.db.SessionDao;
import cn.draritro.gamesdk.k3.entity.Session;
import cn.draritro.gamesdk.k3.entity.UserInfo2;
import cn.draritro.gamesdk.k3.login.UserStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * 此类可能会缓存一个IWXApi对象
 */
public class SessionManager {
	public static Session currentSession;
	public static Map<String, Session> sessionMaps;
	public static int userId;
	public static String defaultUserId = "0";
	private static IWXApi wxApi;
	public static boolean autoLoginFlag;
	
	/**
	 * Does nothing once currentSession is set. Otherwise it takes the row with the newest
	 * last_login_time, and currentSession stays null when the table is empty.
	 */
	public static void autoLoadUser(Context context) {
		if (currentSession != null) {
			K3Logger.d(K3LogMode.LOGIN_REGISTER, "autoLoadUser -> mSession != null");
			return;
		}
		Session session = SessionDao.getInstance(context).findLatestSession();
		if (session != null) {
			K3Logger.d(K3LogMode.LOGIN_REGISTER, "autoLoadUser -> get db session：" + session);
			currentSession = session;
		}
	}

	public static void saveSessionToFile(Context context, boolean isPhoneReg, Session session) {
		if (session == null) {
			return;
		}
		SessionManager.userId = session.sessionId;

		//账号保存是否为手机号注册
		session.isPhoneReg = isPhoneReg;
		K3Logger.d(K3LogMode.LOGIN_REGISTER, "sysUserToFile：" + session);
		UserInfo2 userInfo = UserInfo2.fromSession(session);
		// Only the UserInfo2 handed to UserStorage has its password emptied; the session object
		// keeps its own password.
		userInfo.userPassword = "";
		// Mode 2 is kept only for phone registrations. For example, a non-phone session with mode
		// 2 is saved as mode 1, and if its userName is non-empty it is then flagged as last logged
		// in by account.
		if (!isPhoneReg && userInfo.loginMode == 2) {
			userInfo.loginMode = 1;
		}
		if ((userInfo.loginMode == 1 || userInfo.loginMode == 0) && !TextUtils.isEmpty(userInfo.userName)) {
			userInfo.isLastLoginByAccount = true;
		}
		UserStorage.saveUser(context, session, userInfo);
	}
	
	public static void setWxApi(IWXApi wxApi){
		SessionManager.wxApi = wxApi;
	}
	
	public static IWXApi getWxApi(){
		return wxApi;
	}

	/**
	 * 添加一个session
	 */
	public static void addSession(Session session) {
		if (session == null) {
			return;
		}
		if (sessionMaps == null) {
			sessionMaps = new HashMap<String, Session>();
		}
		// A later session with the same oldId replaces the earlier entry.
		SessionManager.sessionMaps.put(session.oldId, session);
		logSessionMaps();
	}
	
	public static Session getSessionById(String oldId){
		if (sessionMaps != null && !sessionMaps.isEmpty() && sessionMaps.containsKey(oldId)){
			return sessionMaps.get(oldId);
		}
		return null;
	}

	public static void clearSessions() {
		if (sessionMaps != null && !sessionMaps.isEmpty()) {
			sessionMaps.clear();
		}
	}
	
	public static void logSessionMaps() {
		if (sessionMaps != null && !sessionMaps.isEmpty()) {
			for (String key : sessionMaps.keySet()) {
				K3Logger.d(K3LogMode.LOGIN_REGISTER,
						"当前栈存入的SessionMaps信息：userId（" + key + "）\t" + sessionMaps.get(key));
			}
		} else {
			K3Logger.d(K3LogMode.LOGIN_REGISTER, "会话列表：SessionMap is null or is empty");
		}
	}

}
