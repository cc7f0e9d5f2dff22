/*
 * A launch-event callback that keeps a task, a string and a map from its constructor. When the
 * event fires, it passes the string and map to the task's logLoganInit and then reports the map as
 * a native error.
 */
package com.sankuai.sailor.ability.base;

import com.sankuai.sailor.infra.base.exceptionReport.ExceptionReporter;
import com.sankuai.sailor.infra.launcher.event.LaunchEventListener;

import java.util.HashMap;

import org.json.JSONObject;

public final class I18nCompassReportTask implements LaunchEventListener {
    public final I18nCompassTask task;
    public final String beans;
    public final HashMap map;

    public I18nCompassReportTask(I18nCompassTask task, String str, HashMap hashMap) {
        this.task = task;
        this.beans = str;
        this.map = hashMap;
    }

    @Override
    public final void onEvent() {
        String str = this.beans;
        HashMap hashMap = this.map;
        this.task.logLoganInit(str, hashMap);
        // The map's "key" entry becomes the error key, or null if absent, and the whole map
        // serialized as JSON becomes the error payload.
        ExceptionReporter.getInstance().reportNativeError((String) hashMap.get("key"), new JSONObject(hashMap).toString());
    }
}
