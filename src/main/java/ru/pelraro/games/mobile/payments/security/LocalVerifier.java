/*
 * Checks a purchase signature on the device with the public key given at construction. verify
 * feeds the signed data into a SHA1withRSA Signature and compares it against the Base64-decoded
 * signature. Every failure (a mismatch, a missing algorithm, a bad key, a signature error or
 * undecodable Base64) is logged under the Security tag and reported as false rather than thrown.
 */
package ru.pelraro.games.mobile.payments.security;

import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

import ru.pelraro.games.mobile.payments.util.Base64;
import ru.pelraro.games.mobile.payments.util.Base64DecoderException;

public class LocalVerifier implements Verifier {
	private static final String TAG = "Security";

	private final PublicKey publicKey;

	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	public LocalVerifier(PublicKey publicKey){
		this.publicKey = publicKey;
	}

	/**
	 * Verifies that the signature matches the computed
	 * signature on the data. Returns true if the data is correctly signed.
	 * 
	 * @param signedData the signed JSON string (signed, not encrypted)
	 * @param signature the signature for the data, signed with the private key
	 */
	public boolean verify(String signedData, String signature) {
		// Starts false, so every caught exception path falls through to a false result.
		boolean verified = false;
		try {
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(publicKey);
			// getBytes uses the platform default charset, so the data must have been signed over
			// the same bytes; a null signedData throws NullPointerException, which is not caught
			// here.
			sig.update(signedData.getBytes());
			if (!sig.verify(Base64.decode(signature))) {
				Log.e(TAG, "Signature verification failed.");
			} else {
				verified = true;
			}
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e(TAG, "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e(TAG, "Signature exception.");
		} catch (Base64DecoderException e) {
			Log.e(TAG, "Base64 decoding failed.");
		}
		return verified;
	}
}
