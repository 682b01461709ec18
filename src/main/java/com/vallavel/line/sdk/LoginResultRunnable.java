package com.vallavel.line.sdk;

/**
 * Holds the flag passed to RalraRaSDK.loginResult; after a successful login it looks up the
 * login time on a thread of its own, so the network stays off the main thread.
 */
class LoginResultRunnable implements Runnable
{
	LoginResultRunnable(boolean isLoginSuccess)
	{
		this.isLoginSuccess = isLoginSuccess;
	}

	private final boolean isLoginSuccess;
	
	public void run() {
		if (isLoginSuccess) {
			new Thread(new LoginTimeRunnable()).start();
		}
	}
}
