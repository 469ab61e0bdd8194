/*
 * A checked exception that carries only a message; Base64.decode throws it when the text cannot be
 * decoded.
 */
package ru.pelraro.games.mobile.payments.util;

public class Base64DecoderException extends Exception {

	public Base64DecoderException(String message) {
		super(message);
	}

}
