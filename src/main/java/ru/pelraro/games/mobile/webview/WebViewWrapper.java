/*
 * Bridges a WebView and native code: it swaps visibility between the WebView and a GL view, loads
 * pages by GET or POST, and reports page events to native callbacks. setViews must run before any
 * other call, because the handlers, isShown and loadUrl dereference the stored views. setContext
 * must run before load, which otherwise only logs. When a page finishes, injected JavaScript hands
 * the page markup back through the HTMLOUT interface, and processHTML stores it for getHtml before
 * signalling native code.
 */
package ru.pelraro.games.mobile.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.logging.Logger;

public class WebViewWrapper {

	private static View glView;
	private static WebView webView;
	private static Context context;

	private static String html;

	private static final String URL = "url";
	private static final String HTTP_METHOD = "http_method";

	/**
	 * Both handlers bind to the looper of the thread that initializes this class, so show and hide
	 * can be called from other threads and the visibility swap runs there.
	 */
	private static Handler showHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			webView.setVisibility(View.VISIBLE);
			glView.setVisibility(View.GONE);
		}
	};

	private static Handler hideHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			glView.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
		}
	};

	public static void setContext(Context context) {
		WebViewWrapper.context = context;
	}

	public static void setViews(WebView webView, View glView) {
		WebViewWrapper.webView = webView;
		WebViewWrapper.glView = glView;

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The name HTMLOUT must match the window.HTMLOUT object that the script in onPageFinished
		// calls.
		webView.addJavascriptInterface(new HtmlInterceptor(), "HTMLOUT");
		// The WebView starts visible, so isShown returns true until a hide message has been
		// handled.
		webView.setVisibility(View.VISIBLE);

		webView.setWebViewClient(new WebViewClientExt());
	}

	public static void load(String url, String httpMethod) {
		if (context != null) {
			loadUrl(url, httpMethod);
		} else {
			Logger.getAnonymousLogger()
					.severe("WebViewWrapper: context is not initialized, initialize it first");
		}
	}

	public static void show() {
		showHandler.sendEmptyMessage(0);
	}

	public static void hide() {
		hideHandler.sendEmptyMessage(0);
	}

	/**
	 * Reads the current visibility directly, so right after show or hide it still reflects the old
	 * state until the posted message runs.
	 */
	public static boolean isShown() {
		return webView.getVisibility() == View.VISIBLE;
	}

	public static String getHtml() {
		// Returns the literal text "null" until the first page has reported its markup.
		return html != null ? html : "null";
	}

	private static void loadUrl(String url, String httpMethod) {
		// Matching is exact and case-sensitive, so "post" loads by GET; POST sends an empty body,
		// and a null httpMethod throws NullPointerException.
		if (httpMethod.equals("POST")) {
			webView.postUrl(url, new byte[0]);
		} else {
			webView.loadUrl(url);
		}
	}

	private static final class WebViewClientExt extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The boolean returned by the native onPageLoadStart is ignored.
			onPageLoadStart(url);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// escape the url so it stays inside the single-quoted JS string literal
			String safeUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
			// The script wraps the html element's inner markup in head tags; if url is null, Java
			// concatenation passes the text 'null' to processHTML.
			webView.loadUrl("javascript:window.HTMLOUT.processHTML('"+ safeUrl
					+ "','<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			onError(errorCode, description, failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			WebViewWrapper.onLoadResource(url);

			super.onLoadResource(view, url);
		}
	}

	private static class HtmlInterceptor {
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void processHTML(String url, String html) {
			// JavaScript bridge calls arrive on a WebView thread rather than the UI thread, so the
			// static html field is written from that thread.
			WebViewWrapper.html = html;
			onPageLoadComplete(url);
		}
	}

	// Native functions
	private static native void onLoadResource(String url);

	/**
	 * These native methods need a loaded library that provides them before any page event fires,
	 * or the call throws UnsatisfiedLinkError.
	 */
	private static native boolean onPageLoadStart(String url);

	private static native void onPageLoadComplete(String url);

	private static native void onError(int errorCode, String description, String failingUrl);
}
