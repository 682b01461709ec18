/*
 * run always throws a java.lang.Error carrying a fixed message.
 */
package com.vallavel.line.sdk;

class UnresolvedRunnable implements Runnable
{
	public void run() {
		throw new Error("Unresolved compilation problem: \n" +
				"\tIDUtils cannot be resolved\n" +
				"");
	}
}
