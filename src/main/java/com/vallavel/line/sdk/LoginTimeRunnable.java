package com.vallavel.line.sdk;

import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

/**
 * Takes the login time in epoch milliseconds from the HTTP Date header of a remote response.
 * getDate returns 0 when that header is absent; the device clock is used then.
 */
class LoginTimeRunnable implements Runnable
{
	public void run() {
		try{  
		      URL url=new URL("http://www.baidu.com");  
		      URLConnection urlConnection=url.openConnection();  
		      urlConnection.connect();  
		      RalraRaSDK.loginTime=urlConnection.getDate();  
		      if (RalraRaSDK.loginTime == 0) RalraRaSDK.loginTime = new Date().getTime();
		     }catch(Exception e){  
		    	 // Any failure, including having no network, falls back to the device clock.
		    	 e.printStackTrace();  
		    	 RalraRaSDK.loginTime= new Date().getTime();
		     }
	}
}
