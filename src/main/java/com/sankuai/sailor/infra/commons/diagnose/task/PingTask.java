/*
 * Runs a system ping against one host through PingUtil and turns the parsed output into a
 * DnsResult for network diagnosis. call checks the host, times the ping, resolves the host address
 * separately through TunnelHelper, and fills the result's count, loss rate and time from the
 * parsed PingResult. ping logs a summary of the raw output lines before handing them to the
 * parser.
 */
package com.sankuai.sailor.infra.commons.diagnose.task;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.sankuai.sailor.baseadapter.diagnose.bean.DnsResult;
import com.sankuai.sailor.infra.commons.diagnose.util.PingUtil;

import java.util.List;

public final class PingTask extends DiagnoseTask {
    public final String host;
    public final int count;

    public PingTask(String host, int count) {
        this.host = host;
        this.count = count;
    }

    /**
     * Pings the address count times. With two or more output lines, the last two are logged as the
     * packet line and the rtt line. With one line, it is logged as the error text, and with none
     * only the address is logged. Parsing is left to PingUtil.parsePing in every case.
     */
    public final PingUtil.PingResult ping(String ip) throws InterruptedException {
        List<String> lines = PingUtil.runPing(count, ip);
        int lineSize = lines.size();
        if (lineSize >= 2) {
            TunnelLogger.logFormattedWithDefaultTag(String.format("%s: packets: %s rtt: %s", ip, lines.get(lineSize - 2), lines.get(lineSize - 1)));
        } else if (lineSize > 0) {
            TunnelLogger.logFormattedWithDefaultTag(String.format("%s: error: %s", ip, lines.get(lineSize - 1)));
        } else {
            TunnelLogger.logFormattedWithDefaultTag(ip + ": error");
        }
        return PingUtil.parsePing(lines);
    }

    @Override
    public final Object call() throws Exception {
        long start = System.currentTimeMillis();
        // An empty or null host gives a null result instead of a DnsResult, and no ping is run.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            PingUtil.PingResult pingResult = ping(host);
            long time = System.currentTimeMillis() - start;
            String timeStr = time + "";
            TunnelLogger.logTagged("SailorNetDiagnose", "PingTask " + host + " cost time: " + timeStr);
            DnsResult dns = new DnsResult();
            dns.host = host;
            dns.ip = TunnelHelper.resolveHostAddress(host);
            dns.cnt = pingResult.count;
            // Loss rate is the lost share of sent packets, e.g. 1 lost of 4 gives 0.25; the float
            // cast avoids integer division, which would give 0.
            dns.lostRate = pingResult.lostCount / (float) pingResult.count;
            dns.time = pingResult.time;
            return dns;
        } catch (InterruptedException e) {
            return null;
        }
    }
}
