/*
 * Routes SDK log messages: every message is recorded through RunLogManager with the SDK name and a
 * LogMode. Debug messages reach Logcat only after setDebug(true), while error messages always do.
 */
package cn.draritro.gamesdk.k3.util;

import android.util.Log;

import cn.draritro.gamesdk.base.util.log.LogMode;
import cn.draritro.gamesdk.base.util.log.RunLogManager;

/**
 * 日志管理类
 */
public class LogKKK {

	/**
	 * KKK日志 TAG
	 */
	public static final String TAG = "kkk_sdk";
	/**
	 * 日志控制开关
	 */
	private static boolean DEBUG = false;


	private static final String SDK_NAME = "KKK";


	public static void d(LogMode logMode,String str){
		// Delegates with an empty detail string.
		d(logMode,str,"");
	}
	public static void d(LogMode logMode,String str,String detail){
		// The detail goes only to the run log; Logcat gets just str, under TAG.
		RunLogManager.putLogSdk(SDK_NAME,logMode,str,detail);
		if(DEBUG) Log.d(TAG, str);
	}
	public static void e(String str){
		// Errors logged without a mode are recorded as LogMode.NONE.
		e(LogMode.NONE,str);
	}
	public static void e(LogMode logMode,String str){
		RunLogManager.putLogSdk(SDK_NAME,logMode,str,"");
		Log.e(TAG, str);
	}

	/**
	 * 初始化 Debug调试
	 */
	public static void setDebug(boolean debug) {
		LogKKK.DEBUG = debug;
	}
}
