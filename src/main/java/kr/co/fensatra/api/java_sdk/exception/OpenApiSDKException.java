/*
 * Checked exception that pairs a message with an int code, either an HTTP status or an SDK code
 * such as 21.
 */
package kr.co.fensatra.api.java_sdk.exception;

/**
 * SDK 오류 (메세지, 코드)
 */
public class OpenApiSDKException extends Exception {
	private static final long serialVersionUID = 1L;
	private int code;

	public OpenApiSDKException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
