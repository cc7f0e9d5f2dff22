/*
 * Converts an Android ProxyInfo into a NestedConfig holding the exclusion list, the host, the PAC
 * file host and the port.
 */
package com.alvotia.internal;

import android.net.ProxyInfo;
import android.net.Uri;

import java.util.List;

import kotlin.collections.m;

public final class ProxyInfoConverter implements ConverterContract {
    @Override
    public Object convert(Object source) {
        ProxyInfo settings = (ProxyInfo) source;

        String[] exclusionList = settings.getExclusionList();
        // A null exclusion array or a null PAC URL stays null rather than becoming an empty value,
        // so NestedConfig can receive nulls in those slots. The list is built by m.P0 from the
        // array.
        List<String> excludes = exclusionList != null ? m.P0(exclusionList) : null;

        String httpHost = settings.getHost();
        Uri pacFileUrl = settings.getPacFileUrl();
        String pacHost = pacFileUrl != null ? pacFileUrl.getHost() : null;

        int port = settings.getPort();

        return new NestedConfig(excludes, httpHost, pacHost, port);
    }
}
