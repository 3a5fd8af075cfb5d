/*
 * Shows a client call end to end: build a Message from an API key, secret and hash-algorithm code,
 * call one request helper, and print either the JSON reply or the error message, code and stack
 * trace. Main runs sent. The pop, cancle, status and cash helpers each build their own parameter
 * map and pass it to the Message method of the same name.
 */
package kr.co.fensatra.api.java_sdk.example;

import java.util.HashMap;

import kr.co.fensatra.api.java_sdk.exception.OpenApiSDKException;
import kr.co.fensatra.api.java_sdk.method.Message;

import org.json.simple.JSONObject;

/**
 * 예제 코드
 */
public class ExampleGet {
	public static void main(String[] args) {

		String api_key = "YOUR_API_KEY";
		String api_secret = "YOUR_API_SECRET";
		// Any code other than "0", "1" or "2" makes SecurityUtil.getSignature fall back to
		// SHA-256.
		String algorithm = "1"; // 0: sha256, 1 : sha1, 2 : md5
		Message message = new Message(api_key, api_secret, algorithm);

		try {
			JSONObject json = sent(message);
			System.out.println(json.toString());
		} catch (OpenApiSDKException e) {
			System.out.println(e.getMessage());
			// For example, this prints 22 when the signature could not be computed.
			System.out.println(e.getCode());
			e.printStackTrace();
		}
	}

	// 결과 보고 pop api
	private static JSONObject pop(Message message) throws OpenApiSDKException {
		HashMap<String, String> params = new HashMap<>();
		params.put("limit", "100");
		return message.pop(params);
	}

	// sent api
	private static JSONObject sent(Message message) throws OpenApiSDKException {
		HashMap<String, String> params = new HashMap<>();
		params.put("grp_id", "00001");
		return message.sent(params);
	}

	// cancle api
	private static JSONObject cancle(Message message) throws OpenApiSDKException {
		HashMap<String, String> params = new HashMap<>();
		params.put("grp_id", "00001");
		return message.cancle(params);
	}
	// status api
	private static JSONObject status(Message message) throws OpenApiSDKException {
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "m");
		params.put("send_date", "201707");
		return message.status(params);
	}
	// cash api
	private static JSONObject cash(Message message) throws OpenApiSDKException {
		HashMap<String, String> params = new HashMap<>();
		// No parameters are set, but an empty map is still passed to the GET call.
		return message.cash(params);
	}

}
