package com.sankuai.xm.base.util;

import android.app.Activity;
import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM SDK's permission checks and requests, through the privacy layer's permission guard under
 * its privacy names ("Camera", "Storage", ...). "Storage" stands for reading and writing.
 */
public final class PermissionUtils {
    private static final String TOKEN = "dx_sdk";

    private PermissionUtils() {
    }

    public static Request newRequest() {
        return new Request();
    }

    /**
     * Whether storage can be read and written; when not and request is set, asks the user (the
     * answer comes later, so this still returns false).
     */
    public static boolean checkStoragePermission(Activity activity, boolean request) {
        PermissionGuard guard = Privacy.createPermissionGuard();
        if (isGranted(guard, activity, "Storage")) {
            return true;
        }
        if (request && activity != null) {
            guard.requestPermission(activity, "Storage.write", TOKEN, null);
        }
        return false;
    }

    static String[] privacyNames(String permission) {
        if ("Storage".equals(permission)) {
            return new String[]{"Storage.read", "Storage.write"};
        }
        return new String[]{permission};
    }

    static boolean isGranted(PermissionGuard guard, Context context, String permission) {
        for (String name : privacyNames(permission)) {
            if (guard.checkPermission(context, name, TOKEN) != PermissionGuard.GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Permissions asked for together: onGranted runs once all of them are granted, otherwise the
     * denied action of each permission refused runs. It is asked for only where the SDK's context
     * is an activity; from the application context a missing permission counts as refused.
     */
    public static final class Request {
        private final Map<String, Action> denied = new LinkedHashMap<>();
        private Action granted;
        public Request onDenied(String permission, Action action) {
            denied.put(permission, action);
            return this;
        }

        public Request onGranted(Action action) {
            granted = action;
            return this;
        }

        public void start() {
            Context ctx = SecurityHelper.getContext();
            PermissionGuard guard = Privacy.createPermissionGuard();
            List<String> missing = new ArrayList<>();
            for (String permission : denied.keySet()) {
                if (!isGranted(guard, ctx, permission)) {
                    missing.add(permission);
                }
            }
            Activity activity = ActivityUtils.getActivity(ctx);
            if (missing.isEmpty() || activity == null) {
                finish(missing);
                return;
            }
            ask(guard, activity, missing, 0, new ArrayList<String>());
        }

        private void ask(final PermissionGuard guard, final Activity activity, final List<String> missing,
                final int index, final List<String> refused) {
            if (index >= missing.size()) {
                finish(refused);
                return;
            }
            final String permission = missing.get(index);
            final String[] names = privacyNames(permission);
            askName(guard, activity, names, 0, new Runnable() {
                @Override
                public void run() {
                    if (!isGranted(guard, activity, permission)) {
                        refused.add(permission);
                    }
                    ask(guard, activity, missing, index + 1, refused);
                }
            });
        }

        private void askName(final PermissionGuard guard, final Activity activity, final String[] names,
                final int index, final Runnable done) {
            if (index >= names.length) {
                done.run();
                return;
            }
            guard.requestPermission(activity, names[index], TOKEN,
                    (permission, result) -> askName(guard, activity, names, index + 1, done));
        }

        private void finish(List<String> refused) {
            if (refused.isEmpty()) {
                if (granted != null) {
                    granted.invoke();
                }
                return;
            }
            for (String permission : refused) {
                Action action = denied.get(permission);
                if (action != null) {
                    action.invoke();
                }
            }
        }
    }
}
