package com.sankuai.sailor.infra.commons.diagnose.util;

import android.text.TextUtils;

import java.util.List;
import java.util.function.Consumer;

/**
 * Takes the output lines of a getprop call for a DNS server and keeps the non-empty addresses.
 */
public final class DnsCollector implements Consumer<String> {
    public final List<String> servers;

    public DnsCollector(List<String> servers) {
        this.servers = servers;
    }

    @Override
    public void accept(String line) {
        String value = line == null ? null : line.trim();
        if (!TextUtils.isEmpty(value)) {
            servers.add(value);
        }
    }
}
