/*
 * Holds three sets of strings (white, black and failover) taken from a JSON control table stored
 * in CipStorage under "cip_control_table". The single instance is created lazily with
 * double-checked locking. Its constructor restores the last saved table. saveTable stores a new
 * JSON string and applies it at once. isFailoverPath tests a URL's lowercased path against the
 * failover set.
 */
package com.sankuai.sailor.infra.base.network.cipcontrol;

import android.net.Uri;
import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.sankuai.waimai.mach.utils.GsonUtils;

import java.util.HashSet;
import java.util.List;

public final class CipControlModel {
    /**
     * Must be volatile so the double-checked lock in getInstance never hands out a partly
     * constructed object.
     */
    public static volatile CipControlModel instance;
    public final HashSet whiteList = new HashSet();
    public final HashSet blackList = new HashSet();
    public final HashSet failoverList = new HashSet();
    /**
     * Field initializers run before the constructor body, so storage is ready when the saved table
     * is read.
     */
    public final CipStorage storage = CipStorage.getInstance(SecurityHelper.getContext(), "cip_control_module");

    public static CipControlModel getInstance() {
        if (instance == null) {
            synchronized(CipControlModel.class) {
                if (instance == null) {
                    instance = new CipControlModel();
                }
            }
        }

        return instance;
    }

    public CipControlModel() {
        // Any read or parse error is swallowed. The sets then stay empty, so isFailoverPath
        // returns false for every URL.
        try {
            String controlTableString = this.storage.getString("cip_control_table", (String)null);
            if (!TextUtils.isEmpty(controlTableString)) {
                TunnelLogger.logRawTagged("CipControlModel", "controlTableString=" + controlTableString);
                CipControlTable controlTable = GsonUtils.getGson().fromJson(controlTableString, CipControlTable.class);
                this.applyTable(controlTable);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Replaces the sets rather than merging into them: all three are cleared first, so a list that
     * is missing from the new table leaves its set empty. A null table throws after the clears,
     * and both callers catch that.
     */
    public final void applyTable(CipControlTable controlTable) {
        this.blackList.clear();
        this.whiteList.clear();
        this.failoverList.clear();
        List<String> list = controlTable.black;
        if (list != null) {
            this.blackList.addAll(list);
        }

        list = controlTable.white;
        if (list != null) {
            this.whiteList.addAll(list);
        }

        list = controlTable.failoverList;
        if (list != null) {
            this.failoverList.addAll(list);
        }
    }

    public final boolean isFailoverPath(String url) {
        if (!TextUtils.isEmpty(url)) {
            String path = Uri.parse(url).getPath();
            if (!TextUtils.isEmpty(path)) {
                return this.failoverList.contains(path.toLowerCase());
            }
        }

        return false;
    }

    /**
     * An empty string is ignored. The string is written to storage before it is parsed, so if
     * parsing fails the in-memory sets keep their previous contents while storage holds the new
     * string.
     */
    public final void saveTable(String controlTableString) {
        try {
            if (!TextUtils.isEmpty(controlTableString)) {
                this.storage.setString("cip_control_table", controlTableString);
                TunnelLogger.logRawTagged("CipControlModel", "controlTableString=" + controlTableString);
                CipControlTable controlTable = GsonUtils.getGson().fromJson(controlTableString, CipControlTable.class);
                this.applyTable(controlTable);
            }

        } catch (Exception e) {
            TunnelLogger.logFormattedThrowable("CipControlModel", e.getMessage(), e);
        }
    }
}
