// Stand-in for the game's score server behind Download.SUBMIT and Download.SHOW: a small HTTP
// server on this machine that keeps each game's submitted scores and lists them, best first, one
// "name,score" line each. Start it with: java stubs/scoreserver/ScoreServer.java PORT
package scoreserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	private final Map<String, List<SimpleEntry<String, Integer>>> games = new HashMap<>();
	private final ServerSocket socket;

	public ScoreServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		new Thread(this::serve).start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void close() throws IOException {
		socket.close();
	}

	private void serve() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
				String request = in.readLine();
				for (String header = request; header != null && !header.isEmpty();)
					header = in.readLine();
				StringBuilder body = new StringBuilder();
				String status = answer(request, body);
				byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
				OutputStream out = client.getOutputStream();
				out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
						+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(bytes);
			} catch (IOException e) {
				// a client that went away, or the server closing
			}
		}
	}

	/**
	 * Answers "GET TARGET HTTP/1.x", where TARGET may hold raw spaces, as the game's names do;
	 * the body goes into body.
	 */
	private synchronized String answer(String request, StringBuilder body) {
		Map<String, String> query = new HashMap<>();
		int end = request == null ? -1 : request.lastIndexOf(" HTTP/");
		String target = end < 0 ? "" : request.substring(request.indexOf(' ') + 1, end);
		if (!target.contains("/wap/test.php?"))
			return "404 Not Found";
		for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		List<SimpleEntry<String, Integer>> scores = games.computeIfAbsent(query.get("gamename"), g -> new ArrayList<>());
		try {
			if ("submit".equals(query.get("data"))) {
				scores.add(new SimpleEntry<>(query.get("player"), Integer.parseInt(query.get("score"))));
				scores.sort((a, b) -> b.getValue() - a.getValue());
			} else if ("show".equals(query.get("data"))) {
				for (SimpleEntry<String, Integer> score : scores)
					body.append(score.getKey()).append(',').append(score.getValue()).append('\n');
			} else {
				return "400 Bad Request";
			}
		} catch (NumberFormatException e) {
			return "400 Bad Request";
		}
		return "200 OK";
	}

	public static void main(String[] args) throws IOException {
		new ScoreServer(Integer.parseInt(args[0]));
		System.out.println("score server on 127.0.0.1:" + args[0]);
	}
}
