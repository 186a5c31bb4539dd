package com.ss.baselib.base.util;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import crypto.des.CryptoConstants;

/**
 * DES/ECB decryption of a Base64 text with a key given by the caller (first 8 bytes), as DesCipher does with its own.
 */
public class DesUtils {

    public static String decrypt(String data, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
        Cipher cipher = Cipher.getInstance(CryptoConstants.desEcbTransform);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, CryptoConstants.desAlgorithm));
        return new String(cipher.doFinal(Base64.decodeBase64(data)), StandardCharsets.UTF_8);
    }
}
