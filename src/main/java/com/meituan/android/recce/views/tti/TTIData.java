package com.meituan.android.recce.views.tti;

/**
 * Time-to-interactive state of a recce page: not ready until the TTI view is laid out, then ready,
 * then reported once.
 */
public final class TTIData {

    public enum TTIStatus {
        NotReady,
        Ready,
        Reported
    }

    private volatile TTIStatus ttiStatus = TTIStatus.NotReady;
    private volatile String extraTag;

    public final TTIStatus getTtiStatus() {
        return ttiStatus;
    }

    public final void setTtiStatus(TTIStatus ttiStatus) {
        this.ttiStatus = ttiStatus;
    }

    /** The tag that the page's TTI view carries, reported with the TTI. */
    public final String getExtraTag() {
        return extraTag;
    }

    public final void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }
}
