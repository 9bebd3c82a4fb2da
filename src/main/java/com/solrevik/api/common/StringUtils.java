package com.solrevik.api.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String helpers of the trade protocol: hex keys, the password digest, the login ticket and stream
 * reading.
 */
public class StringUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * "0a1B..." to bytes, two hex digits a byte; null or "" gives null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }
        // With an odd length the last character is dropped, so "abc" gives the single byte 0xab.
        int length = hexString.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Upper and lower case both work: "0A" and "0a" are both 10.
            int high = Character.digit(hexString.charAt(2 * i), 16);
            int low = Character.digit(hexString.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex string: " + hexString);
            }
            // "7f" gives 127; "ff" gives (byte) 255, which is -1.
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of s (32 characters, i.e. a 16-byte key once
     * hexStringToBytes reads it).
     */
    public static String pwdMd5(String s) {
        try {
            // MD5 is always 16 bytes, so the result is always 32 characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // >> sign-extends a negative byte, and & 0x0f strips that: byte -1 gives "ff".
                out[2 * i] = HEX[(digest[i] >> 4) & 0x0f];
                out[2 * i + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only unwraps the checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The session key printed as hex: the login ticket ct decrypted with the key
     * hexStringToBytes(pwdMd5), pwdMd5 being pwdMd5(account + "_" + password). Null when the ticket
     * does not decrypt under that key.
     */
    public static String parseTicketStr(String ct, String pwdMd5) {
        try {
            // A wrong password, a null or empty pwdMd5, or a damaged ct all throw here and end up
            // as null.
            return EncryptUtil.bytes2Str(EncryptUtil.decryptStr(ct, hexStringToBytes(pwdMd5)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The session key itself (16 bytes) out of the login ticket; null when it does not decrypt.
     */
    public static byte[] parseTicket(String ct, String pwdMd5) {
        // A null from parseTicketStr passes through hexStringToBytes as null.
        return hexStringToBytes(parseTicketStr(ct, pwdMd5));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Reads the whole stream and decodes it with the given charset; the stream is closed.
     */
    public static String InputStreamTOString(InputStream in, String encoding) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole stream is held in memory; the buffer only sets the chunk size.
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // An unknown charset name throws UnsupportedEncodingException.
            return new String(out.toByteArray(), encoding);
        } finally {
            // Closed even when reading or decoding throws.
            in.close();
        }
    }
}
