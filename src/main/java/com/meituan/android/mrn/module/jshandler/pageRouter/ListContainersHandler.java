/*
 * Uses the calling page's activity only to reach ActivityManager. It then turns each of the app's
 * tasks into a JSON object and answers once, synchronously, with {"containers": [...]}.
 */
package com.meituan.android.mrn.module.jshandler.pageRouter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.dianping.titans.js.jshandler.BaseJsHandler;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MRN.listContainers: lists the app's open task stacks, each with its bottom and top page and
 * the number of pages in it.
 */
public class ListContainersHandler extends BaseJsHandler {

    @Override
    public void exec() {
        // A host without an activity fails before any system service is asked.
        Activity activity = jsHost() != null ? jsHost().getActivity() : null;
        if (activity == null) {
            jsCallbackErrorMsg("activity is null");
            return;
        }
        // If getSystemService gives null, the list stays empty and the call still succeeds with
        // containers [].
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        JSONArray containers = new JSONArray();
        try {
            if (manager != null) {
                List<ActivityManager.AppTask> tasks = manager.getAppTasks();
                for (ActivityManager.AppTask task : tasks) {
                    ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                    JSONObject container = new JSONObject();
                    container.put("taskId", info.taskId);
                    // A missing component name becomes "" through className, so these fields are
                    // always strings.
                    container.put("baseActivity", className(info.baseActivity));
                    container.put("topActivity", className(info.topActivity));
                    container.put("numActivities", info.numActivities);
                    containers.put(container);
                }
            }
            JSONObject result = new JSONObject();
            result.put("containers", containers);
            jsCallback(result);
        } catch (JSONException e) {
            // A JSONException stops the whole answer; no partial list is sent, only the error.
            jsCallbackErrorMsg(e.getMessage());
        }
    }

    /**
     * Gives the fully qualified class name, or "" for null.
     */
    private static String className(ComponentName name) {
        return name != null ? name.getClassName() : "";
    }
}
