/*
 * Lets Lua start login, logout, payment, ads and exit, and hands each outcome back to Lua. A
 * request method stores the Lua function handle it receives in a static field and posts the SDK
 * call to the UI thread; the SDK later raises an event, and a listener from addListener updates
 * the shared credentials and posts a task to the GL thread that calls the stored handle with a
 * string and then releases it. Origin.onCreate must have set currInstance and called addListener
 * before any of this runs.
 */
package com.vallavel.line.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import cn.ralrara.best.sdk.android.RalraRaData;
import cn.ralrara.best.sdk.android.RalraRaEvent;
import cn.ralrara.best.sdk.android.RalraRaEvent.EventType;
import cn.ralrara.best.sdk.android.RalraRaEventListener;
import cn.ralrara.best.sdk.android.RalraRaEventManager;
import cn.ralrara.best.sdk.android.RalraRaHelper;
import cn.ralrara.best.sdk.android.RalraRaLogger;

import com.dwn.th.plug.AdPlug;
import com.vallavel.line.Origin;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Static bridge between Lua and the RalraRa SDK. SDK calls are posted to the UI thread, and
 * results go back to Lua on the GL thread.
 */
public class RalraRaSDK {
	
	/**
	 * Lua function handles; each stays 0 until a Lua call stores one and is released after its
	 * callback, so every request must pass a fresh handle.
	 */
	public static int luaLoginFunc = 0;
	public static int luaLogoutFunc = 0;
	public static int luaReloginFunc = 0;
	public static int luaPayFunc = 0;
	public static int luaExitFunc = 0;
	
	/**
	 * Set by playAD and released by AdFinishRunnable; a second playAD before the first ad finishes
	 * overwrites it.
	 */
	public static int luaPlayWheelFunc = 0;
	
	/**
	 * Empty until a login or relogin event fills them, and reset to empty on logout; pay and
	 * setData send whatever they hold.
	 */
	public static String user_id = "";
	public static String user_token = "";
	
	/**
	 * Set by LoginTimeRunnable after a successful login, in epoch milliseconds.
	 */
	public static long loginTime = 0;
	
	/**
	 * On success LoginResultRunnable starts a background thread that fills loginTime; on failure
	 * nothing happens.
	 */
	public static void loginResult(boolean isLoginSuccess){
		Origin.currInstance.runOnUiThread(new LoginResultRunnable(isLoginSuccess));
	}
	
	/**
	 * Posts a task that does nothing, so no ad is loaded here.
	 */
	public static void loadAD(){
		Origin.currInstance.runOnUiThread(new EmptyRunnable());
	}
	
	/**
	 * The handle is stored before posting so AdFinishRunnable finds it when the ad reports its
	 * result code.
	 */
	public static void playAD(int func){
		luaPlayWheelFunc = func;
		Origin.currInstance.runOnUiThread(new Runnable() {
			public void run() {
				AdPlug.playAd(Origin.currInstance, new AdFinishListener());
			}
		});
	}
	
	/**
	 * Stores all three handles before the login call; the SDK answers through the login, logout
	 * and relogin listeners, which call them.
	 */
	public static void startLogin(int startLoginFunc, int accountLogoutFunc, int accountReloginFunc, String clientV){
		RalraRaSDK.luaLoginFunc = startLoginFunc;
		RalraRaSDK.luaLogoutFunc = accountLogoutFunc;
		RalraRaSDK.luaReloginFunc = accountReloginFunc;
		Origin.currInstance.runOnUiThread(new Runnable() {
			public void run() {
				RalraRaHelper.CallLogin(Origin.currInstance, clientV);
			}
		});
	}

	/**
	 * The SDK answers through the AND_EVENT_LOGOUT listener, which calls this handle with an empty
	 * string.
	 */
	public static void startLogout(int logout){
		RalraRaSDK.luaLogoutFunc = logout;
		Origin.currInstance.runOnUiThread(new Runnable() {
			public void run() {
				RalraRaHelper.CallLogout(Origin.currInstance, "调用SDK退出渠道登录");
			}
		});
	}
	
	/**
	 * The SDK answers through the AND_EVENT_EXIT_GAME listener.
	 */
	public static void exitGame(int exit){
		RalraRaSDK.luaExitFunc = exit;
		Origin.currInstance.runOnUiThread(new Runnable() {
			public void run() {
				RalraRaHelper.CallExitGame(Origin.currInstance,"调用退出方法");
			}
		});
	}
	
