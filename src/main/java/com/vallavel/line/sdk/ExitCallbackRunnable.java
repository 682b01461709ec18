/*
 * run always throws a java.lang.Error with a fixed message, so whichever thread runs it ends that
 * task with the error.
 */
package com.vallavel.line.sdk;

class ExitCallbackRunnable implements Runnable
{
	public void run() {
		throw new Error("Unresolved compilation problems: \n" +
				"\tGameCenterSDK cannot be resolved\n" +
				"\tGameExitCallback cannot be resolved to a type\n" +
				"\tThe method exitGame() of type new GameExitCallback(){} must override or implement a supertype method\n");
	}
}
