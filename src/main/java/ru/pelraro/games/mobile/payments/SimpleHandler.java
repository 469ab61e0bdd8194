/*
 * Declares a callback with no arguments and no result, invoked through handle().
 */
package ru.pelraro.games.mobile.payments;

public interface SimpleHandler {
	public void handle();
}