	/**
	 * Builds a key-value record and serialises it with DataToString; order, price, item and extra
	 * fields come from Lua, server, zone and role fields are fixed literals, and item_name doubles
	 * as item_desc. The outcome arrives as AND_EVENT_PAY_RESULT.
	 */
	public static void pay(final String tradeid, final String price, final String name, final String count, final String id, final String extra, final int callback) {
		RalraRaSDK.luaPayFunc = callback;
		Origin.currInstance.runOnUiThread(new Runnable() {
			public void run() {
				RalraRaData.BaseData data = new RalraRaData.BaseData();
				data.SetData("user_id", user_id);
				data.SetData("user_token", user_token);
				data.SetData("real_price", price);
				data.SetData("item_name", name);
				data.SetData("item_count", count);
				data.SetData("server_id", "1");
				data.SetData("server_name", "一服");
				data.SetData("zone_name", "安卓一区");
				data.SetData("bill_number", tradeid);
				data.SetData("item_server_id", id);
				data.SetData("extra", extra);
				data.SetData("item_desc", name);
				data.SetData("role_id", "role_1234");
				data.SetData("role_name", "角色名称");
				RalraRaHelper.CallPayItem(Origin.currInstance, data.DataToString());
			}
		});
	}
	
	/**
	 * Registers six listeners, one per SDK event type. Origin.onCreate calls it before CallInitSDK
	 * so no early event is missed. Every Lua call made by these listeners is posted to the GL
	 * thread rather than made in the listener body.
	 */
	public static void addListener(){
		// Init completion is only logged.
		RalraRaEventManager.Instance().AddEventListener(EventType.AND_EVENT_INIT_FINISH, new RalraRaEventListener() {
			@Override
			public Boolean NotifySDKEvent(RalraRaEvent event) {
				RalraRaLogger.i("Event:type=" + event.type + ",data=" + event.data + ",extra=" + event.extra);
				return null;
			}
		});
		
		RalraRaEventManager.Instance().AddEventListener(EventType.AND_EVENT_LOGIN, new RalraRaEventListener() {
			@Override
			public Boolean NotifySDKEvent(RalraRaEvent event) {
				RalraRaLogger.i("Event:type=" + event.type + ",data=" + event.data + ",extra=" + event.extra);
				RalraRaData.BaseData data = new RalraRaData.BaseData();
				// Credentials are fetched with CallUserData rather than read from event.data,
				// unlike the relogin listener.
				data.StringToData(RalraRaHelper.CallUserData(Origin.currInstance, "查询用户信息"));
				user_id = data.GetData("user_id");
				user_token = data.GetData("user_token");
				RalraRaLogger.i("CallUserData:user_id="+user_id);
				
				// Reports the player record while user_id and user_token hold the new values.
				setData();
				
				Origin.currInstance.runOnGLThread(new Runnable(){
					@Override
					public void run() {
						String loginInfo = "";
						// Lua gets an empty string unless both values are non-empty; for user_id
						// 42 and token abc it gets sfLoginInfo = {uid = "42", token = "abc" }.
						if (!"".equals(user_id) && !"".equals(user_token)) {
							loginInfo = "sfLoginInfo = {uid = \"" + user_id + "\", token = \"" + user_token + "\" }";
						}
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaLoginFunc, loginInfo);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaLoginFunc);
					}
				});
				return null;
			}
		});
		
        RalraRaEventManager.Instance().AddEventListener(EventType.AND_EVENT_LOGOUT, new RalraRaEventListener() {
			@Override
			public Boolean NotifySDKEvent(RalraRaEvent event) {
				RalraRaLogger.i("Event:type=" + event.type + ",data=" + event.data + ",extra=" + event.extra);
				
				// Cleared first so a later pay or setData sends no stale credentials.
				user_id = "";
				user_token = "";
				Origin.currInstance.runOnGLThread(new Runnable(){
					@Override
					public void run() {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaLogoutFunc, "");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaLogoutFunc);
					}
				});
				return null;
			}
		});
		
		RalraRaEventManager.Instance().AddEventListener(EventType.AND_EVENT_PAY_RESULT, new RalraRaEventListener() {
	        @Override
	        public Boolean NotifySDKEvent(RalraRaEvent event) {
	            RalraRaLogger.i("Event:type=" + event.type + ",data=" + event.data + ",extra=" + event.extra);
	            RalraRaData.BaseData data = new RalraRaData.BaseData();
	            data.StringToData(event.data);
	            // pay_result "1" maps to "success", "0" to "failed" and any other value to
	            // "unknown"; every branch releases luaPayFunc after its single call.
	            if (data.GetData("pay_result").equals("1")) {
	                RalraRaLogger.i("pay finished: data=" + data.GetData("pay_result_data"));
	                Origin.currInstance.runOnGLThread(new Runnable(){
				        @Override
				        public void run() {
				        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaPayFunc, "success");
				        	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
				        }
				    });
	                
	            } else if (data.GetData("pay_result").equals("0")) {
	                RalraRaLogger.i("pay failed: reason=" + data.GetData("pay_result_reason"));
	                Origin.currInstance.runOnGLThread(new Runnable(){
				        @Override
				        public void run() {
				        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaPayFunc, "failed");
				        	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
				        }
				    });
	            } else {
	                RalraRaLogger.i("pay unknown: reason=" + data.GetData("pay_result_reason"));
	                Origin.currInstance.runOnGLThread(new Runnable(){
				        @Override
				        public void run() {
				        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaPayFunc, "unknown");
				        	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaPayFunc);
				        }
				    });
	            }
	            return null;
	        }
	    });
		
		RalraRaEventManager.Instance().AddEventListener(EventType.AND_EVENT_EXIT_GAME, new RalraRaEventListener() {
	        @Override
	        public Boolean NotifySDKEvent(RalraRaEvent event) {
	            RalraRaLogger.i("Event:type=" + event.type + ",data=" + event.data + ",extra=" + event.extra);
	            
	            RalraRaData.BaseData data = new RalraRaData.BaseData();
	            data.StringToData(event.data);
	            final String exit_confirm = data.GetData("exit_confirm");
	            // Only the exact string "true" skips the dialog and reports success to Lua at
	            // once.
	            if ("true".equals(exit_confirm)) {
	                RalraRaLogger.i("exit game: " + exit_confirm);
	                Origin.currInstance.runOnGLThread(new Runnable(){
				        @Override
				        public void run() {
				        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaExitFunc, "success");
				        	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaExitFunc);
				        }
				    });
	            } else {
	                // Exit not confirmed by the SDK: ask the player with the game's own dialog
	                final Dialog dialog = new Dialog(Origin.currInstance, ResourceUtils.getStyleId(Origin.currInstance,
	                        "ExitGameDialog"));
	                View view = View.inflate(Origin.currInstance, ResourceUtils.getLayoutId(Origin.currInstance,
	                        "exit_game"), null);
	                ImageButton ok = view.findViewById(ResourceUtils.getId(Origin.currInstance,
	                        "exit_sure_btn"));
	                ImageButton cancel = view.findViewById(ResourceUtils.getId(Origin.currInstance,
	                        "exit_cancel_btn"));

	                // Confirming dismisses the dialog and reports success to Lua.
	                ok.setOnClickListener(new View.OnClickListener() {

	                    @Override
	                    public void onClick(View v) {
	                        dialog.dismiss();
							RalraRaLogger.i("exit game");
					        Origin.currInstance.runOnGLThread(new Runnable(){
						        @Override
						        public void run() {
						        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaExitFunc, "success");
						        	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaExitFunc);
						        }
						    });
	                    }
	                });
	                // Cancelling only dismisses: the Lua exit handle is neither called nor
	                // released, so a later exitGame call replaces it.
	                cancel.setOnClickListener(new View.OnClickListener() {

	                    @Override
	                    public void onClick(View v) {
	                        dialog.dismiss();
	                    }
	                });

	                Window dialog_window = dialog.getWindow();
	                WindowManager.LayoutParams lp = dialog_window.getAttributes();
	                dialog_window.setAttributes(lp);
	                dialog.setContentView(view);
	                dialog.show();
	            }
	            // This listener returns true while the others return null.
	            return true;
	        }
	    });
		
		RalraRaEventManager.Instance().AddEventListener(EventType.AND_EVENT_RELOGIN, new RalraRaEventListener() {
	        @Override
	        public Boolean NotifySDKEvent(RalraRaEvent event) {
	        	RalraRaLogger.i("Event:type=" + event.type + ",data=" + event.data + ",extra=" + event.extra);
	            RalraRaData.BaseData data = new RalraRaData.BaseData();
	            data.StringToData(event.data);
	            user_id = data.GetData("user_id");
	            user_token = data.GetData("user_token");
	            RalraRaLogger.i("data:user_id="+user_id);
	            Origin.currInstance.runOnGLThread(new Runnable(){
			        @Override
			        public void run() {
			        	// Unlike login, the table string is built even when the values are empty.
			        	String loginInfo = "sfLoginInfo = {uid = \"" + user_id + "\", token = \"" + user_token + "\" }";
			        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaReloginFunc, loginInfo);
			        	Cocos2dxLuaJavaBridge.releaseLuaFunction(luaReloginFunc);
			        }
			    });
	            return null;
	        }
	    });
		
	}
	
	/**
	 * Sends a player-info record made of the current credentials plus fixed literal zone, server
	 * and role fields; the login listener calls it right after storing the credentials.
	 */
	public static void setData() {
        // 角色属性
        RalraRaData.BaseData data = new RalraRaData.BaseData();
        data.SetData("role_type", "createRole");
        data.SetData("user_id", user_id);
        data.SetData("user_token", user_token);
        data.SetData("zone_id", "1");
        data.SetData("zone_name", "一区");
        data.SetData("server_id", "1");
        data.SetData("server_name", "一服");
        data.SetData("role_id", "100001");
        data.SetData("role_name", "无敌二三");
        data.SetData("party_name", "第一军团");
        data.SetData("role_level", "99");
        data.SetData("vip_level", "30");
        data.SetData("role_levelup_time", "1418520525");        // 单位为秒，注意不是毫秒
        data.SetData("role_create_time", "1418520525");        // 单位为秒，注意不是毫秒
        RalraRaHelper.CallSetPlayerInfo(Origin.currInstance, data.DataToString());
    }
}
