package kr.co.fensatra.api.java_sdk.util;

/**
 * UTIL
 */
public class Util {

	/**
	 * 문자열 체크 (null 또는 공백만 있으면 false)
	 */
	public static boolean checkString(String str) {
		if (str == null) {
			return false;
		}
		str = str.trim(); // null checked
		if (str == null || str.isEmpty()) {
			return false;
		}

		return true;
	}

	/**
	 * 현재 timestamp (초 단위)
	 */
	public static String getTimestamp() {
		Long timestamp_long = System.currentTimeMillis() / 1000;
		String timestamp = timestamp_long.toString();
		return timestamp;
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
		String resourceUrl = String.format("%s/%s/%s", url, apiversion, resource);
		return resourceUrl;
	}

	public static boolean isNullObject(Object object) {
		return (!(object == null)) ? false : true;
	}
}
