// Stands in for the Play Install Referrer library's ReferrerDetails: where the install came from.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private String installReferrer;
    private long referrerClickTimestampSeconds;

    public String getInstallReferrer() {
        return installReferrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return referrerClickTimestampSeconds;
    }
}
