/*
 * Reports a single failed permission to the d callback. The result array has one slot per
 * requested permission, all 0 except the failing one.
 */
package com.sankuai.sailor.ksi.runtime.permission;

import com.meituan.msi.context.d;

import java.util.Arrays;

/**
 * 请求权限逐项回调
 */
public final class PerItemResultCallback implements ResultCallback {

    public final d callback;

    public final String[] permissions;

    public final int index;

    public final String permission;

    public PerItemResultCallback(d callback, String[] permissions, int index, String permission) {
        this.callback = callback;
        this.permissions = permissions;
        this.index = index;
        this.permission = permission;
    }

    @Override
    public void onResult(int result) {
        if (callback != null) {
            final String[] permNames = permissions;
            final int[] res = new int[permissions.length];
            // 只是做了对于当前项的处理
            Arrays.fill(res, 0);
            // Example: names {A, B, C}, index 1 and result -1 give {0, -1, 0} and the message
            // "check permission failed: B".
            res[index] = result;
            String msg = "check permission failed: " + permissions[index];
            callback.a(permission, permNames, res, msg);
        }
    }
}
