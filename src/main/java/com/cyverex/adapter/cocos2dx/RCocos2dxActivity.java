/*
 * A Cocos2d-x activity base class that forwards each Android lifecycle, result and permission
 * callback to the static GameAPI, after the superclass call in every case except onDestroy.
 * Activity results and saved state also go to an optional RActivityDelegate, before GameAPI. Back
 * key presses are consumed and turned into GameAPI calls. Every resume schedules one delayed 9003
 * response. The onMarket methods are empty hooks.
 */
package com.cyverex.adapter.cocos2dx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.util.RActivityDelegate;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class RCocos2dxActivity extends Cocos2dxActivity {

	public Handler handler;

	/**
	 * Optional: each use is null-checked, and nothing in this class assigns it.
	 */
	public RActivityDelegate rActivityDelegate;

	/**
	 * True while a delayed 9003 report is pending; onResume sets it and the posted Runnable clears
	 * it.
	 */
	private boolean isEffect = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a delegate is set, it sees the result before GameAPI does.
		if (rActivityDelegate != null) {
			rActivityDelegate.onActivityResult(requestCode, resultCode, data);
		}
		GameAPI.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		System.out.print("destroy base start");
		// GameAPI is notified before the superclass tears the Cocos2d-x activity down.
		GameAPI.onGameDestroy();
		super.onDestroy();
		System.out.print("destroy base start");
	}
	
	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	      switch (keyCode) {
	          case KeyEvent.KEYCODE_BACK:
	              GameAPI.apiCall(1401, "", null);
	              // Returning true consumes the press, so the superclass's default back handling
	              // never runs; key down sends 1401 and key up sends 14.
	              return true;
	      }
	      return super.onKeyDown(keyCode, event);
	  }

	  @Override
	  public boolean onKeyUp(int keyCode, KeyEvent event) {
	      switch (keyCode) {
	          case KeyEvent.KEYCODE_BACK:
	              GameAPI.apiCall(14, "", null);
	              return true;
	      }
	      return super.onKeyUp(keyCode, event);
	  }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameAPI.onGameNewIntent(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GameAPI.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onPause() {
		super.onPause();
		GameAPI.onGamePause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		GameAPI.onGameRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		GameAPI.onGameResume();

		// Created on the main thread, so the Runnable posted to it also runs there.
		Handler handler = new Handler();
		final int time = 3000;
		// Report response 9003 once after a delay; isEffect guards against stacking posts
		if (!isEffect) {
			isEffect = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					GameAPI.outputResponse(9003, null, null);
					// Clearing the flag lets a later resume schedule another report; for example,
					// two resumes within 3000 ms produce only one 9003.
					isEffect = false;
				}
			}, time);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (rActivityDelegate != null) {
			rActivityDelegate.onSaveInstanceState(outState);
		}
		GameAPI.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		GameAPI.onGameStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		GameAPI.onGameStop();
	}

	/**
	 * No-op hooks for subclasses to override; nothing in this class calls them.
	 */
	public void onMarketSDKInit(JSONObject jsonObject) {

	}

	public void onMarketForRegist(JSONObject jsonObject) {

	}

	public void onMarketForLogin(JSONObject jsonObject) {

	}

	public void onMarketForPayment(JSONObject jsonObject) {

	}

	public void onMarketForPaymentSuccess(JSONObject jsonObject) {

	}

	public void onMarketForLaunch(JSONObject json) {

	}

	public void onMarketSetAccount(JSONObject json) {

	}

	public void onMarketForCreateRole(JSONObject json) {

	}

	public void onMarketForBind(JSONObject json) {

	}

}
