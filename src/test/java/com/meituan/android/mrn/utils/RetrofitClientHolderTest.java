/*
 * Sends a real GET through the shared call factory to a one-shot local socket server, then checks
 * the status and body that come back. A background thread accepts one connection, discards the
 * request head, writes a fixed HTTP/1.1 reply and closes. Meanwhile the main thread builds the
 * request against the server's port, executes it and then joins the server thread.
 */
package com.meituan.android.mrn.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitClientHolderTest {

    @Test
    public void mrnsSharedCallFactorySendsTheRequestAndReadsTheAnswer() throws Exception {
        // Port 0 lets the OS pick any free port, read back through getLocalPort, so runs never
        // clash on a fixed number.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    // Reads the request head up to its blank line.
                    int last;
                    int matched = 0;
                    while (matched < 4 && (last = in.read()) != -1) {
                        // Counts CR or LF bytes in a row, and any other byte resets the count to
                        // 0; four in a row, as in CR LF CR LF, ends the head.
                        matched = (last == '\r' || last == '\n') ? matched + 1 : 0;
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 4 matches the four body bytes of menu, and Connection: close
                    // ends the exchange once they are sent.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: 4\r\nContent-Type: text/plain\r\n"
                            + "Connection: close\r\n\r\nmenu").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();
            RetrofitRequest request = new RetrofitRequest.Builder()
                    .url("http://localhost:" + server.getLocalPort() + "/bundle").get().build();

            RawResponse response = RetrofitClientHolder.getCallFactory().get(request).execute();
            answer.join(5000);

            assertEquals(200, response.code());
            assertEquals("menu", response.body().string());
        }
    }
}
