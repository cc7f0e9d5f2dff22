package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.group.GroupService;
import com.sankuai.xm.im.session.SessionId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "dxsdk.getGroupMembers": the uids of the group gid's members, only those of the roles when
 * roles are given; fails when the group service is not there.
 */
public class GetGroupMembersJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        GroupService groupService = groupServiceOrFail(this);
        if (groupService == null) {
            return;
        }
        SessionId groupId = groupIdOf(jsBean().argsJson);
        JSONArray roleArray = jsBean().argsJson.optJSONArray("roles");
        Callback<List<Long>> callback = new JsonAnswer<List<Long>>(this) {
            @Override
            JSONObject toJson(List<Long> uids) throws JSONException {
                JSONObject result = new JSONObject();
                result.put("members", new JSONArray(uids));
                return result;
            }
        };
        if (roleArray != null && roleArray.length() > 0) {
            List<String> roles = new ArrayList<>();
            for (int i = 0; i < roleArray.length(); i++) {
                String role = roleArray.optString(i);
                if (!role.isEmpty()) {
                    roles.add(role);
                }
            }
            groupService.queryMembersByRoles(groupId, roles, callback);
            return;
        }
        groupService.queryMembers(groupId, callback);
    }

    /**
     * The group service, or null after failing the call when no module offers one.
     */
    static GroupService groupServiceOrFail(BaseJsHandler handler) {
        GroupService groupService = ServiceManager.getService(GroupService.class);
        if (groupService == null) {
            handler.jsCallbackError(-1, "group service not found.");
        }
        return groupService;
    }

    /**
     * The group chat (category 2) of the call's gid.
     */
    static SessionId groupIdOf(JSONObject args) {
        return SessionId.obtain(GetVCardJsHandler.parseId(args.optString("gid")), 0L, 2, (short) 0, (short) 0);
    }
}
