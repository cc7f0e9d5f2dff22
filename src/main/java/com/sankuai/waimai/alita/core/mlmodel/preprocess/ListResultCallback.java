/*
 * Adapts a number-list result to one TaskListener slot: success forwards the list, even a null
 * one, and failure calls fail without the exception, so the cause is not passed on.
 */
package com.sankuai.waimai.alita.core.mlmodel.preprocess;

import androidx.annotation.Nullable;

import com.sankuai.waimai.alita.core.mlmodel.operator.NumberListCallback;
import com.sankuai.waimai.alita.core.tasklistener.TaskListener;

import java.util.List;

public final class ListResultCallback implements NumberListCallback {

    public final TaskListener.TaskCallback callback;

    public ListResultCallback(TaskListener.TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailed(@Nullable Exception e) {
        callback.fail();
    }

    @Override
    public void onSuccess(@Nullable List<Number> list) {
        callback.succeed(list);
    }
}
