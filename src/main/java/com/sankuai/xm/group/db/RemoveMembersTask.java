package com.sankuai.xm.group.db;

import java.util.ArrayList;

/**
 * GroupMemberDBProxy.removeMembers's task: deletes the given members' rows of group_member.
 */
public final class RemoveMembersTask implements Runnable {
    public final GroupMemberDBProxy proxy;
    public final ArrayList members;

    public RemoveMembersTask(GroupMemberDBProxy proxy, ArrayList members) {
        this.proxy = proxy;
        this.members = members;
    }

    @Override
    public void run() {
        // No file shows which columns key a member's row (GroupMember keeps only its role).
        throw new IllegalStateException("no ground for a group member row's key");
    }
}
