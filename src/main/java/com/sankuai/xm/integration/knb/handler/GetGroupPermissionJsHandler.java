/*
 * Asks the group service for the user's permissions in a group and answers them as a JSON list
 * under permissions. The service check and the gid-to-chat conversion are shared with
 * GetGroupMembersJsHandler, and JsonAnswer turns the service's result into the page's answer.
 */
package com.sankuai.xm.integration.knb.handler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.sankuai.xm.group.GroupService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * "dxsdk.getGroupPermission": the permissions the user holds in the group gid; fails when the
 * group service is not there.
 */
public class GetGroupPermissionJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        GroupService groupService = GetGroupMembersJsHandler.groupServiceOrFail(this);
        // On null the page already has its error, so returning is all that is left.
        if (groupService == null) {
            return;
        }
        groupService.queryPermissions(GetGroupMembersJsHandler.groupIdOf(jsBean().argsJson), new JsonAnswer<List<String>>(this) {
            @Override
            JSONObject toJson(List<String> permissions) throws JSONException {
                JSONObject result = new JSONObject();
                result.put("permissions", new JSONArray(permissions));
                return result;
            }
        });
    }
}
