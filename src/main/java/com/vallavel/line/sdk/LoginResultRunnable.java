package com.vallavel.line.sdk;

/**
 * Holds the flag passed to RalraRaSDK.loginResult.
 */
class LoginResultRunnable implements Runnable
{
	LoginResultRunnable(boolean tmpisLoginSuccess)
	{
		isLoginSuccess = tmpisLoginSuccess;
	}

	private final boolean isLoginSuccess;
	
	public void run() {
	}
}
