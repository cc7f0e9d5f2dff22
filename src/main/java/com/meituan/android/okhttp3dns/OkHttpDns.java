/*
 * Lets an OkHttp client resolve host names through an HTTP DNS service: the builder makes a
 * MultiHttpDns service for the context, and each lookup is handed to it unchanged.
 */
package com.meituan.android.okhttp3dns;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.httpdns.DnsServiceBase;
import com.meituan.android.httpdns.MultiHttpDns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * OkHttp's DNS answered by the app's HTTP DNS service.
 */
public final class OkHttpDns implements Dns {

    private final DnsServiceBase dnsService;

    /**
     * Package-private, so code outside this package gets an instance only through Builder.
     */
    OkHttpDns(DnsServiceBase dnsService) {
        this.dnsService = dnsService;
    }

    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        return dnsService.lookup(hostname);
    }

    public static final class Builder {

        public OkHttpDns build(Context context) {
            return new OkHttpDns(new MultiHttpDns.Builder().build(context));
        }
    }
}
