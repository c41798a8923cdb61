/*
 * Stand-in for the juhe.cn query service (v.juhe.cn, apis.juhe.cn), which can't be reached here.
 * A small HTTP server on 127.0.0.1 that the app reaches through the standard proxy setting
 * (http.proxyHost / http.proxyPort); it reads the path and query of each absolute request URL and
 * computes the answer from the data files beside it, in the service's shape: error_code (0 on
 * success), reason and result. The same answers come over HTTPS through the https.proxyHost /
 * https.proxyPort setting: a CONNECT tunnel to a TLS server that uses the default SSL context, whose
 * key is the build's self-signed test certificate for apis.juhe.cn and v.juhe.cn.
 */
package juhe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JuheServer {

	/** Answers one path from the request's query parameters. */
	interface Answer {
		JSONObject answer(Map<String, String> query) throws JSONException;
	}

	private final HttpServer server;
	private final HttpsServer tls;
	private final ServerSocket tunnel;

	/** Listens on 127.0.0.1 at port, or at any free port when port is 0; the TLS route at a free port. */
	public JuheServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		try {
			tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		tunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		handle("/lottery/lolist.php", this::lotteryList);
		handle("/lottery/query", this::lotteryQuery);
		handle("/exp/com", this::expressCompanies);
		handle("/exp/index", this::expressWaybill);
		handle("/weather/index", this::weather);
		handle("/idcard/index", this::idcardInfo);
		handle("/idcard/leak", query -> idcardList(query, "leak"));
		handle("/idcard/loss", query -> idcardList(query, "loss"));
		handle("/ip/ip2addr", this::ipAddress);
		handle("/mobile/get", this::mobile);
		server.start();
		tls.start();
		Thread accept = new Thread(this::acceptTunnels);
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The port that https.proxyPort names: it answers CONNECT and joins the client to the TLS server. */
	public int getTlsProxyPort() {
		return tunnel.getLocalPort();
	}

	public void stop() throws IOException {
		server.stop(0);
		tls.stop(0);
		tunnel.close();
	}

	private void acceptTunnels() {
		try {
			while (true) {
				Socket client = tunnel.accept();
				new Thread(() -> openTunnel(client)).start();
			}
		} catch (IOException e) {
			// stop() closed the socket
		}
	}

	/** Reads the CONNECT request up to its blank line, answers 200, then relays bytes both ways. */
	private void openTunnel(Socket client) {
		try (client) {
			InputStream in = client.getInputStream();
			for (int matched = 0; matched < 4;) {
				int b = in.read();
				if (b < 0) {
					return;
				}
				matched = b == "\r\n\r\n".charAt(matched) ? matched + 1 : b == '\r' ? 1 : 0;
			}
			Socket service = new Socket(InetAddress.getLoopbackAddress(), tls.getAddress().getPort());
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			new Thread(() -> relay(service, client)).start();
			relay(client, service);
		} catch (IOException e) {
			// the client went away
		}
	}

	/** Copies from one socket to the other until either ends, then closes the receiving one. */
	private static void relay(Socket from, Socket to) {
		try (to) {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// the other direction closed the socket
		}
	}

	private void handle(String path, Answer answer) {
		HttpHandler handler = exchange -> {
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
		};
		server.createContext(path, handler);
		tls.createContext(path, handler);
	}

	/**
	 * Parameters are read only for the lookup and no key is checked, whereas juhe.cn refuses a
	 * request that lacks a valid key with a nonzero error_code.
	 */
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
					result.put(newest.put("lottery", lottery.getString("lottery")));
				}
				return ok(result);
			}
		}
		return fail(22302, "不支持的彩票ID");
	}

	// ---- exp/com, exp/index ----

	private JSONObject expressCompanies(Map<String, String> query) throws JSONException {
		return ok(data("express.json").getJSONArray("companies"));
	}

	private JSONObject expressWaybill(Map<String, String> query) throws JSONException {
		String com = query.get("com");
		String no = query.get("no");
		JSONObject data = data("express.json");
		JSONArray companies = data.getJSONArray("companies");
		for (int i = 0; !empty(com) && i < companies.length(); i++) {
			JSONObject company = companies.getJSONObject(i);
			if (company.getString("no").equals(com)) {
				JSONObject waybills = data.getJSONObject("waybills").optJSONObject(com);
				JSONArray list = empty(no) || waybills == null ? null : waybills.optJSONArray(no);
				if (list == null) {
					return fail(204302, "查询不到该快递单号的物流信息");
				}
				return ok(new JSONObject().put("company", company.getString("com")).put("com", com).put("no", no)
						.put("list", list));
			}
		}
		return fail(204301, "未被识别的快递公司");
	}

	// ---- weather/index ----

	private JSONObject weather(Map<String, String> query) throws JSONException {
		String city = query.get("cityname");
		JSONObject entry = empty(city) ? null : data("weather.json").optJSONObject(city);
		if (entry == null) {
			return fail(203902, "查询不到该城市的信息");
		}
		Date now = new Date();
		JSONObject today = entry.getJSONObject("today").put("city", city)
				.put("date_y", new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(now))
				.put("week", new SimpleDateFormat("EEEE", Locale.CHINA).format(now));
		return ok(new JSONObject().put("sk", entry.getJSONObject("sk")).put("today", today));
	}

	// ---- idcard/index, idcard/leak, idcard/loss ----

	private static boolean cardFormat(String cardno) {
		return cardno != null && cardno.matches("\\d{15}|\\d{17}[0-9Xx]");
	}

	private JSONObject idcardInfo(Map<String, String> query) throws JSONException {
		String cardno = query.get("cardno");
		if (!cardFormat(cardno)) {
			return fail(210301, "身份证号码格式错误");
		}
		String area = data("idcard.json").getJSONObject("areas").optString(cardno.substring(0, 6), null);
		if (area == null) {
			return fail(210302, "查询不到身份证信息");
		}
		boolean old = cardno.length() == 15;
		String birth = old ? "19" + cardno.substring(6, 12) : cardno.substring(6, 14);
		int sexDigit = cardno.charAt(old ? 14 : 16) - '0';
		return ok(new JSONObject().put("area", area).put("sex", sexDigit % 2 == 1 ? "男" : "女")
				.put("birthday", birth.substring(0, 4) + "年" + birth.substring(4, 6) + "月" + birth.substring(6) + "日"));
	}

	/** Answers whether the number stands in the data's leak or loss list. */
	private JSONObject idcardList(Map<String, String> query, String kind) throws JSONException {
		String cardno = query.get("cardno");
		if (!cardFormat(cardno)) {
			return fail(210301, "身份证号码格式错误");
		}
		JSONObject list = data("idcard.json").getJSONObject(kind);
		JSONArray numbers = list.getJSONArray("numbers");
		boolean listed = false;
		for (int i = 0; i < numbers.length(); i++) {
			listed |= numbers.getString(i).equalsIgnoreCase(cardno);
		}
		JSONObject answer = list.getJSONObject(listed ? "listed" : "unlisted");
		return ok(new JSONObject().put("cardno", cardno).put("res", answer.getString("res"))
				.put("tips", answer.getString("tips")));
	}

	// ---- ip/ip2addr ----

	private static long ipNumber(String ip) {
		long number = 0;
		for (String part : ip.split("\\.")) {
			number = number * 256 + Integer.parseInt(part);
		}
		return number;
	}

	private JSONObject ipAddress(Map<String, String> query) throws JSONException {
		String ip = query.get("ip");
		JSONObject data = data("ip.json");
		if (ip != null && ip.matches("[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
			ip = data.getJSONObject("domains").optString(ip.toLowerCase(Locale.ROOT), null);
			if (ip == null) {
				return fail(200102, "查询不到该域名的信息");
			}
		} else if (ip == null || !ip.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
			return fail(200101, "错误的IP地址或域名");
		}
		JSONArray ranges = data.getJSONArray("ranges");
		long number = ipNumber(ip);
		for (int i = 0; i < ranges.length(); i++) {
			JSONObject range = ranges.getJSONObject(i);
			if (number >= ipNumber(range.getString("from")) && number <= ipNumber(range.getString("to"))) {
				return ok(new JSONObject().put("area", range.getString("area")).put("location", range.getString("location")));
			}
		}
		return fail(200103, "查询不到该IP地址的信息");
	}

	// ---- mobile/get ----

	private JSONObject mobile(Map<String, String> query) throws JSONException {
		String phone = query.get("phone");
		if (phone == null || !phone.matches("1\\d{10}")) {
			return fail(201101, "错误的手机号码");
		}
		JSONObject entry = data("mobile.json").optJSONObject(phone.substring(0, 7));
		if (entry == null) {
			return fail(201102, "查询不到该号码的归属地");
		}
		return ok(entry);
	}
}
