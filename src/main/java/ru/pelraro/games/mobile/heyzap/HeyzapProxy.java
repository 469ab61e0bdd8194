/*
 * Forwards check-ins to HeyzapLib by posting them through static Handlers, so the library calls
 * run on the handler's thread rather than on the caller's. setContext must run first: it stores
 * the shared static context and loads the library, and until then both checkin methods only log a
 * severe error. Each checkin wraps its post in Utils.performAndPause, and the message variant
 * carries its text as the Message obj.
 */
package ru.pelraro.games.mobile.heyzap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.heyzap.sdk.HeyzapLib;

import java.util.logging.Logger;

import ru.pelraro.games.mobile.utils.Utils;

public class HeyzapProxy {

	private static Context context;

	private static Handler checkinHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);

			HeyzapLib.checkin(context);
		}
	};

	private static Handler checkinMessageHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);

			// The cast holds because checkinWithMessage, the only sender in this class, always
			// puts a String in obj.
			HeyzapLib.checkin(context, (String) msg.obj);
		}
	};

	public static void setContext(Context context) {
		HeyzapProxy.context = context;
		HeyzapLib.load(context);
	}

	public static void checkin() {
		if (context != null) {
			Utils.performAndPause(new Runnable() {
				@Override
				public void run() {
					checkinHandler.sendEmptyMessage(0);
				}
			});
		} else {
			Logger.getAnonymousLogger()
					.severe("HeyzapProxy: context is not initialized, initialize it first");
		}
	}

	public static void checkinWithMessage(String message) {
		if (context != null) {
			Utils.performAndPause(new Runnable() {
				@Override
				public void run() {
					checkinMessageHandler.obtainMessage(0, message).sendToTarget();
				}
			});
		} else {
			Logger.getAnonymousLogger()
					.severe("HeyzapProxy: context is not initialized, initialize it first");
		}
	}

}
