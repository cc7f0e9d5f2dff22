package com.sankuai.sailor.ksi.runtime.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.c;

/**
 * Shared through Holder.instance; PermissionRequester reaches it only that way. Everything but the
 * Android 13 storage scopes is answered by the privacy layer's PermissionGuard.
 */
public final class SailorPermission {
    /**
     * 单例
     */
    public static final class Holder {
        /**
         * Built when Holder is first used; class initialisation runs once, so every caller gets
         * the same instance.
         */
        public static final SailorPermission instance = new SailorPermission();
    }

    public static class PermissionFragment extends Fragment {
    }

    /**
     * 校验是否是本地存储权限
     *
     * @param permission 权限名称
     * @return 是否为存储类权限
     */
    public static boolean isStoragePermission(String permission) {
        // Exact, case-sensitive names; null or any other spelling gives false.
        return "Storage".equals(permission)
                || "Storage.read".equals(permission)
                || "MultiImgPicker".equals(permission);
    }

    /**
     * 权限检查
     *
     * @param context  上下文
     * @param perm     权限名称
     * @param tagParam 权限简易说明
     * @return 权限结果
     */
    public final int l(@Nullable Context context, String perm, String tagParam) {
        // Android 13 及以上，存储类权限直接返回 2
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && isStoragePermission(perm)) {
            return 2;
        }
        // All other permissions, and all permissions below Android 13, go to the guard unchanged.
        return Privacy.createPermissionGuard().checkPermission(context, perm, tagParam);
    }

    /**
     * 使用此方法申请权限，这才是真正的去申请权限，可以具备弹框等一系列行为
     *
     * @param activity 权限申请的上下文
     * @param perm     申请的权限的关键字
     * @param tagParam 权限申请的理由
     * @param cb       权限申请结果的回调
     */
    public final void f(@NonNull final Activity activity, final String perm, final String tagParam, final c cb) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            isStoragePermission(perm);
        }
        Privacy.createPermissionGuard().requestPermission(activity, perm, tagParam, cb);
    }

    public final int h(@Nullable Context context, String perm, String definition) {
        // Same as l, so the Android 13 storage short-cut also applies here.
        return l(context, perm, definition);
    }

    public final void a(@Nullable Context context, String perm, final String definition, @NonNull final c listener) {
        // Android 13 及以上的存储类权限在并行线程中处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && isStoragePermission(perm)) {
            // context is not used on this path; the listener always hears 2.
            com.sankuai.android.jarvis.c.u().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(perm, 2);
                }
            });
        } else {
            // Every other case is checked by the guard with all its arguments.
            listener.onResult(perm, Privacy.createPermissionGuard().checkPermission(context, perm, definition));
        }
    }
}
