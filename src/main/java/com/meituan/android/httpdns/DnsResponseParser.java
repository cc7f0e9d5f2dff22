/*
 * Parses HTTP DNS JSON replies into records, stamping each with an absolute expiry time and
 * writing failure details and the resolved addresses onto the given DnsEvent. parseResponse
 * handles a body that maps domains to records, and parseRecord handles a single record checked
 * against the requested host. Both use a flag and a finally block, so every path that finds no
 * usable record, including empty input and thrown exceptions, marks the event "serverError".
 */
package com.meituan.android.httpdns;

import android.text.TextUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

public final class DnsResponseParser {

    @Nullable
    public static DnsResponseBody parseResponse(@NonNull DnsEvent event, @Nullable String responseBody) {
        // Set only once a record has success state and at least one IP list; the finally block
        // reads it on every exit.
        boolean parseSuccess = false;
        try {
            if (TextUtils.isEmpty(responseBody)) {
                DnsEvent.addErrorDetail(event, "empty response");
                return null;
            }
            DnsResponseBody result = null;
            try {
                DnsResponseBody body = new Gson().fromJson(responseBody, DnsResponseBody.class);
                // Gson can return null, for example for a JSON null; that is treated as a parse
                // failure.
                if (body == null) {
                    DnsEvent.addErrorDetail(event, "gson parse error");
                    return null;
                }
                result = body;
                Map<String, DnsRecord> records = result.getData();
                if (records != null) {
                    for (Map.Entry<String, DnsRecord> entry : records.entrySet()) {
                        DnsRecord record = entry.getValue();
                        if (record != null) {
                            // Records are keyed by domain in the body, so the key is copied into
                            // each record.
                            record.setDomain(entry.getKey());
                            long now = System.currentTimeMillis();
                            // TTL is in seconds: ttl 300 parsed at time T expires at T + 300000
                            // ms. The stamp is set before the state check, so failed records get
                            // one too.
                            record.setExpireTime(now + record.getTtl() * 1000L);
                            if (!"success".equals(record.getState())) {
                                DnsEvent.addErrorDetail(event, TextUtils.isEmpty(record.getDetail()) ? "no detail" : record.getDetail());
                                continue;
                            }
                            // A success state with both IP lists empty is logged but does not
                            // count as usable.
                            if (TunnelHelper.isListEmpty(record.getIpv4()) && TunnelHelper.isListEmpty(record.getIpv6())) {
                                DnsEvent.addErrorDetail(event, "ip list empty");
                                continue;
                            }
                            parseSuccess = true;
                        }
                    }
                }
                // the first successful record is reported on the event
                Map<String, DnsRecord> data = result.getData();
                // The pick goes by state alone, so a success record with empty IP lists can still
                // be reported, and which record is first depends on the map's iteration order.
                if (data != null && !data.isEmpty()) {
                    for (DnsRecord r : data.values()) {
                        if (r != null && "success".equals(r.getState())) {
                            event.ipv4 = r.getIpv4();
                            event.ipv6 = r.getIpv6();
                            event.clientIp = result.getCip();
                            break;
                        }
                    }
                }
                return result;
            } catch (JsonSyntaxException e) {
                // fromJson throws before result is assigned, so this returns null.
                DnsEvent.addErrorDetail(event, "json syntax error");
                return result;
            }
        } finally {
            if (!parseSuccess) {
                DnsEvent.setErrorType(event,"serverError");
            }
        }
    }

    @Nullable
    public static DnsRecord parseRecord(@Nullable String dnsRecord, @NonNull String hostName, @Nullable DnsEvent event) {
        boolean parseSuccess = false;
        try {
            if (TextUtils.isEmpty(dnsRecord)) {
                DnsEvent.addErrorDetail(event, "empty response");
                return null;
            }
            DnsRecord result = null;
            try {
                DnsRecord record = new Gson().fromJson(dnsRecord, DnsRecord.class);
                if (record == null) {
                    DnsEvent.addErrorDetail(event, "gson parse error");
                    return null;
                }
                result = record;
                if (!"success".equals(record.getState())) {
                    DnsEvent.addErrorDetail(event, TextUtils.isEmpty(record.getDetail()) ? "no detail" : record.getDetail());
                    return null;
                }
                // Checked after the state, so a failed record reports its own detail rather than a
                // host mismatch.
                if (!hostName.equals(record.getDomain())) {
                    DnsEvent.addErrorDetail(event, "hostname not match");
                    return null;
                }
                long now = System.currentTimeMillis();
                record.setExpireTime(now + record.getTtl() * 1000L);
                if (TunnelHelper.isListEmpty(record.getIpv4()) && TunnelHelper.isListEmpty(record.getIpv6())) {
                    DnsEvent.addErrorDetail(event, "ip list empty");
                } else {
                    parseSuccess = true;
                }
                // The event is optional here, so addresses are copied only when one is given.
                if (event != null) {
                    event.ipv4 = record.getIpv4();
                    event.ipv6 = record.getIpv6();
                    event.clientIp = record.getClientIP();
                }
                return record;
            } catch (JsonSyntaxException e) {
                DnsEvent.addErrorDetail(event, "json syntax error");
                return result;
            }
        } finally {
            if (!parseSuccess) {
                DnsEvent.setErrorType(event,"serverError");
            }
        }
    }
}
