package kr.co.fensatra.api.java_sdk.constants;

/**
 * 인증 설정
 * Fields are public static and not final, so any caller can reassign them at runtime and affect
 * every later use.
 */
public class OpneApiConstants {
	public static String URL = System.getProperty("openapi.url", "http://sms-api.example:28081");
	public static String SDK_VERSION = "1.0";
	public static String API_NAME = "sms";
	public static String API_VERSION = "v1";
	public static String CHARSET = "UTF-8";
	
	public static String API_KEY = "API_KEY"; 
	public static String TIMESTAMP = "TIMESTAMP"; 
	/**
	 * Constant name and value differ; the string sent is "CRET_TXT", not "SALT".
	 */
	public static String SALT = "CRET_TXT"; 
	public static String HASH_HMAC = "HASH_HMAC"; 
	public static String ALGORITHM = "ALGORITHM"; 
	public static String API_KEY_PWD = "KEY_PWD";
}
