/*
 * Reply of refreshTask; the view model uses its first detail element, then parses
 * TaskRefreshDetail from the merged detail to get the ids for the next refresh.
 */
package com.sankuai.sailor.promotion.launch.bussiness.multitask;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;

import java.util.List;

@Keep
public class TaskDetailResponse {

    public long code;
    public Object msg;
    public List<JsonElement> taskRefreshDetailDto;

    public JsonElement getFirstTaskDetail() {
        if (com.facebook.react.modules.storage.b.x(taskRefreshDetailDto)) {
            return null;
        }
        // Only the first element is used; any further details are ignored.
        return taskRefreshDetailDto.get(0);
    }

    @Keep
    public static class TaskRefreshDetail {
        public long taskId;
        public long actVersion;
    }
}
