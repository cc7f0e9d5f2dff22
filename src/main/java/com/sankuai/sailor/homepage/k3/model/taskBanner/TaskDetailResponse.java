/*
 * Response of the task detail refresh call; it holds task entries as raw Gson elements, and the
 * nested TaskRefreshDetail gives the actVersion and taskId shape.
 */
package com.sankuai.sailor.homepage.k3.model.taskBanner;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.meituan.android.globalpay.canvas.CanvasHelper;

import java.util.List;

/**
 * {
 *   "code": 0,
 *   "msg": "SUCCESS",
 *   "taskRefreshDetailDto": [
 *       "actVersion": 1,
 *       "taskId": 1
 *   ]
 * }
 */
@Keep
public class TaskDetailResponse {
    public long code;
    public Object msg;
    public List<JsonElement> taskRefreshDetailDto;

    @Keep
    public static class TaskRefreshDetail {
        public long actVersion;
        public long taskId;
    }

    @Nullable
    public JsonElement getFirstTaskDetail() {
        // Returns null for a null or empty list, otherwise only the first element.
        return CanvasHelper.isListEmpty(taskRefreshDetailDto) ? null : taskRefreshDetailDto.get(0);
    }
}
