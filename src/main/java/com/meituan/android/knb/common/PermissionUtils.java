/*
 * Translates between the names "Camera" and "Microphone" and the WebView capture resource strings,
 * and asks the privacy library for permissions one at a time. requestPermissions queues the names
 * and starts a PermissionRequest2 chain, and requestPermission asks a PermissionGuard for a single
 * permission. Each result comes back through PermissionResultCallback to the chain, which calls
 * requestPermission again for the next name. The caller's PermissionsCallback gets the final
 * outcome, with -100 when the Activity or a name is missing.
 */
package com.meituan.android.knb.common;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.android.privacy.interfaces.Privacy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class PermissionUtils {
    /**
     * Only these two resource strings pass filterSupportedResources.
     */
    public static final HashSet webkitResourceWhitelist = new HashSet(Arrays.asList("android.webkit.resource.VIDEO_CAPTURE", "android.webkit.resource.AUDIO_CAPTURE"));

    @NonNull
    public static String[] toWebkitResources(List<String> permissionNames) {
        try {
            // A null list throws here and is caught below, which gives an empty array.
            if (permissionNames.isEmpty()) {
                return new String[0];
            }
            ArrayList resourceList = new ArrayList();
            for (String permissionName : permissionNames) {
                if (TextUtils.isEmpty(permissionName)) {
                    continue;
                }
                // Names other than these two are dropped and duplicates are kept, so ["Camera",
                // "Camera"] gives two VIDEO_CAPTURE entries.
                switch (permissionName) {
                    case "Camera":
                        resourceList.add("android.webkit.resource.VIDEO_CAPTURE");
                        break;
                    case "Microphone":
                        resourceList.add("android.webkit.resource.AUDIO_CAPTURE");
                        break;
                    default:
                        break;
                }
            }
            return (String[]) resourceList.toArray(new String[0]);
        } catch (Exception e) {
            KnbLog.e("knb_common", "PermissionUtils", "getPermissionRequestResources", e);
            return new String[0];
        }
    }

    @NonNull
    public static String[] filterSupportedResources(String[] resources) {
        // Null or empty input gives an empty array; empty entries and resources outside the
        // whitelist are dropped.
        if (resources != null && resources.length != 0) {
            ArrayList supportedList = new ArrayList();
            for (String item : resources) {
                if (!TextUtils.isEmpty(item) && webkitResourceWhitelist.contains(item)) {
                    supportedList.add(item);
                }
            }
            return (String[]) supportedList.toArray(new String[0]);
        }
        return new String[0];
    }

    @NonNull
    public static List<String> toPermissionNames(String[] resources) {
        // Does the reverse of toWebkitResources: VIDEO_CAPTURE becomes "Camera", AUDIO_CAPTURE
        // becomes "Microphone" and anything else is skipped. A null or empty array gives an
        // immutable empty list.
        if (resources != null && resources.length != 0) {
            List<String> permissionNames = new ArrayList<>();
            for (String resourceName : resources) {
                if (!TextUtils.isEmpty(resourceName)) {
                    resourceName.getClass();
                    if (!resourceName.equals("android.webkit.resource.VIDEO_CAPTURE")) {
                        if (resourceName.equals("android.webkit.resource.AUDIO_CAPTURE")) {
                            permissionNames.add("Microphone");
                        }
                    } else {
                        permissionNames.add("Camera");
                    }
                }
            }
            return permissionNames;
        }
        return Collections.emptyList();
    }

    public static void requestPermissions(Activity activity, List<String> permissionNames, PermissionsCallback b0Var) {
        try {
            // A null list throws inside this check and lands in the catch, which also reports
            // -100.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || permissionNames.isEmpty()) {
                b0Var.onResult(false, -100);
                return;
            }
            // The copy becomes the chain's queue, and the first name is removed before it is
            // requested, so the queue only holds names not yet asked for.
            LinkedList pendingPermissions = new LinkedList(permissionNames);
            String firstPermission = (String) pendingPermissions.poll();
            requestPermission(activity, firstPermission, new PermissionRequest2(firstPermission, pendingPermissions, b0Var, new WeakReference(activity)));
        } catch (Exception e) {
            KnbLog.e("knb_common", "PermissionUtils", "requestPermissions", e);
            b0Var.onResult(false, -100);
        }
    }

    public static void requestPermission(Activity activity, String permissionName, PermissionRequest2 request) {
        PermissionGuard guard = null;
        if (!TextUtils.isEmpty(permissionName)) {
            guard = Privacy.createPermissionGuard();
        }
        // An empty name never reaches a guard, and neither does a null guard; the chain fails with
        // -100 through the request, which then reports to the caller.
        if (guard == null) {
            KnbLog.warn("knb_common", "PermissionUtils", "申请的隐私权限Id为空");
            request.onPermissionResult(false, -100);
            return;
        }
        // The result returns through PermissionResultCallback, which hands it to
        // request.onPermissionResult.
        guard.requestPermission(activity, permissionName, "PRIVACY_TOKEN_PLACEHOLDER", new PermissionResultCallback(request));
    }

    /**
     * Gets the outcome of a chain of permission requests: whether every permission was granted,
     * and the result code of the last request (-100 when none could be made).
     */
    public interface PermissionsCallback {
        void onResult(boolean granted, int retCode);
    }
}
