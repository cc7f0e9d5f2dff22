/*
 * Click listener whose action is chosen by kind: 0 treats the target as a nullable Function0 and
 * invokes it, and any other value passes the target and the clicked view to
 * SelectGroupMemberActivity.s.
 */
package com.sankuai.sailor.kmp.shop.android.component.productcard.card;

import android.view.View;

import com.tencent.qcloud.tuikit.callkit.view.component.inviteuser.SelectGroupMemberActivity;

import kotlin.jvm.functions.Function0;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * This selects the branch in onClick; only 0 has its own case, and every other value falls to
     * the default.
     */
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        Object object = this.target;
        switch (this.kind) {
            case 0: {
                // A null target passes this cast and is then skipped, but a non-null target that
                // is not a Function0 throws a ClassCastException.
                Function0 callback = (Function0) object;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            default:
                // The cast throws a ClassCastException when the target is not a
                // SelectGroupMemberActivity.
                SelectGroupMemberActivity.s((SelectGroupMemberActivity) object, view);
                return;
        }
    }
}
