/*
 * Signs a purchase JSON string with a fresh RSA key, using SHA1withRSA, and Base64-encodes the
 * signature. It then checks that LocalVerifier, built from the matching public key, accepts only
 * that exact data with that signature.
 */
package ru.pelraro.games.mobile.payments.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalVerifierTest {

	@Test
	public void acceptsOnlyTheSignatureOfTheData() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String data = "{\"orderId\":\"1\",\"productId\":\"coins\"}";
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes());
		String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
		LocalVerifier verifier = new LocalVerifier(keys.getPublic());

		assertTrue(verifier.verify(data, signature));
		// Replacing the product id changes the signed bytes, so the same signature must now fail.
		assertFalse(verifier.verify(data.replace("coins", "gems"), signature));
		// Text that is not Base64 must give false instead of an exception.
		assertFalse(verifier.verify(data, "not*base64"));
	}

}
