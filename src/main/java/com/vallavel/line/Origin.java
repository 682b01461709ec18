/*
 * Hosts the Cocos2d-x game and ties it to the RalraRa SDK and the analytics agents. onCreate runs
 * a fixed sequence: keep the screen on, build the base activity, publish currInstance, set up
 * analytics, register the SDK listeners, start SDK initialisation, pick the orientation from
 * native code, and in debug builds check the network and record the Wi-Fi address. Later lifecycle
 * callbacks call super first and then forward to RalraRaHelper.
 */
package com.vallavel.line;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;

import cn.ralrara.best.sdk.android.RalraRaHelper;

import com.vallavel.line.sdk.RalraRaSDK;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Main Cocos2d-x activity. It forwards every lifecycle callback to the RalraRa SDK, sends pause
 * and resume to the analytics agent, and publishes itself for the static SDK bridge.
 */
public class Origin extends Cocos2dxActivity{

	/**
	 * Set in onCreate. RalraRaSDK dereferences it from static methods, so none of them may run
	 * before onCreate.
	 */
	public static Origin currInstance = null;
	static String hostIpAddress = "0.0.0.0";
    
    /**
     * Returns true only when the active network is Wi-Fi or Ethernet; mobile data, a missing
     * ConnectivityManager or no active network all give false.
     */
    private boolean isNetworkConnected() {
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null)
		{
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			List<Integer> availableNetworks = new ArrayList<Integer>();
			availableNetworks.add(ConnectivityManager.TYPE_WIFI);
			try
			{
				// Ethernet is looked up by reflection; if the constant is absent, only Wi-Fi
				// counts as connected.
				Field TYPE_ETHERNET_FIELD = ConnectivityManager.class.getDeclaredField("TYPE_ETHERNET");
				int TYPE_ETHERNET = TYPE_ETHERNET_FIELD.getInt(null);
				availableNetworks.add(TYPE_ETHERNET);
			}
			catch(NoSuchFieldException e)
			{
				// TYPE_ETHERNET not available on this platform
			}
			catch(IllegalAccessException e)
			{
				// Rethrown unchecked, so it escapes isNetworkConnected and onCreate.
				throw new RuntimeException(e);
			}
			result = networkInfo != null && availableNetworks.contains(networkInfo.getType());
		}
		return result;
	}
    
    public static String getLocalIpAddress() {
		return hostIpAddress;
	}
    
    public String getHostIpAddress() {
		WifiManager wifiMgr = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		return ((ip & 0xFF) + "." + (((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF)));
	}
	
    private static native boolean nativeIsDebug();
	private static native boolean nativeIsLandScape();
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        RalraRaHelper.onActivityResult(this, requestCode, resultCode, data);
    }
	
	@Override 
	protected void onCreate(Bundle savedInstanceState){ 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		super.onCreate(savedInstanceState);
		// Published before the listeners and SDK init below, because their callbacks and every
		// RalraRaSDK method dereference currInstance.
		currInstance = this;
		
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
		UMGameAgent.init(this);
		
		// SDK 核心库初始化
		RalraRaHelper.onCreate(this);
		// Listeners are registered before CallInitSDK so the init-finish event and every later
		// event has a receiver.
		RalraRaSDK.addListener();
        RalraRaHelper.CallInitSDK(this,"调用初始化SDK方法");
        
		if(nativeIsLandScape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
		
		// 检测wifi连接
		if(nativeIsDebug()){
			// Debug builds only: without Wi-Fi or Ethernet a warning is shown. The dialog does not
			// block, so onCreate carries on and reads the address below whatever the player
			// chooses.
			if(!isNetworkConnected()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("Warning");
		        builder.setMessage("Please open WIFI for debuging...");
		        
		        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	                    Origin.this.finish();
	                    System.exit(0);
					}
				});
		        
		        // A null listener means Cancel only dismisses the dialog and the game keeps
		        // running.
		        builder.setNegativeButton("Cancel", null);
		        builder.setCancelable(true);
		        // 显示对话框
		        builder.show();
			}
			// Read on every debug launch, whether or not the check above passed.
			hostIpAddress = getHostIpAddress();
		}
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RalraRaHelper.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        RalraRaHelper.onNewIntent(this, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
		RalraRaHelper.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		RalraRaHelper.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
        RalraRaHelper.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		RalraRaHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		RalraRaHelper.onStop(this);
		
	}
}
