/*
 * Declares a check of signed data against its signature, returning true when accepted.
 */
package ru.pelraro.games.mobile.payments.security;

public interface Verifier {
	public boolean verify(String signedData, String signature);
}
