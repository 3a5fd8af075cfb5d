package kr.co.fensatra.api.java_sdk.sender;

import java.util.HashMap;

import kr.co.fensatra.api.java_sdk.exception.OpenApiSDKException;

import org.json.simple.JSONObject;

/**
 * SENDER INTERFACE
 */
public interface OenpAPI {
	
	/**
	 * POST 요청
	 * 
	 * @param resource
	 * @param params
	 * @return JSONObject
	 * @throws OpenApiSDKException
	 */
	public JSONObject sendPostReq(String resource,HashMap<String, String> params) throws OpenApiSDKException;
	/**
	 * GET 요청
	 * 
	 * @param resource
	 * @param params
	 * @return JSONObject
	 * @throws OpenApiSDKException
	 */
	public JSONObject sendGetReq(String resource, HashMap<String,String> params) throws OpenApiSDKException;

}
