/*
 * Both methods delegate straight to commons-codec; encodeBytes can split its output into lines and
 * can use the URL-safe alphabet without padding.
 */
package crypto.des;

import org.apache.commons.codec.binary.Base64;

/**
 * Base64 text form of DesCipher's bytes (commons-codec).
 */
final class ByteCodec {

    static byte[] decodeString(String data) {
        return Base64.decodeBase64(data);
    }

    static byte[] encodeBytes(byte[] data, boolean chunked, boolean urlSafe) {
        return Base64.encodeBase64(data, chunked, urlSafe);
    }
}
