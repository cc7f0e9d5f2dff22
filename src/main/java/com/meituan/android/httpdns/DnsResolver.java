/*
 * Resolves a hostname through the platform resolver, returning all its addresses as a fixed-size
 * list; an unresolvable name throws UnknownHostException.
 */
package com.meituan.android.httpdns;

import androidx.annotation.NonNull;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class DnsResolver {
    @NonNull
    public static List<InetAddress> resolveAll(@NonNull String hostname) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(hostname));
    }
}
