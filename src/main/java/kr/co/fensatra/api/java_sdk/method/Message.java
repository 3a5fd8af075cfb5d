package kr.co.fensatra.api.java_sdk.method;

import java.util.HashMap;

import kr.co.fensatra.api.java_sdk.exception.OpenApiSDKException;
import kr.co.fensatra.api.java_sdk.sender.OenpAPIImpl;

import org.json.simple.JSONObject;

/**
 * 메세지 관련 서비스 호출
 */
public class Message extends OenpAPIImpl {
	public Message(String apiKey, String apiSecret,String algorithm) {
		super(apiKey, apiSecret,algorithm);
	}

	/**
	 * 메세지 발송 요청 (POST)
	 */
	public JSONObject send(HashMap<String, String> params) throws OpenApiSDKException {
		// Only send uses POST; every other call in this class goes through sendGetReq.
		return sendPostReq("send", params);
	}

	/**
	 * 메세지 수신결과 조회 요청
	 */
	public JSONObject sent(HashMap<String, String> params) throws OpenApiSDKException {
		return sendGetReq("sent", params);
	}

	/**
	 * 메시지 Pop
	 */
	public JSONObject pop(HashMap<String, String> params) throws OpenApiSDKException {
		return sendGetReq("pop", params);
	}
	/**
	 * 메세지 발송 취소 요청
	 */
	public JSONObject cancle(HashMap<String, String> params) throws OpenApiSDKException {
		// The resource string goes to the server exactly as written, so the method can be renamed
		// but editing this literal changes which resource is called.
		return sendGetReq("cancle", params);
	}
	/**
	 * 계정 충전금 조회 요청
	 */
	public JSONObject cash(HashMap<String, String> params) throws OpenApiSDKException {
		return sendGetReq("cash", params);
	}
	/**
	 * 메세지 발송 상태 조회 요청
	 */
	public JSONObject status(HashMap<String, String> params) throws OpenApiSDKException {
		return sendGetReq("status", params);
	}
	
	
	
}
