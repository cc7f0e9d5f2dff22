/*
 * Checks and requests runtime permissions through one shared instance, with checks available both
 * synchronously and through a callback. On API 33 or later, for the three storage biz names,
 * status comes from READ_MEDIA_IMAGES and READ_MEDIA_VIDEO together: 2 when both are granted, -6
 * when either is missing. Requests on that path go through a headless fragment added to the
 * activity under a fixed tag. The fragment holds the callback and biz name until the system
 * delivers the result, reports it, then removes itself.
 */
package com.sankuai.sailor.baseadapter.permisson;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.c;

import java.util.ArrayList;
import java.util.List;

/**
 * For the storage scopes on Android 13 and above, this class answers from READ_MEDIA_IMAGES and
 * READ_MEDIA_VIDEO itself. Every other call is passed on to the privacy layer's PermissionGuard.
 */
public final class SailorPermission {
    /**
     * Holds the lazily built singleton; it stays null until the first getInstance call.
     */
    public static volatile SailorPermission instance;

    /**
     * This is a double-checked lazy singleton that locks on the class. The field is volatile, so
     * another thread never sees a partly built instance.
     */
    public static SailorPermission getInstance() {
        if (instance == null) {
            synchronized (SailorPermission.class) {
                if (instance == null) {
                    instance = new SailorPermission();
                }
            }
        }
        return instance;
    }

    /**
     * Same result as c with the whitelist flag set to false.
     */
    public final int k(@Nullable Context context, String bizName, String permissionName) {
        return c(context, bizName, permissionName, false);
    }

    /**
     * Answers synchronously; on the storage path the result is 2 or -6, and on any other path it
     * is whatever code the guard returns.
     */
    public final int c(@Nullable Context context, String bizName, String permissionName, boolean fileterBrowserWhitelist) {
        if (isAndroid13OrAbove() && isStorageScope(bizName)) {
            return getMediaPermissionStatus(context);
        } else {
            return Privacy.createPermissionGuard().checkPermission(context, bizName, permissionName);
        }
    }

    /**
     * Either path calls back with the biz name and the code c would give, but only the storage
     * path hops to the executor; the other path calls back on the caller's thread before this
     * method returns.
     */
    public final void a(@Nullable Context context, String bizName, String permissionName, @NonNull c callback) {
        if (isAndroid13OrAbove() && isStorageScope(bizName)) {
            // The status is computed on the executor rather than the caller's thread and
            // then handed to the callback.
            com.sankuai.android.jarvis.c.u().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(bizName, getMediaPermissionStatus(context));
                }
            });
        } else {
            callback.onResult(bizName, Privacy.createPermissionGuard().checkPermission(context, bizName, permissionName));
        }
    }

    /**
     * For storage scopes on API 33+, only the media permissions not yet granted are asked for; for
     * example, images granted and video denied gives a request for READ_MEDIA_VIDEO alone.
     */
    public final void i(@NonNull Activity activity, String bizName, String permissionName, c callback) {
        if (isAndroid13OrAbove() && isStorageScope(bizName)) {
            List<String> permissions = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(activity,
                    "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (ContextCompat.checkSelfPermission(activity,
                    "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO);
            }

            // An empty array means both permissions are already granted, so the callback gets 2 at
            // once with no system dialog.
            String[] permissionNames = permissions.toArray(new String[0]);
            if (permissionNames != null && permissionNames.length > 0) {
                PermissionFragment permissionFragment;
                android.app.FragmentManager fragmentManager = activity.getFragmentManager();
                // 通过 fragment 请求权限
                permissionFragment = (PermissionFragment) fragmentManager.findFragmentByTag("permission_fragment");
                // A fragment left under the tag is reused; a new one is committed, and
                // executePendingTransactions attaches it now so requestPermissions below runs on
                // an attached fragment.
                if (permissionFragment == null) {
                    // 创建 fragment
                    permissionFragment = new PermissionFragment();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // 执行添加
                    transaction.add(permissionFragment, "permission_fragment");
                    transaction.commitAllowingStateLoss();
                    // 执行栈
                    fragmentManager.executePendingTransactions();
                }

                // A reused fragment keeps one callback and name at a time, and each request
                // replaces the ones set before it.
                permissionFragment.permissionName = bizName;
                permissionFragment.callback = callback;

                // The callback's hash code is the request code; onRequestPermissionsResult does
                // not compare it.
                permissionFragment.requestPermissions(permissionNames, callback.hashCode());
            } else {
                // 2 is the granted code, the same value getMediaPermissionStatus returns.
                callback.onResult(bizName, 2);
            }
        } else {
            Privacy.createPermissionGuard().requestPermission(activity, bizName, permissionName, callback);
        }
    }

    /**
     * API 33 is Android 13 (TIRAMISU), where reading media is split into READ_MEDIA_IMAGES and
     * READ_MEDIA_VIDEO.
     */
    public final boolean isAndroid13OrAbove() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /**
     * Exact, case-sensitive match; a null name gives false because each literal is the receiver of
     * equals.
     */
    public final boolean isStorageScope(String bizName) {
        return "Storage".equals(bizName) || "Storage.read".equals(bizName) ||
                "MultiImgPicker".equals(bizName);
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public final int getMediaPermissionStatus(Context context) {
        String[] permissions = {
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO"
        };
        boolean isAllow = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                isAllow = false;
                break;
            }
        }
        return isAllow ? 2 : -6;
    }

    /**
     * Headless fragment that only relays the system permission result to the stored callback and
     * then detaches itself.
     */
    public static class PermissionFragment extends Fragment {

        public c callback;
        public String permissionName;
        /**
         * Does nothing once the fragment has lost its activity, since getActivity then returns
         * null.
         */
        public final void removeFragment() {
            if (getActivity() != null) {
                FragmentManager fragmentManager = getActivity().getFragmentManager();
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }

        /**
         * The first denied entry gives -6 and ends the loop; 2 is sent only after every entry
         * passed. With empty arrays the loop does not run and 2 is reported.
         */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // With no callback set, no result is reported and the fragment stays attached.
            if (callback != null) {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        callback.onResult(permissionName, -6);
                        removeFragment();
                        return;
                    }
                }
                removeFragment();
                callback.onResult(permissionName, 2);
            }
        }
    }
}
