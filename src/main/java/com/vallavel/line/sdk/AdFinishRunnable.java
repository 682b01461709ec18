/*
 * On the GL thread, passes the ad result code as a decimal string to the Lua handle playAD stored,
 * then releases that handle.
 */
package com.vallavel.line.sdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class AdFinishRunnable implements Runnable
{
	AdFinishRunnable(int code)
	{
		this.code = code;
	}
	
	final int code;
	
	public void run() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(RalraRaSDK.luaPlayWheelFunc, 
        		code + "");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(RalraRaSDK.luaPlayWheelFunc);
	}
}
