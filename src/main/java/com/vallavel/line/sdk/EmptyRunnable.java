/*
 * A Runnable whose run does nothing; loadAD posts it to the UI thread.
 */
package com.vallavel.line.sdk;

class EmptyRunnable implements Runnable
{
	public void run() {
	}
}
