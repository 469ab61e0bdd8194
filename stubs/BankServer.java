// Stand-in for the game's purchase server, which is not rebuilt: run as `java stubs/BankServer.java`,
// it listens on 127.0.0.1 port 80, prints the form fields that POST /bank.php gets and answers {"status":0}, unpaid.
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class BankServer {

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/bank.php", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String field : body.split("&")) {
				String[] pair = field.split("=", 2);
				System.out.println(URLDecoder.decode(pair[0], StandardCharsets.UTF_8) + " = "
						+ (pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : ""));
			}
			byte[] answer = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		System.out.println("BankServer: listening on http://127.0.0.1:80/bank.php");
	}

}
