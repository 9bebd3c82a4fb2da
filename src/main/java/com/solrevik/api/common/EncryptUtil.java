package com.solrevik.api.common;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body cipher of the trade protocol: AES-128 in ECB mode with PKCS5 padding under a 16-byte key
 * (the session key, or JBConstants.DEFAULT_SESSION_KEY before login); the cipher text travels as
 * Base64 without line breaks.
 */
public class EncryptUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Encrypts the UTF-8 bytes of plain and returns them as Base64 text.
     */
    public static String encrypt2Str(String plain, byte[] key) throws Exception {
        // A new Cipher for each call, because a Cipher instance is not thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // AES accepts only 16, 24 or 32 key bytes; any other length, or null, throws here.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // PKCS5 always adds 1 to 16 bytes. 5 bytes of text give 16 bytes out, and exactly 16 bytes
        // give 32.
        byte[] out = cipher.doFinal(plain.getBytes(UTF_8));
        // A 32-byte result becomes 44 Base64 characters on a single line.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Decodes the Base64 text and decrypts it; a wrong key or text that is not cipher text throws.
     */
    public static byte[] decryptStr(String cipherText, byte[] key) throws Exception {
        byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // A padding error, not garbage, is the usual result of a wrong key.
        return cipher.doFinal(in);
    }

    public static String bytes2Str(byte[] bytes) {
        // UTF-8, the same charset encrypt2Str uses.
        return new String(bytes, UTF_8);
    }
}
