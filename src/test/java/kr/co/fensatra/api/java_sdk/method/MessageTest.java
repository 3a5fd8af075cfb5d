/*
 * Exercises Message end to end against a local HTTP server process started from
 * stubs/SmsApiStub.java. startStub picks a free loopback port and launches the server with key
 * test-key, secret test-secret and cash 10. It waits for the server's first output line, then
 * points OpneApiConstants.URL at it; stopStub kills the process. All tests share that one server
 * and its in-memory state, and test order isn't fixed. So each test uses its own grp_id, or
 * measures against counts it read first.
 */
package kr.co.fensatra.api.java_sdk.method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.fensatra.api.java_sdk.constants.OpneApiConstants;
import kr.co.fensatra.api.java_sdk.exception.OpenApiSDKException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MessageTest {
	private static Process stub;
	/**
	 * The key and secret match the arguments handed to the server in startStub.
	 */
	private static Message message = new Message("test-key", "test-secret", "1");

	@BeforeClass
	public static void startStub() throws Exception {
		// Port 0 lets the OS choose a free port, which is read and then released so the child
		// process can bind it.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = socket.getLocalPort();
		socket.close();
		// Locates the json-simple jar or classes directory on this classpath, because the server
		// source imports JSONValue.
		String jsonSimple = new File(JSONValue.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// Source-file launch; the arguments are port, key, secret and starting cash. Merging
		// stderr lets the readLine below also see startup errors.
		stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", jsonSimple, "stubs/SmsApiStub.java",
				String.valueOf(port), "test-key", "test-secret", "10").redirectErrorStream(true).start();
		// Blocks until the server prints its listening line, so no test sends before the port is
		// bound.
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
		// A static field, so every Message built afterwards, including those in the error test,
		// targets this port.
		OpneApiConstants.URL = "http://127.0.0.1:" + port;
	}

	@AfterClass
	public static void stopStub() {
		stub.destroy();
	}

	/**
	 * Alternating key and value, e.g. params("grp_id", "g1") gives {grp_id=g1}; params() gives an
	 * empty map, and an odd count throws.
	 */
	private static HashMap<String, String> params(String... pairs) {
		HashMap<String, String> params = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> list(JSONObject json) {
		// The reply's "list" field is a JSON array of objects; the cast is unchecked.
		return (List<Map<String, Object>>) json.get("list");
	}

	@Test
	public void sendsMessagesAndReadsTheGroupBack() throws Exception {
		// The ampersand, space and Hangul check that form encoding survives the round trip; an
		// unescaped & would split the value.
		message.send(params("grp_id", "g-sent", "msg", "안녕 & hello"));
		message.send(params("grp_id", "g-sent", "msg", "second"));
		List<Map<String, Object>> sent = list(message.sent(params("grp_id", "g-sent")));
		assertEquals(2, sent.size());
		assertEquals("안녕 & hello", sent.get(0).get("msg"));
		assertEquals("sent", sent.get(1).get("state"));
	}

	@Test
	public void popHandsEachReportOutOnceWithinTheLimit() throws Exception {
		// Drains reports left by earlier tests, since the pop position is shared server state.
		message.pop(params("limit", "100"));
		message.send(params("msg", "one"));
		message.send(params("msg", "two"));
		List<Map<String, Object>> first = list(message.pop(params("limit", "1")));
		List<Map<String, Object>> rest = list(message.pop(params("limit", "100")));
		assertEquals(1, first.size());
		assertEquals(1, rest.size());
		// Different msg_ids show the second pop did not hand out the first report again.
		assertNotEquals(first.get(0).get("msg_id"), rest.get(0).get("msg_id"));
	}

	@Test
	public void cancleTurnsTheGroupToCancelAndGivesTheCashBack() throws Exception {
		message.send(params("grp_id", "g-cancle", "msg", "one"));
		// Cash is read after the send, so cancelling must raise it by exactly 1; json-simple
		// parses integers as Long, hence 1L and the cast.
		long cash = (Long) message.cash(params()).get("cash");
		assertEquals(1L, message.cancle(params("grp_id", "g-cancle")).get("count"));
		assertEquals(cash + 1, message.cash(params()).get("cash"));
		assertEquals("cancel", list(message.sent(params("grp_id", "g-cancle"))).get(0).get("state"));
	}

	@Test
	public void statusCountsThisMonthsMessagesByState() throws Exception {
		// Type "m" with a yyyyMM date selects this month's messages.
		HashMap<String, String> month = params("type", "m", "send_date", new SimpleDateFormat("yyyyMM").format(new Date()));
		// Null when no message this month is in state "sent" yet.
		Long before = (Long) message.status(month).get("sent");
		message.send(params("msg", "counted"));
		// The ternary widens 1 to long, so both sides compare as Long.
		assertEquals(before == null ? 1 : before + 1, message.status(month).get("sent"));
	}

	@Test
	public void refusedRequestsComeBackAsOpenApiSDKException() {
		// The server refuses the signature with 401, and request puts the JSON error body into the
		// exception message, which the contains check matches.
		OpenApiSDKException wrongSecret = assertThrows(OpenApiSDKException.class,
				() -> new Message("test-key", "wrong-secret", "1").cash(params()));
		assertEquals(401, wrongSecret.getCode());
		assertTrue(wrongSecret.getMessage().contains("invalid API key or signature"));
		// A blank key never reaches the network; request rejects it with code 21.
		OpenApiSDKException blankKey = assertThrows(OpenApiSDKException.class,
				() -> new Message(" ", "test-secret", "1").cash(params()));
		assertEquals(21, blankKey.getCode());
	}
}
