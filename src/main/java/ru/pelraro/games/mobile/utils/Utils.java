/*
 * Runs a task on the calling thread, then blocks that thread for 100 ms; an interrupt ends the
 * pause early and stays set.
 */
package ru.pelraro.games.mobile.utils;

public class Utils {

	private static final long PAUSE_MILLIS = 100;

	public static void performAndPause(Runnable runnable) {
		runnable.run();
		try {
			Thread.sleep(PAUSE_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

}
