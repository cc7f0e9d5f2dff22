package com.sankuai.sailor.promotion.launch.bussiness.multitask;

import androidx.lifecycle.Observer;

import com.dianping.nvnetwork.util.b;
import com.sankuai.sailor.promotion.launch.sdk.inteface.DataChangeListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Hands each new multi-task value to the manager's listener: the float style in the map and the
 * task data as JSON, as the resource-position twin's view model does.
 */
public final class MultiTaskObserver implements Observer<MultiTaskData> {
    public final MultiTaskViewModel viewModel;
    public final DataChangeListener listener;

    public MultiTaskObserver(MultiTaskViewModel viewModel, DataChangeListener listener) {
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override
    public void onChanged(MultiTaskData data) {
        if (viewModel.destroyed || listener == null) {
            return;
        }
        Map<String, Object> meta = new HashMap<>();
        JSONObject params = null;
        if (data != null) {
            meta.put("floatStyle", data.floatStyle);
            try {
                params = data.toJson();
            } catch (Throwable e) {
                b.j("MultiTaskViewModel", e);
                viewModel.reportError("notifyDataChange err");
            }
        }
        listener.onDataChange(null, meta, params);
    }
}
