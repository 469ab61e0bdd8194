/*
 * Checks that HeyzapProxy's check-in calls pass the activity started by MainActivity on to
 * HeyzapLib. It does this by reading the lines that the HeyzapLib stub logs under its tag.
 */
package ru.pelraro.games.mobile.heyzap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import ru.pelraro.games.mobile.spiders.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HeyzapProxyTest {

	@Test
	public void checkinsReachHeyzapWithTheActivity() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		HeyzapProxy.checkin();
		HeyzapProxy.checkinWithMessage("level 3 done");
		// Drains the main looper, so anything the calls queued there has run before the log is
		// read.
		ShadowLooper.idleMainLooper();

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HeyzapLib");
		// The log may already hold earlier lines, so only the last two are compared, in call
		// order.
		int size = logs.size();
		assertTrue(size >= 2);
		assertEquals("checkin " + activity, logs.get(size - 2).msg);
		assertEquals("checkin " + activity + ": level 3 done", logs.get(size - 1).msg);
	}

}
