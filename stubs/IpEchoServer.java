/*
 * Stand-in for a public "what is my IP" web service, for running the program on a machine that
 * reaches no public service. It answers every HTTP request with the caller's address as plain
 * text, as such services do.
 *
 * Run: java stubs/IpEchoServer.java PORT
 * then start the program with --ip-check-url http://127.0.0.1:PORT/
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class IpEchoServer
{
	public static void main(String[] args) throws Exception
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			byte[] body = (exchange.getRemoteAddress().getAddress().getHostAddress() + "\n").getBytes(StandardCharsets.US_ASCII);
			exchange.getResponseHeaders().set("Content-Type", "text/plain");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream os = exchange.getResponseBody())
			{
				os.write(body);
			}
		});
		server.start();
		System.out.println("IP echo server listening on port " + args[0]);
	}
}
