package com.solrevik.api.common;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Reads the compressed reply bodies (K-line, ticks, two-day and detail series): gzip data that is
 * either AES-encrypted like every other body or only Base64-encoded.
 */
public class ZipUtils {

    /**
     * Returns the UTF-8 text of gunzip(isEncrypt ? decrypt(bd, key) : base64decode(bd)).
     */
    public static String unzipRespBd(byte[] key, boolean isEncrypt, String bd) throws Exception {
        byte[] zipped = isEncrypt ? EncryptUtil.decryptStr(bd, key) : Base64.decode(bd, Base64.NO_WRAP);
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return EncryptUtil.bytes2Str(out.toByteArray());
    }
}
