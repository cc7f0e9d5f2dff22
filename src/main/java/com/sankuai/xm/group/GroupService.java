package com.sankuai.xm.group;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

/**
 * The group module's service (see ServiceManager.getService): a group's members and the signed-in
 * user's permissions there, as its server keeps them.
 */
public interface GroupService {
    /**
     * The uids of the group's members.
     */
    void queryMembers(SessionId groupId, Callback<List<Long>> callback);

    /**
     * The uids of the group's members that hold one of the roles.
     */
    void queryMembersByRoles(SessionId groupId, List<String> roles, Callback<List<Long>> callback);

    /**
     * The permissions the signed-in user holds in the group.
     */
    void queryPermissions(SessionId groupId, Callback<List<String>> callback);
}
