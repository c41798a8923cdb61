/*
 * Stand-in for the juhe.cn query service (v.juhe.cn, apis.juhe.cn), which can't be reached here.
 * A small HTTP server on 127.0.0.1 that the app reaches through the standard proxy setting
 * (http.proxyHost / http.proxyPort); it reads the path and query of each absolute request URL and
 * computes the answer from the data files beside it, in the service's shape: error_code (0 on
 * success), reason and result.
 */
package juhe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuheServer {

	/** Answers one path from the request's query parameters. */
	interface Answer {
		JSONObject answer(Map<String, String> query) throws JSONException;
	}

	private final HttpServer server;

	/** Listens on 127.0.0.1 at port, or at any free port when port is 0. */
	public JuheServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		handle("/lottery/lolist.php", this::lotteryList);
		handle("/lottery/query", this::lotteryQuery);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(String path, Answer answer) {
		server.createContext(path, exchange -> {
			byte[] body;
			try {
				body = answer.answer(query(exchange)).toString().getBytes(StandardCharsets.UTF_8);
			} catch (JSONException e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	private static JSONObject data(String name) throws JSONException {
		try (InputStream in = JuheServer.class.getResourceAsStream(name)) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(name, e);
		}
	}

	private static JSONObject ok(Object result) throws JSONException {
		return new JSONObject().put("reason", "查询成功").put("result", result).put("error_code", 0);
	}

	private static JSONObject fail(int code, String reason) throws JSONException {
		return new JSONObject().put("reason", reason).put("result", JSONObject.NULL).put("error_code", code);
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	// ---- lottery/lolist.php, lottery/query ----

	private JSONObject lotteryList(Map<String, String> query) throws JSONException {
		return ok(data("lottery.json").getJSONArray("lotteries"));
	}

	private JSONObject lotteryQuery(Map<String, String> query) throws JSONException {
		String id = query.get("lotteryid");
		if (empty(id)) {
			return fail(22301, "彩票ID不能为空");
		}
		JSONObject data = data("lottery.json");
		JSONArray lotteries = data.getJSONArray("lotteries");
		for (int i = 0; i < lotteries.length(); i++) {
			JSONObject lottery = lotteries.getJSONObject(i);
			if (lottery.getString("lotteryId").equals(id)) {
				JSONArray draws = data.getJSONObject("draws").optJSONArray(id);
				JSONObject newest = null;
				for (int j = 0; draws != null && j < draws.length(); j++) {
					JSONObject draw = draws.getJSONObject(j);
					if (newest == null || draw.getString("lottery_no").compareTo(newest.getString("lottery_no")) > 0) {
						newest = draw;
					}
				}
				JSONArray result = new JSONArray();
				if (newest != null) {
					result.put(new JSONObject(newest.toString()).put("lottery", lottery.getString("lottery")));
				}
				return ok(result);
			}
		}
		return fail(22302, "不支持的彩票ID");
	}
}
