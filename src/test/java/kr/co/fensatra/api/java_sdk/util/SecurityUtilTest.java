/*
 * Pins SecurityUtil.getSignature output for a fixed key, secret, salt and timestamp under each
 * algorithm code. Codes "0" and "9" give the same 64-hex digest, so an unlisted code signs like
 * "0"; "1" gives 40 hex digits and "2" gives 32.
 */
package kr.co.fensatra.api.java_sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecurityUtilTest {
	private static String sign(String algorithm) throws Exception {
		return SecurityUtil.getSignature("test-key", "test-secret", "0123456789", "1500000000", algorithm);
	}

	@Test
	public void signsWithTheAlgorithmNamedByItsCode() throws Exception {
		String sha256 = "577825674fdfbb23e6b08c537c0e18a10a34a3a1860dcb2f8be58deeabdc2d74";
		assertEquals(sha256, sign("0"));
		assertEquals("c86735b2cd86f1d92b3e19b7cf1d2bcbbf2a5ff0", sign("1"));
		assertEquals("13912a8196c73041918c250dcde468a5", sign("2"));
		assertEquals(sha256, sign("9"));
	}
}
