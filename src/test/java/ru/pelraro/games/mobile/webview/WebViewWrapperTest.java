/*
 * Drives WebViewWrapper's static methods through a real MainActivity and reads the results back
 * through Robolectric's WebView shadow. The tests cover GET versus POST loading, hiding and
 * showing, the page client's callbacks, the HTMLOUT bridge that hands back a page's HTML, and that
 * bridge's annotation.
 */
package ru.pelraro.games.mobile.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.pelraro.games.mobile.spiders.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewWrapperTest {

	private View gameView;
	private WebView webView;

	/**
	 * Starting the activity is what registers these two views with WebViewWrapper, so it runs
	 * before every test.
	 */
	@Before
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		gameView = layout.getChildAt(0);
		webView = (WebView) layout.getChildAt(1);
	}

	@Test
	public void loadGetsOrPostsTheUrl() {
		WebViewWrapper.load("http://localhost/page", "GET");
		assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());

		WebViewWrapper.load("http://localhost/form", "POST");
		// A POST leaves the last loaded URL at the earlier GET page.
		assertEquals("http://localhost/page", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void hideAndShowSwitchTheViews() {
		WebViewWrapper.hide();
		// Drains the main looper, so any view change posted to the main thread has been applied
		// before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(WebViewWrapper.isShown());
		// Hiding the WebView leaves the game view visible.
		assertEquals(View.VISIBLE, gameView.getVisibility());

		WebViewWrapper.show();
		ShadowLooper.idleMainLooper();
		assertTrue(WebViewWrapper.isShown());
		// Showing the WebView sets the game view to GONE, so only one of the two is on screen.
		assertEquals(View.GONE, gameView.getVisibility());
	}

	@Test
	public void pageEventsReachTheEngineAndTheHtmlIsKept() throws Exception {
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The apostrophe checks that the URL is escaped as \' inside the injected JavaScript
		// string.
		String url = "http://localhost/it's";
		// These three callbacks only need to run without throwing; nothing they produce is
		// asserted.
		client.onPageStarted(webView, url, null);
		client.onLoadResource(webView, url);
		client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", url);

		client.onPageFinished(webView, url);
		// Finishing a page loads a javascript: URL that calls HTMLOUT.processHTML with the escaped
		// URL and the page's head HTML.
		assertTrue(shadowOf(webView).getLastLoadedUrl()
				.startsWith("javascript:window.HTMLOUT.processHTML('http://localhost/it\\'s','<head>'+"));

		Object htmlOut = shadowOf(webView).getJavascriptInterface("HTMLOUT");
		Method processHtml = htmlOut.getClass().getMethod("processHTML", String.class, String.class);
		// This lets reflection call the bridge method even if its class is not public.
		processHtml.setAccessible(true);
		processHtml.invoke(htmlOut, url, "<head><title>page</title></head>");
		assertEquals("<head><title>page</title></head>", WebViewWrapper.getHtml());
	}

	@Test
	public void pagesReachOnlyTheAnnotatedHtmlMethod() throws Exception {
		Object htmlOut = shadowOf(webView).getJavascriptInterface("HTMLOUT");
		assertTrue(htmlOut.getClass().getMethod("processHTML", String.class, String.class)
				.isAnnotationPresent(JavascriptInterface.class));
		// From API 17 on, page scripts reach only @JavascriptInterface methods, so the target SDK
		// must be at least 17 for the annotation to limit them.
		assertTrue(webView.getContext().getApplicationInfo().targetSdkVersion >= 17);
	}

}
