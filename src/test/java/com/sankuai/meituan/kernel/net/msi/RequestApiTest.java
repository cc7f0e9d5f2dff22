package com.sankuai.meituan.kernel.net.msi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiCall;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestApiTest {

    @Test
    public void aContainerRequestCarriesItsUserAgentAndReferrerAndGetsTheReply() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/menu", exchange -> {
            byte[] body = (exchange.getRequestHeaders().getFirst("User-Agent") + "|"
                    + exchange.getRequestHeaders().getFirst("Referer")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            RequestApi api = new RequestApi();
            api.init("KNB/1.0", "https://page.example/menu", true, true, new ArrayList<Interceptor>());
            MsiCall answers = new MsiCall();
            RequestParam param = new RequestParam();
            param.url = "http://localhost:" + server.getAddress().getPort() + "/menu";
            api.request(param, answers.from(MsiCall.container(null, null, null)));
            for (int i = 0; i < 100 && answers.failed == null; i++) {
                Thread.sleep(50);
            }
            assertFalse(answers.failed);
            JsonObject data = answers.reply.getAsJsonObject("data");
            assertEquals(200, data.get("statusCode").getAsInt());
            assertEquals("KNB/1.0|https://page.example/menu", data.get("data").getAsString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFormPostSentWithALowerCaseContentTypeGoesOutAsAForm() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/cart", exchange -> {
            byte[] body = exchange.getRequestHeaders().getFirst("Content-Type").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MsiCall answers = new MsiCall();
            RequestParam param = new RequestParam();
            param.url = "http://localhost:" + server.getAddress().getPort() + "/cart";
            param.method = "POST";
            param.header = new java.util.HashMap<>();
            param.header.put("content-type", "application/x-www-form-urlencoded");
            param.data = "shop=1";
            new RequestApi().request(param, answers.from(MsiCall.container(null, null, null)));
            for (int i = 0; i < 100 && answers.failed == null; i++) {
                Thread.sleep(50);
            }
            assertFalse(answers.failed);
            assertEquals("application/x-www-form-urlencoded; charset=utf-8",
                    answers.reply.getAsJsonObject("data").get("data").getAsString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aPagesTimeoutLongerThanTheClientsOwnLetsASlowReplyThrough() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(10500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "late".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MsiCall answers = new MsiCall();
            RequestParam param = new RequestParam();
            param.url = "http://localhost:" + server.getAddress().getPort() + "/slow";
            param.timeout = 15000;
            new RequestApi().request(param, answers.from(MsiCall.container(null, null, null)));
            for (int i = 0; i < 300 && answers.failed == null; i++) {
                Thread.sleep(50);
            }
            assertFalse(answers.failed);
            assertEquals("late", answers.reply.getAsJsonObject("data").get("data").getAsString());
        } finally {
            server.stop(0);
        }
    }
}
