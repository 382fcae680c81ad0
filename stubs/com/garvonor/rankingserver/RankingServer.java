package com.garvonor.rankingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the game's ranking server, which is not here: on the JDK's HTTP server, at
 * /scores, a POST of a high score (the HighScore fields as JSON) keeps each player's best in
 * memory, and a GET answers them all as a JSON array, best first.
 */
public class RankingServer implements HttpHandler {
	private final HashMap<String, JsonObject> bestByUser = new HashMap<String, JsonObject>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
		start(port);
		System.out.println("Ranking server stand-in on port " + port);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scores", new RankingServer());
		server.start();
		return server;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String answer;
		if ("POST".equals(exchange.getRequestMethod())) {
			JsonObject score = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			String user = String.valueOf(score.get("user_id"));
			JsonObject best = bestByUser.get(user);
			if (best == null || best.get("high_score").getAsInt() < score.get("high_score").getAsInt())
				bestByUser.put(user, score);
			answer = "{}";
		} else {
			List<JsonObject> scores = new ArrayList<JsonObject>(bestByUser.values());
			scores.sort((a, b) -> b.get("high_score").getAsInt() - a.get("high_score").getAsInt());
			JsonArray ranking = new JsonArray();
			scores.forEach(ranking::add);
			answer = ranking.toString();
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
