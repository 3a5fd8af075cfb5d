/*
 * Sends signed HTTP requests to the Open API and returns the reply as a JSON object. Both public
 * senders go through request, which checks the credentials, signs with a fresh timestamp and salt,
 * builds the URL from OpneApiConstants, and form-encodes the params. GET sends the params in the
 * query string and POST sends them in the body. The key, secret and algorithm code are fixed at
 * construction and shared by every call. Every failure surfaces as OpenApiSDKException: 21 for a
 * bad key or secret, 23 for I/O, 24 for a reply that is not a JSON object, or else the HTTP
 * status.
 */
package kr.co.fensatra.api.java_sdk.sender;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import kr.co.fensatra.api.java_sdk.constants.OpneApiConstants;
import kr.co.fensatra.api.java_sdk.exception.OpenApiSDKException;
import kr.co.fensatra.api.java_sdk.util.SecurityUtil;
import kr.co.fensatra.api.java_sdk.util.Util;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * 서명된 HTTP 요청 (HttpURLConnection)
 */
public class OenpAPIImpl implements OenpAPI {
	private String apiKey;
	private String apiSecret;
	private String algorithm;

	public OenpAPIImpl(String apiKey, String apiSecret, String algorithm) {
		this.apiKey = apiKey;
		this.apiSecret = apiSecret;
		this.algorithm = algorithm;
	}

	public JSONObject sendPostReq(String resource, HashMap<String, String> params) throws OpenApiSDKException {
		return request("POST", resource, params);
	}

	public JSONObject sendGetReq(String resource, HashMap<String, String> params) throws OpenApiSDKException {
		return request("GET", resource, params);
	}

	private JSONObject request(String method, String resource, HashMap<String, String> params)
			throws OpenApiSDKException {
		// This runs before any signing or network work; MessageTest shows a key of " " failing
		// here with code 21.
		if (!Util.checkString(apiKey) || !Util.checkString(apiSecret)) {
			throw new OpenApiSDKException("API KEY 또는 SECRET 오류", 21);
		}
		// Each call gets its own timestamp and salt, which are sent as headers next to the
		// signature made from them.
		String timestamp = Util.getTimestamp();
		String salt = SecurityUtil.getSalt();
		String signature = SecurityUtil.getSignature(apiKey, apiSecret, salt, timestamp, algorithm);
		String url = Util.getPatternUrl(OpneApiConstants.URL, OpneApiConstants.API_VERSION, resource);
		boolean post = "POST".equals(method);
		try {
			String query = encode(params);
			// Params go in the URL only for a non-empty GET, e.g. {grp_id=g1} gives url +
			// "?grp_id=g1"; POST keeps the bare URL.
			HttpURLConnection conn = (HttpURLConnection) new URL(post || query.isEmpty() ? url : url + "?" + query)
					.openConnection();
			conn.setRequestMethod(method);
			conn.setRequestProperty(OpneApiConstants.API_KEY, apiKey);
			conn.setRequestProperty(OpneApiConstants.TIMESTAMP, timestamp);
			conn.setRequestProperty(OpneApiConstants.SALT, salt);
			conn.setRequestProperty(OpneApiConstants.ALGORITHM, algorithm);
			conn.setRequestProperty(OpneApiConstants.HASH_HMAC, signature);
			if (post) {
				// HttpURLConnection refuses getOutputStream unless doOutput is set first.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + OpneApiConstants.CHARSET);
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes(OpneApiConstants.CHARSET));
				out.close();
			}
			int code = conn.getResponseCode();
			// Any 2xx counts as success, e.g. 204 / 100 == 2, while 401 / 100 == 4.
			boolean ok = code / 100 == 2;
			// getErrorStream may be null, in which case read returns "".
			String body = read(ok ? conn.getInputStream() : conn.getErrorStream());
			if (!ok) {
				// An empty error body falls back to the HTTP reason phrase; the code is the raw
				// status, e.g. 401.
				throw new OpenApiSDKException(Util.checkString(body) ? body : conn.getResponseMessage(), code);
			}
			Object json = new JSONParser().parse(body);
			// A JSON array or bare value is valid JSON but is still rejected with 24.
			if (!(json instanceof JSONObject)) {
				throw new OpenApiSDKException("응답 형식 오류: " + body, 24);
			}
			return (JSONObject) json;
		} catch (IOException e) {
			// Covers a malformed URL, connect and read failures, and encoding errors thrown by
			// encode.
			throw new OpenApiSDKException("연결 오류: " + e.getMessage(), 23);
		} catch (ParseException e) {
			throw new OpenApiSDKException("응답 형식 오류: " + e, 24);
		}
	}

	private static String read(InputStream in) {
		if (Util.isNullObject(in)) {
			return "";
		}
		// The \A delimiter makes the whole stream one token; an empty stream has no token and
		// gives "".
		Scanner scanner = new Scanner(in, OpneApiConstants.CHARSET).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	/**
	 * A null key or value makes URLEncoder throw NullPointerException, which is not wrapped in
	 * OpenApiSDKException. Pair order follows HashMap iteration.
	 */
	private static String encode(HashMap<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Separators go only between pairs, so an empty map encodes to "".
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Form encoding turns "안녕 & hello" into percent-escaped bytes, with %26 for the
			// ampersand and + for each space.
			sb.append(URLEncoder.encode(param.getKey(), OpneApiConstants.CHARSET)).append('=')
					.append(URLEncoder.encode(param.getValue(), OpneApiConstants.CHARSET));
		}
		return sb.toString();
	}
}
