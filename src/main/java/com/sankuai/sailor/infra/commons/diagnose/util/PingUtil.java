package com.sankuai.sailor.infra.commons.diagnose.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping and reads its summary lines.
 */
public final class PingUtil {
    private static final Pattern PACKETS = Pattern.compile("(\\d+) packets transmitted, (\\d+) (?:packets )?received");
    private static final Pattern RTT = Pattern.compile("= [\\d.]+/([\\d.]+)/");

    public static final class PingResult {
        public int count;
        public int lostCount;
        /**
         * Average round trip in ms, or -1 when the output has none.
         */
        public float time = -1f;
    }

    /**
     * The output lines of "ping -c count ip"; empty when ping cannot be started.
     */
    public static List<String> runPing(int count, String ip) throws InterruptedException {
        List<String> lines = new ArrayList<>();
        if (!CommandRunner.run(lines::add, "ping", "-c", String.valueOf(count), ip)) {
            lines.clear();
        }
        return lines;
    }

    /**
     * Reads the packet summary ("4 packets transmitted, 3 received") and the rtt line. Output
     * without a summary counts as no packet sent.
     */
    public static PingResult parsePing(List<String> lines) {
        PingResult result = new PingResult();
        for (String line : lines) {
            Matcher packets = PACKETS.matcher(line);
            if (packets.find()) {
                result.count = Integer.parseInt(packets.group(1));
                result.lostCount = result.count - Integer.parseInt(packets.group(2));
                continue;
            }
            Matcher rtt = RTT.matcher(line);
            if (rtt.find()) {
                result.time = Float.parseFloat(rtt.group(1));
            }
        }
        return result;
    }
}
