/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, using one static key
 * fitted to 8 bytes. encrypt turns the text into bytes, encrypts them and encodes the result with
 * ByteCodec. decrypt decodes with ByteCodec, decrypts, and rebuilds the text. Both public methods
 * catch every exception and return null, so callers must treat null as failure.
 */
package crypto.des;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.StringUtils;

public final class DesCipher {

    // 加解密秘钥
    private static String key = "DES_KEY_PLACEHOLDER";

    @Nullable
    public static String decrypt(String encrypted) {
        try {
            // The platform default charset is used for both the key and the text, so both sides of
            // an exchange must share it for the results to match.
            final byte[] keys = fitDesKeyLength(key.getBytes(Charset.defaultCharset()));
            final byte[] decryptedBytes = decryptBytes(ByteCodec.decodeString(encrypted), keys);
            if (decryptedBytes == null) {
                return null;
            }
            return new String(decryptedBytes, Charset.defaultCharset());
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] decryptBytes(byte[] data, byte[] keys) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (data == null) {
            throw new IllegalArgumentException("Specified data must not be null");
        } else if (keys == null) {
            throw new IllegalArgumentException("Specified key must not be null");
        }

        final Cipher cipher = Cipher.getInstance(CryptoConstants.desEcbTransform);
        final Key desKey = toDesKey(keys);
        cipher.init(Cipher.DECRYPT_MODE, desKey);
        // A wrong key or damaged input surfaces here as BadPaddingException or
        // IllegalBlockSizeException, which decrypt turns into null.
        return cipher.doFinal(data);
    }

    public static String encrypt(String data) {
        try {
            final byte[] keys = fitDesKeyLength(key.getBytes(Charset.defaultCharset()));
            // A null argument throws NullPointerException here, and the catch turns it into a null
            // result.
            final byte[] bytes = encryptBytes(data.getBytes(Charset.defaultCharset()), keys);
            return StringUtils.newStringUtf8(ByteCodec.encodeBytes(bytes, false, true));
        } catch (Exception ignored) {
            return null;
        }
    }

    private static byte[] encryptBytes(byte[] data, byte[] encryptionKey) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (data == null) {
            throw new IllegalArgumentException("Specified data must not be null");
        } else if (encryptionKey == null) {
            throw new IllegalArgumentException("Specified key must not be null");
        }

        final Cipher cipher = Cipher.getInstance(CryptoConstants.desEcbTransform);
        final Key key = toDesKey(encryptionKey);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    private static Key toDesKey(byte[] desKey) {
        return new SecretKeySpec(desKey, CryptoConstants.desAlgorithm);
    }

    /**
     * Arrays.copyOf truncates or pads with zero bytes: a 12-byte key keeps its first 8 bytes, and
     * a 5-byte key gets 3 zero bytes appended, since a DES key must be exactly 8 bytes.
     */
    private static byte[] fitDesKeyLength(byte[] originKey) {
        return Arrays.copyOf(originKey, 8);
    }
}
