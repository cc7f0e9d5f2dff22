/*
 * Runs the plain-URL executor against a one-shot local socket server. A background thread reads
 * the request head and writes a fixed HTTP/1.1 answer, and the test checks that the status, body
 * and headers come back. A second case points the executor at a closed port and expects status
 * -102 with an error attached.
 */
package com.dianping.nvlbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dianping.nvnetwork.HttpResponse2;
import com.dianping.nvnetwork.Request;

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
public class HttpUrlExecutorTest {

    private static Request get(int port) {
        return new Request.Builder().url("http://localhost:" + port + "/lb").method("GET").build();
    }

    @Test
    public void readsStatusBodyAndHeadersOfTheAnswer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getLocalPort.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answer = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    // Reads the request head up to its blank line.
                    int last = 0;
                    int matched = 0;
                    // Counts consecutive CR or LF bytes and resets the count on any other byte, so
                    // four in a row is the CRLFCRLF that ends the request head; -1 at end of
                    // stream also stops the loop.
                    while (matched < 4 && (last = in.read()) != -1) {
                        matched = (last == '\r' || last == '\n') ? matched + 1 : 0;
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length 2 matches the two-byte body "ok", and Connection: close ends
                    // the exchange after it.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nX-Lb: 1\r\n"
                            + "Connection: close\r\n\r\nok").getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();

            HttpResponse2 response = new HttpUrlExecutor().execSync(get(server.getLocalPort()));
            // Waits at most five seconds for the server thread, whose answer execSync has already
            // read by this point.
            answer.join(5000);

            assertEquals(200, response.statusCode());
            assertEquals("ok", new String(response.result(), StandardCharsets.US_ASCII));
            assertEquals("1", response.headers().get("X-Lb"));
            assertEquals(0, response.protocol);
        }
    }

    @Test
    public void aRefusedConnectionAnswersMinus102() throws Exception {
        int port;
        // Opening and then closing a server socket yields a port with no listener, so the
        // connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }

        HttpResponse2 response = new HttpUrlExecutor().execSync(get(port));

        assertEquals(-102, response.statusCode());
        assertNotNull(response.error());
    }
}
