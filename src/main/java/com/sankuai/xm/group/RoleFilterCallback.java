/*
 * Wraps another Callback so that a successful result, a list of group members, is narrowed to the
 * members whose role appears in roles before it is passed on. Failures go through unchanged.
 */
package com.sankuai.xm.group;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.controller.group.bean.GroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes on only the group members whose role is in the given list.
 */
public final class RoleFilterCallback implements Callback {
    public final Callback callback;
    public final List roles;

    public RoleFilterCallback(List roles, Callback callback) {
        this.roles = roles;
        this.callback = callback;
    }


    @Override // com.sankuai.xm.base.callback.Callback
    public final void onFailure(int code, String message) {
        this.callback.onFailure(code, message);
    }


    @Override // com.sankuai.xm.base.callback.Callback
    public final void onSuccess(Object obj) {
        // Example: with roles [1, 2] and members whose roles are 1, 3 and 2, the first and third
        // are passed on. A null member is skipped. If isAnyEmpty reports either list empty, the
        // wrapped callback gets an empty list, never null.
        List<GroupMember> list = (List) obj;
        ArrayList arrayList = new ArrayList();
        List roles = this.roles;
        if (!CollectionUtils.isAnyEmpty(list, roles)) {
            for (GroupMember groupMember : list) {
                if (groupMember != null && roles.contains(groupMember.getRole())) {
                    arrayList.add(groupMember);
                }
            }
        }
        this.callback.onSuccess(arrayList);
    }
}
