package kr.co.fensatra.api.java_sdk.util;

/**
 * UTIL
 */
public class Util {

	/**
	 * 문자열 체크 (null 또는 공백만 있으면 false)
	 */
	public static boolean checkString(String str) {
		// A whitespace-only string counts as missing, so " " is rejected as an API key.
		if (str == null) {
			return false;
		}
		str = str.trim();
		if (str.isEmpty()) {
			return false;
		}

		return true;
	}

	/**
	 * 현재 timestamp (초 단위)
	 */
	public static String getTimestamp() {
		// Whole seconds since the epoch, for example 1500000000, with the milliseconds truncated.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * URL 생성 (url/apiversion/resource)
	 * 
	 * @param url
	 * @param apiversion
	 * @param resource
	 * @return resource URL
	 */
	public static String getPatternUrl(String url, String apiversion, String resource) {
		// No slashes are trimmed, so a url that ends in "/" gives "//".
		return String.format("%s/%s/%s", url, apiversion, resource);
	}

	public static boolean isNullObject(Object object) {
		return object == null;
	}
}
