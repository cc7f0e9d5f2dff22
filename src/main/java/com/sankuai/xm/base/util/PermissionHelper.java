package com.sankuai.xm.base.util;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;
import com.sankuai.xm.imui.common.panel.plugin.PermRound;

/**
 * The IM SDK's access to the storage read permission (privacy name "Storage.read"), through the
 * privacy layer's permission guard. A request answers its PermRound with 0 when granted and -1
 * otherwise (also when the context belongs to no activity, which cannot ask the user).
 */
public final class PermissionHelper {
    public static final String STORAGE_READ = "Storage.read";
    private static final String TOKEN = "dx_sdk";

    private PermissionHelper() {
    }

    public static boolean isPermissionGranted(Context context) {
        PermissionGuard guard = Privacy.createPermissionGuard();
        return guard != null && guard.checkPermission(context, STORAGE_READ, TOKEN) > 0;
    }

    public static void requestPermission(Context context, final PermRound round) {
        PermissionGuard guard = Privacy.createPermissionGuard();
        Activity activity = ActivityUtils.getActivity(context);
        if (guard == null || activity == null) {
            if (round != null) {
                round.onResult(-1, STORAGE_READ);
            }
            return;
        }
        guard.requestPermission(activity, STORAGE_READ, TOKEN, (permission, result) -> {
            if (round != null) {
                round.onResult(result > 0 ? 0 : -1, permission);
            }
        });
    }
}
