/*
 * Charset names, cipher algorithm and transformation names, and key sizes shared by the crypto
 * code; the private constructor keeps the class from being instantiated.
 */
package crypto.des;

import java.nio.charset.Charset;

public final class CryptoConstants {
	public static final Charset utf8Charset = Charset.forName("UTF-8");
	public static final String utf8Name = "UTF-8";
	public static final String dhAlgorithm = "DH";
	public static final String aesCbcTransform = "AES/CBC/PKCS5Padding";
	public static final String desAlgorithm = "DES";
	/**
	 * DesCipher uses this transform for both encryption and decryption.
	 */
	public static final String desEcbTransform = "DES/ECB/PKCS5Padding";
	public static final int keyBits128 = 128;
	public static final int keyBits1024 = 1024;

	private CryptoConstants() {
	}

	public static final String desCbcTransform = "DES/CBC/PKCS5Padding";
}
