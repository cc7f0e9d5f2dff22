package com.meituan.metrics.traffic.trace;

/**
 * Bytes summed for one traced key: totals up and down, and the share that went over wifi or
 * mobile data, in the foreground or in the background.
 */
public class DetailUnit {
    public long upTotal;
    public long downTotal;
    public long total;
    public long wifiTotal;
    public long mobileTotal;
    public long foregroundTotal;
    public long backgroundTotal;
    public long bgMobileTotal;

    public DetailUnit(long rxBytes, long txBytes, boolean isWifi, boolean isBackground) {
        updateNewTraffic(rxBytes, txBytes, isWifi, isBackground);
    }

    /** Adds one record's received and sent bytes under its network and app state. */
    public void updateNewTraffic(long rxBytes, long txBytes, boolean isWifi, boolean isBackground) {
        long bytes = rxBytes + txBytes;
        downTotal += rxBytes;
        upTotal += txBytes;
        total += bytes;
        if (isWifi) {
            wifiTotal += bytes;
        } else {
            mobileTotal += bytes;
        }
        if (isBackground) {
            backgroundTotal += bytes;
            if (!isWifi) {
                bgMobileTotal += bytes;
            }
        } else {
            foregroundTotal += bytes;
        }
    }
}
