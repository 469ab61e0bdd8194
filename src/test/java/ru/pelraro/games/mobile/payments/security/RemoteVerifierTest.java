package ru.pelraro.games.mobile.payments.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;

public class RemoteVerifierTest {

	private String answer;
	private String received;

	@Test
	public void paidOnlyWhenTheServerAnswersStatusOneOrThree() throws Exception {
		RemoteVerifier verifier = new RemoteVerifier("localhost", "42");
		// No server is listening yet, so the request fails and verify must return false.
		assertFalse(verifier.verify("{}", "c2ln"));

		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/bank.php", exchange -> {
			received = new String(exchange.getRequestBody().readAllBytes());
			exchange.sendResponseHeaders(200, answer.length());
			exchange.getResponseBody().write(answer.getBytes());
			exchange.close();
		});
		server.start();
		try {
			answer = "{\"status\":1}";
			assertTrue(verifier.verify("{}", "c2ln"));
			// The data field is URL-encoded, so {} becomes %7B%7D. It is followed by the
			// signature, the uid given to the constructor, and p=2.
			assertEquals("data=%7B%7D&signature=c2ln&uid=42&p=2", received);
			answer = "{\"status\":3}";
			assertTrue(verifier.verify("{}", "c2ln"));
			answer = "{\"status\":0}";
			assertFalse(verifier.verify("{}", "c2ln"));
		} finally {
			server.stop(0);
		}
	}

}
