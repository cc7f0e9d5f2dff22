// Stands in for the Play Install Referrer library's InstallReferrerStateListener (com.android.installreferrer, not served by Maven).
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
