/*
 * Final callback of a one-by-one permission run: onResult ignores its argument and reports every
 * requested permission as 0 to the d callback, together with a success message.
 */
package com.sankuai.sailor.ksi.runtime.permission;

import com.meituan.msi.context.d;

import java.util.Arrays;

/**
 * 所有权限都通过后的回调
 */
public final class AllGrantedCallback implements ResultCallback {

    public final d callback;

    public final String[] permissions;

    public final String permission;

    public AllGrantedCallback(d callback, String permission, String[] permissions) {
        this.callback = callback;
        this.permissions = permissions;
        this.permission = permission;
    }

    @Override
    public void onResult(int result) {
        if (callback != null) {
            final String[] permNames = permissions;
            // Example: for three permissions it sends the codes {0, 0, 0} along with the same
            // array of names.
            final int[] res = new int[permissions.length];
            Arrays.fill(res, 0);
            String msg = "check permission success";
            callback.a(this.permission, permNames, res, msg);
        }
    }
}
