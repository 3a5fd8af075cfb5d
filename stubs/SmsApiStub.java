// Stand-in for the SMS Open API server that the SDK calls, not the real service: it keeps the
// messages sent to it in memory and answers from them, on 127.0.0.1 only.
// Start: java -cp json-simple-1.1.1.jar stubs/SmsApiStub.java PORT API_KEY API_SECRET CASH

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.*;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import org.json.simple.JSONValue;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SmsApiStub {
	static String apiKey, apiSecret;
	static int cash, popped;
	static List<Map<String, Object>> messages = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		apiKey = args[1];
		apiSecret = args[2];
		cash = Integer.parseInt(args[3]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/v1/", SmsApiStub::handle);
		server.start();
		System.out.println("SmsApiStub listening on http://127.0.0.1:" + args[0]);
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		boolean post = "POST".equals(exchange.getRequestMethod());
		Map<String, String> p = parse(post ? body : exchange.getRequestURI().getRawQuery());
		Map<String, Object> out = new LinkedHashMap<>();
		int status = 200;
		try {
			if (!signed(exchange)) {
				status = 401;
				out.put("message", "invalid API key or signature");
			} else switch (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath().substring(4)) {
			case "POST send":
				if (cash < 1) {
					status = 402;
					out.put("message", "no cash left");
					break;
				}
				cash--;
				Map<String, Object> m = new LinkedHashMap<>(p);
				m.putIfAbsent("grp_id", "grp" + (messages.size() + 1));
				m.put("msg_id", String.valueOf(messages.size() + 1));
				m.put("state", "sent");
				m.put("send_date", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
				messages.add(m);
				out.put("grp_id", m.get("grp_id"));
				out.put("msg_id", m.get("msg_id"));
				break;
			case "GET sent":
				out.put("list", group(p.get("grp_id")));
				break;
			case "GET pop":
				int end = Math.min(messages.size(), popped + Integer.parseInt(p.get("limit")));
				out.put("list", new ArrayList<>(messages.subList(popped, end)));
				popped = end;
				break;
			case "GET cancle":
				int count = 0;
				for (Map<String, Object> sent : group(p.get("grp_id"))) {
					if (sent.replace("state", "sent", "cancel")) {
						count++;
					}
				}
				cash += count;
				out.put("count", count);
				break;
			case "GET cash":
				out.put("cash", cash);
				break;
			case "GET status":
				int length = "m".equals(p.get("type")) ? 6 : 8;
				for (Map<String, Object> sent : messages) {
					if (sent.get("send_date").toString().substring(0, length).equals(p.get("send_date"))) {
						out.merge(sent.get("state").toString(), 1, (a, b) -> (Integer) a + 1);
					}
				}
				break;
			default:
				status = 404;
				out.put("message", "unknown resource");
			}
		} catch (Exception e) {
			status = 400;
			out.put("message", "bad request: " + e);
		}
		byte[] answer = JSONValue.toJSONString(out).getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	static boolean signed(HttpExchange exchange) throws Exception {
		String algorithm = exchange.getRequestHeaders().getFirst("ALGORITHM");
		String name = "1".equals(algorithm) ? "SHA-1" : "2".equals(algorithm) ? "MD5" : "SHA-256";
		String text = apiKey + exchange.getRequestHeaders().getFirst("TIMESTAMP")
				+ exchange.getRequestHeaders().getFirst("CRET_TXT") + apiSecret;
		String hash = HexFormat.of().formatHex(MessageDigest.getInstance(name).digest(text.getBytes(UTF_8)));
		return apiKey.equals(exchange.getRequestHeaders().getFirst("API_KEY"))
				&& hash.equals(exchange.getRequestHeaders().getFirst("HASH_HMAC"));
	}

	static List<Map<String, Object>> group(String grpId) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> m : messages) {
			if (m.get("grp_id").equals(grpId)) {
				list.add(m);
			}
		}
		return list;
	}

	static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
		}
		return params;
	}
}
