/*
 * Refresh response holding a code, a message and a list of raw task details; getFirstTaskDetail
 * picks the first. TaskRefreshDetail holds the two ids parsed from taskDetailDTO.
 */
package com.sankuai.sailor.market.marketing.resourcePosition.bussiness.multitask;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.meituan.android.globalpay.canvas.CanvasHelper;

import java.util.List;

@Keep
public class TaskDetailResponse {

    public long code;

    /**
     * Declared as Object so any JSON shape parses; the view model sends String.valueOf of it.
     */
    public Object msg;

    public List<JsonElement> taskRefreshDetailDto;

    @Nullable
    public JsonElement getFirstTaskDetail() {
        // Null when CanvasHelper.isListEmpty reports the list null or empty.
        if (CanvasHelper.isListEmpty(taskRefreshDetailDto)) {
            return null;
        }
        return taskRefreshDetailDto.get(0);
    }

    @Keep
    public static class TaskRefreshDetail {

        public long taskId;

        public long actVersion;

    }
}
