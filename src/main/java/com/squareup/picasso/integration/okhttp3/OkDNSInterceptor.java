/*
 * OkHttp interceptor that resolves the request's host to IP strings when dnsResolver is set. The
 * resolved list is not used, and the original request always proceeds unchanged.
 */
package com.squareup.picasso.integration.okhttp3;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DnsListener;

public class OkDNSInterceptor implements Interceptor {

    private DnsListener dnsResolver = null;

    /**
     * The context is not stored; this constructor behaves exactly like the no-argument one.
     */
    public OkDNSInterceptor(Context context) {
        this();
    }

    public OkDNSInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // 解析IP
        if (dnsResolver != null) {
            resolveHost(original.url().host());
        }
        return chain.proceed(original);
    }

    /**
     * Returns null for an empty host or on UnknownHostException. Otherwise it returns the
     * non-empty address strings in the order getAllByName gives them, so a host with two addresses
     * yields a two-element list.
     */
    static List<String> resolveHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            List<String> ips = new ArrayList<>();
            InetAddress[] inetAddresses = InetAddress.getAllByName(host);
            for (InetAddress tmp : inetAddresses) {
                String ip = tmp.getHostAddress();
                if (!TextUtils.isEmpty(ip)) {
                    ips.add(ip);
                }
            }
            return ips;
        } catch (UnknownHostException e) {
            return null;
        }
    }

}
