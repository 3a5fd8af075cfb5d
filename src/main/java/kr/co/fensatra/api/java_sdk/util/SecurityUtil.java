/*
 * Builds request signatures: a random 10-digit salt, and a lowercase hex digest of apiKey +
 * timestamp + salt + apiSecret. A string code picks SHA-256, SHA-1 or MD5. Any exception raised
 * while hashing comes back as OpenApiSDKException with code 22. The three private helpers each
 * digest the bytes and hex-encode the result.
 */
package kr.co.fensatra.api.java_sdk.util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Random;

import kr.co.fensatra.api.java_sdk.exception.OpenApiSDKException;

/**
 * 서명 유틸
 */
public class SecurityUtil {

	/**
	 * All members are static, so the private constructor keeps the class from being instantiated.
	 */
	private SecurityUtil() {
	}

	/**
	 * salt값 생성(10자리)
	 */
	public static String getSalt() {
		String salt = "";
		Random randomGenerator = new SecureRandom();
		// Exactly 10 passes, each adding one digit from 0 to 9. The salt is always 10 characters
		// and may start with 0, such as "0481726354".
		for (int length = 1; length <= 10; length++) {
			int randomInt = randomGenerator.nextInt(10);
			salt += randomInt;
		}
		return salt;
	}

	/**
	 * 지정된 방식으로 signature 생성
	 * 
	 * @param apiKey
	 * @param apiSecret
	 * @param salt
	 * @param timestamp
	 * @param encType 0: sha256, 1: sha1, 2: md5, 그 외: sha256
	 * @return signature (hex)
	 * @throws OpenApiSDKException
	 */
	public static String getSignature(String apiKey, String apiSecret, String salt, String timestamp, String encType)
			throws OpenApiSDKException {
		String signature = "";
		// The order of the parts is key, timestamp, salt, secret. Any other order produces a
		// different signature.
		StringBuilder sb = new StringBuilder();
		sb.append(apiKey);
		sb.append(timestamp);
		sb.append(salt);
		sb.append(apiSecret);
		try {
			// A null encType throws NullPointerException inside the try block, so it also ends up
			// as code 22.
			switch (encType) {
			case "0":
				signature = sha256(sb.toString().getBytes());
				break;
			case "1":
				signature = sha1(sb.toString().getBytes());
				break;
			case "2":
				signature = md5(sb.toString().getBytes());
				break;
			default:
				signature = sha256(sb.toString().getBytes());
				break;
			}
			return signature;
		} catch (Exception e) {
			throw new OpenApiSDKException("요청정보 오류", 22);
		}
	}

	private static String md5(byte[] bs) throws Exception {
		String hashtext = "";
		// A missing algorithm throws NoSuchAlgorithmException, which getSignature reports as code
		// 22.
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(bs);
		// Get the hash's bytes
		byte[] byteData = md.digest();
		// Convert it to hexadecimal format
		StringBuffer sb2 = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			// Adding 0x100 forces three hex digits, and dropping the first keeps two. Byte -1
			// becomes 255 + 256 = 511, "1ff", then "ff". Byte 10 becomes 266, "10a", then "0a".
			// The result is 32 characters for MD5, 40 for SHA-1 and 64 for SHA-256.
			sb2.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
		}
		hashtext = sb2.toString();
		return hashtext;
	}

	private static String sha1(byte[] bs) throws Exception {
		String hashtext = "";
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(bs);
		byte[] byteData = md.digest();
		StringBuffer sb2 = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			sb2.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
		}
		hashtext = sb2.toString();
		return hashtext;
	}

	private static String sha256(byte[] bs) throws Exception {
		String hashtext = "";
		MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
		sha256.update(bs);
		// Get the hash's bytes
		byte[] byteData = sha256.digest();
		// Convert it to hexadecimal format
		StringBuffer sb2 = new StringBuffer();
		for (int i = 0; i < byteData.length; i++) {
			sb2.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
		}
		hashtext = sb2.toString();
		return hashtext;
	}
}
