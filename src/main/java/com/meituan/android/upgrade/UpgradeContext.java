package com.meituan.android.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.sailor.infra.middleware.dd.UpgradeCheckListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's upgrade state: the running version, the version the last check found, and the upgrade
 * storage channel in which reminders and installs are kept. The version service's address is not
 * in the tree, so no check is sent: a listener hears of a version only once one is known.
 */
public final class UpgradeContext {
    public static volatile UpgradeContext instance;

    public final Context context;
    public final long versionCode;
    public VersionInfo versionInfo;
    public final List<UpgradeCheckListener> listeners = new ArrayList<>();

    public UpgradeContext(Context context) {
        this.context = context;
        long code = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (Exception ignored) {
        }
        this.versionCode = code;
    }

    public static UpgradeContext getInstance() {
        if (instance == null) {
            synchronized (UpgradeContext.class) {
                if (instance == null) {
                    instance = new UpgradeContext(SecurityHelper.getContext());
                }
            }
        }
        return instance;
    }

    public CIPStorageCenter getStorage() {
        return CIPStorageCenter.instance(context, "upgrade");
    }

    /**
     * Names this install: the package and the running version, so keys kept under it start afresh
     * after an upgrade.
     */
    public String getIdentifier() {
        return context.getPackageName() + "_" + versionCode;
    }

    /**
     * An update is reminded once per publish.
     */
    public boolean shouldRemind(VersionInfo info) {
        if (info == null || !info.isUpdated) {
            return false;
        }
        return !getStorage().getBoolean(remindKey(info), false);
    }

    public void onRemindShown(VersionInfo info) {
        if (info != null) {
            getStorage().putBoolean(remindKey(info), true);
        }
    }

    private static String remindKey(VersionInfo info) {
        return "remind_shown_" + info.publishType + "_" + info.publishId;
    }

    public void addListener(UpgradeCheckListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(listener);
        }
        VersionInfo known = versionInfo;
        if (known != null) {
            listener.onVersionInfo(known);
        }
    }
}
