package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's score server, which can't be had here. It keeps a table of scores per
 * game, starting from scores.tsv beside it, adds each submission to it and answers the global list
 * from it, best ten first. The game reaches it through the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port), so the URLs the game names stay.
 * Run: java -cp target/classes scoreserver.ScoreServer [port]
 */
public class ScoreServer {
	static final Path DATA = Paths.get("stubs", "scoreserver", "scores.tsv");
	private final Map<String, List<String[]>> table = new HashMap<String, List<String[]>>();
	private final HttpServer server;

	public ScoreServer(int port) throws IOException {
		for (String line : Files.readAllLines(DATA, StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f.length == 3) {
				add(f[0], f[1], Integer.parseInt(f[2]));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/backend/globalhighscore1.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = query(exchange);
				answer(exchange, q.containsKey("game") ? 200 : 400, best(q.get("game")));
			}
		});
		server.createContext("/score/scoresubmission.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> q = query(exchange);
				try {
					add(q.get("game"), q.get("name"), Integer.parseInt(q.get("score")));
					answer(exchange, 200, "OK");
				} catch (RuntimeException e) {
					answer(exchange, 400, "Bad submission");
				}
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	synchronized void add(String game, String name, int score) {
		if (game == null || name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("game and name are needed");
		}
		List<String[]> scores = table.get(game);
		if (scores == null) {
			scores = new ArrayList<String[]>();
			table.put(game, scores);
		}
		int i = 0;
		while (i < scores.size() && Integer.parseInt(scores.get(i)[1]) >= score) {
			i++;
		}
		scores.add(i, new String[] { name.trim(), String.valueOf(score) });
	}

	/** The ten best as "name-score" fields joined by "~~", ending in "{N", N counting every field. */
	synchronized String best(String game) {
		StringBuilder body = new StringBuilder();
		List<String[]> scores = table.get(game);
		int n = scores == null ? 0 : Math.min(10, scores.size());
		for (int i = 0; i < n; i++) {
			body.append(scores.get(i)[0]).append('-').append(scores.get(i)[1]).append("~~");
		}
		return body.append('{').append(n + 1).toString();
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		ScoreServer s = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Score server on 127.0.0.1:" + s.port());
	}
}
