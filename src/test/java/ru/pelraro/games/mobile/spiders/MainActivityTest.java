/*
 * Checks that the package's launch intent resolves to MainActivity. It then checks that the
 * started activity shows the game view first and a visible WebView second, and that WebViewWrapper
 * also reports the WebView as shown.
 */
package ru.pelraro.games.mobile.spiders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.games.mobile.webview.WebViewWrapper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartsGameViewWithWebViewOverIt() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ru.pelraro.games.mobile.spiders");
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

		// The content frame wraps whatever setContentView set, so its first child is the
		// activity's frame layout.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(layout.getChildAt(0).isShown());
		assertTrue(layout.getChildAt(1) instanceof WebView);
		assertTrue(layout.getChildAt(1).isShown());
		assertTrue(WebViewWrapper.isShown());
	}

}
