package com.meituan.android.uptodate.model;

import java.io.Serializable;

/**
 * The update server's answer about the newest version: whether there is one, how it must be
 * taken, and what it brings.
 */
public class VersionInfo implements Serializable {
    public boolean isUpdated;
    /** 1 when the update must be installed before the app can be used. */
    public int forceupdate;
    /** 0: any network; otherwise the update is offered on Wi-Fi only. */
    public int netLimit;
    public long currentVersion;
    public int versionCode;
    public String versionname;
    public String updateTitle;
    public String changeLog;
    public String publishId;
    public int publishType;
    public boolean isManual;

    @Override
    public String toString() {
        return "VersionInfo{isUpdated=" + isUpdated + ", forceupdate=" + forceupdate + ", currentVersion=" + currentVersion
                + ", versionname=" + versionname + ", publishId=" + publishId + "}";
    }
}
