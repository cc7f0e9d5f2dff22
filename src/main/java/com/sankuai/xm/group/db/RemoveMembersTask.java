package com.sankuai.xm.group.db;

import java.util.ArrayList;

/**
 * GroupMemberDBProxy.removeMembers's task: deletes the given members' rows of group_member.
 */
public final class RemoveMembersTask implements Runnable {
    public RemoveMembersTask(GroupMemberDBProxy proxy, ArrayList members) {
    }

    @Override
    public void run() {
        // No file shows which columns key a member's row (GroupMember keeps only its role).
        throw new IllegalStateException("no ground for a group member row's key");
    }
}
