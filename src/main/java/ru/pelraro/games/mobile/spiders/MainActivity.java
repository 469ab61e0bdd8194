/*
 * Sets up the game screen: a placeholder view with a WebView stacked over it. Both views go to
 * WebViewWrapper, and the activity also goes to HeyzapProxy as its context.
 */
package ru.pelraro.games.mobile.spiders;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import ru.pelraro.games.mobile.heyzap.HeyzapProxy;
import ru.pelraro.games.mobile.webview.WebViewWrapper;

public class MainActivity extends Activity {

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// the place of the engine's GL view
		View gameView = new View(this);
		WebView webView = new WebView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(gameView);
		// The WebView is added last, so the frame layout draws it above the game view.
		layout.addView(webView);
		setContentView(layout);

		HeyzapProxy.setContext(this);
		WebViewWrapper.setContext(this);
		WebViewWrapper.setViews(webView, gameView);
	}

}
