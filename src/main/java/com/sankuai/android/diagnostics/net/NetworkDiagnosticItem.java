/*
 * Runs four network sub-checks in a fixed order, each between recorder.startItem and finishItem,
 * with a score of 100 or 0 and a numeric detail string. Connectivity comes from
 * ConnectivityManager and the address check from the device's interfaces. The lookup and the
 * request both target only the first address in the settings, and the request uses the item's own
 * OkHttp client.
 */
package com.sankuai.android.diagnostics.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sankuai.android.diagnostics.AbsDiagnosticModule;
import com.sankuai.android.diagnostics.DiagnosticRecorder;
import com.sankuai.android.diagnostics.DiagnosticSettings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The device's network, in four sub-checks whose details are numbers: "status" (0 connected, 1
 * not), "ip" (0 when the device has an address other than loopback, 1 when not), "dns" (the
 * milliseconds to resolve the host of the first request address, -1 on failure) and "request"
 * (the HTTP code of a request to that address, -1 when no reply came).
 */
public final class NetworkDiagnosticItem extends AbsDiagnosticModule {

    /**
     * Ten-second connect and read timeouts bound how long the request sub-check can block.
     */
    public final OkHttpClient client;

    public NetworkDiagnosticItem() {
        super("network", "网络诊断");
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // The same four keys are used by diagnose.
        addItem("status", "status", 1.0);
        addItem("ip", "ip", 1.0);
        addItem("dns", "dns", 1.0);
        addItem("request", "request", 1.0);
        setDetailLabel("网络状态");
    }

    @Override
    public void diagnose(Context context, DiagnosticRecorder recorder) {
        recorder.startItem(this, "status");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as not connected, so the detail is
        // "1".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        recorder.finishItem(this, "status", (short) (connected ? 100 : 0), connected ? "0" : "1");

        recorder.startItem(this, "ip");
        boolean hasAddress = hasLocalAddress();
        recorder.finishItem(this, "ip", (short) (hasAddress ? 100 : 0), hasAddress ? "0" : "1");

        // Read on every run; with no addresses, url and host stay null, and the last two
        // sub-checks score 0 with detail "-1".
        String[] urls = DiagnosticSettings.instance.getRequestUrls();
        String url = urls.length > 0 ? urls[0] : null;
        // Uri.getHost yields null for an address without an authority part, which is treated like
        // a missing address.
        String host = url == null ? null : Uri.parse(url).getHost();

        recorder.startItem(this, "dns");
        long dnsTime = -1;
        if (host != null) {
            long start = System.currentTimeMillis();
            try {
                // Only the lookup is timed, and its result is discarded. UnknownHostException is
                // an IOException, so an unknown host leaves dnsTime at -1.
                InetAddress.getAllByName(host);
                dnsTime = System.currentTimeMillis() - start;
            } catch (IOException e) {
                recorder.log(this, "dns", "lookup of " + host + " failed: " + e);
            }
        }
        // A lookup that finishes within the same millisecond gives 0, which still scores 100.
        recorder.finishItem(this, "dns", (short) (dnsTime >= 0 ? 100 : 0), String.valueOf(dnsTime));

        recorder.startItem(this, "request");
        int code = -1;
        if (url != null) {
            // The request runs even when the lookup failed. IllegalArgumentException covers an
            // address that OkHttp rejects as malformed.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                code = response.code();
            } catch (IOException | IllegalArgumentException e) {
                recorder.log(this, "request", "request failed: " + e);
            }
        }
        // Example: a 500 reply is recorded as detail "500" but scores 0, since only 2xx passes.
        recorder.finishItem(this, "request", (short) (code >= 200 && code < 300 ? 100 : 0), String.valueOf(code));
    }

    /**
     * True at the first non-loopback address on any interface, link-local ones included.
     * getNetworkInterfaces may return null, which Collections.list turns into the
     * NullPointerException caught below.
     */
    private static boolean hasLocalAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        return true;
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return false;
        }
        return false;
    }
}
