/*
 * Asks a server to vouch for a purchase instead of checking it on the device. verify POSTs a
 * URL-encoded form to /bank.php on the configured host; the form holds the signed data, its
 * signature, the uid given at construction and a fixed platform value of 2. It then reads the
 * whole reply as text and accepts it on a status of 1 or 3. It shares the Verifier interface with
 * LocalVerifier, so callers can use either check.
 */
package ru.pelraro.games.mobile.payments.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RemoteVerifier implements Verifier {
	private final String host;
	private final String uid;

	private static final String URL = "/bank.php";

	private static final String DATA = "data";
	private static final String SIGNATURE  = "signature";
	private static final String UID = "uid";
	private static final String PLATFORM = "p";

	public RemoteVerifier(String host, String uid){
		this.host = host;
		this.uid = uid;
	}

	/**
	 * Sends the data and its signature to the remote server for verification.
	 * Returns true if the server reports status 1 or 3.
	 * 
	 * @param signedData the signed JSON string (signed, not encrypted)
	 * @param signature the signature for the data, signed with the private key
	 */
	public boolean verify(String signedData, String signature) {
		boolean verified = false;

		// The single-argument HttpHost uses the http scheme and the default port, so host must be
		// a bare hostname.
		HttpHost target = new HttpHost(this.host);
		HttpPost httpPost = new HttpPost(URL);
		// The capacity of 2 is only an initial size; the list grows to hold all four pairs.
		List<NameValuePair> nameValue = new ArrayList<NameValuePair>(2);
		nameValue.add(new BasicNameValuePair(DATA, signedData));
		nameValue.add(new BasicNameValuePair(SIGNATURE, signature));
		nameValue.add(new BasicNameValuePair(UID, this.uid));
		nameValue.add(new BasicNameValuePair(PLATFORM, "2"));
		try {
			// If encoding fails, the error is logged and the request is still sent, without a
			// body.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValue));
		} catch (UnsupportedEncodingException e) {
			Logger.getAnonymousLogger().log(Level.SEVERE, "RemoteVerifier: exception setEntity", e);
		}

		// A new client is built on every call, so no connection state carries over between
		// verifications.
		HttpClient httpClient = new DefaultHttpClient();
		HttpEntity resEntity = null;
		try {
			HttpResponse response = httpClient.execute(target, httpPost);
			resEntity = response.getEntity();
			String content = EntityUtils.toString(resEntity);

			// The reply is matched as raw text rather than parsed, so spacing matters:
			// {"status":1} is accepted, but {"status": 1} is not.
			if (content.contains("\"status\":1")) {
				verified = true;
			} else if (content.contains("\"status\":3")) {
				verified = true;
			}
		} catch (Exception ex) {
			Logger.getAnonymousLogger().log(Level.SEVERE, "RemoteVerifier: exception while sendingr request to server", ex);
		} finally {
			try {
				if (resEntity != null) {
					// Consuming the entity releases the underlying connection; an IOException at
					// this point is ignored.
					resEntity.consumeContent();
				}
			} catch (IOException e) { }
		}
		return verified;
	}
}
