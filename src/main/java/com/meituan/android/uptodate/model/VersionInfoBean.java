package com.meituan.android.uptodate.model;

import java.io.Serializable;

/**
 * The update server's reply to the version check: the newest version's info under "versioninfo",
 * missing when the server has none to give.
 */
public class VersionInfoBean implements Serializable {
    public VersionInfo versioninfo;
}
