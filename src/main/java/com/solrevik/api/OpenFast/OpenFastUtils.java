/*
 * Copies an OpenFAST template XML from the app's assets into internal storage, then starts a FAST
 * message consumer over TCP that reads that copied file, using a default-variant block reader
 * factory and a fixed endpoint. testFast calls inputstreamtofile first, so the template is on disk
 * before the consumer is built. Failures in either the copy or the consumer start are only printed
 * and do not reach the caller.
 */
package com.solrevik.api.OpenFast;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.openfast.examples.MessageBlockReaderFactory;
import org.openfast.examples.OpenFastExample;
import org.openfast.examples.consumer.FastMessageConsumer;
import org.openfast.session.FastConnectionException;
import org.openfast.session.tcp.TcpEndpoint;

public class OpenFastUtils {
    public static void testFast(Context context) {
        File file = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open("FASTTestTemplate.xml");
            // 将模板从 assets 复制到应用内部存储
            file = new File(context.getFilesDir(), "FASTTestTemplate.xml");
            inputstreamtofile(inputStream, file);


        } catch (Exception e) {
            e.printStackTrace();
        }


        TcpEndpoint endpoint = new TcpEndpoint("192.168.30.185", 1001);
        MessageBlockReaderFactory factory = new MessageBlockReaderFactory(OpenFastExample.Variant.DEFAULT, 0, false);
        FastMessageConsumer consumer = new FastMessageConsumer(endpoint, file, factory, false);
        try {
            consumer.start();
        } catch (FastConnectionException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Copies in 8192-byte chunks until read returns -1, writing only bytesRead each pass so a
     * short final read adds no stale bytes from the buffer. Both the output and the given input
     * stream are closed after the loop.
     */
    public static void inputstreamtofile(InputStream ins, File file) throws IOException {
        OutputStream os = new FileOutputStream(file);
        int bytesRead = 0;
        byte[] buffer = new byte[8192];
        while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
            os.write(buffer, 0, bytesRead);

        }
        os.close();
        ins.close();
    }
}
