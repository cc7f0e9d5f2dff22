/*
 * Process-wide monitor whose single instance is built lazily by a holder class on the first
 * getInstance call. It uses the context from SecurityHelper and an app id from PackageVersionUtil.
 */
package com.sankuai.waimai.mach;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.android.time.SntpClock;
import com.meituan.uuid.GetUUID;

public final class MachMonitor extends com.dianping.monitor.impl.a_2 {

    public static final Context appContext = com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext();

    public static MachMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static final class InstanceHolder {

        @SuppressLint("StaticFieldLeak")
        public static final MachMonitor INSTANCE = new MachMonitor(appContext, PackageVersionUtil.getAppVersion(appContext));
    }

    public MachMonitor(Context context, int appId) {
        super(context, appId);
    }

    /**
     * Passes stage, status and message to the base pv3 call, with SntpClock.e() as its first
     * argument; every other numeric slot is 0 and the last argument is null.
     */
    public final void reportEvent(int stage, int status, @NonNull String message) {
        super.pv3(SntpClock.e(), message, 0, 0, stage, 0, 0, status, null);
    }

    @Override
    public final String getUnionid() {
        return GetUUID.getInstance().getSyncUUID(appContext, null);
    }
}
