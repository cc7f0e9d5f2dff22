package com.meituan.metrics.model;

import android.app.ApplicationExitInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * How an earlier process of the app ended, as the system recorded it: the reason, status and
 * importance, the memory it held, the URL of its uploaded trace (if any) and the tags of the run.
 * The page is the run's last page.
 */
@RequiresApi(api = Build.VERSION_CODES.R)
public class ExitInfoEvent extends AbstractEvent {

    private final ApplicationExitInfo exitInfo;
    private final String traceId;

    public ExitInfoEvent(ApplicationExitInfo exitInfo, String traceId, Map<String, String> tags) {
        this.exitInfo = exitInfo;
        this.traceId = traceId;
        this.optionTags = tags == null ? new HashMap<>() : new HashMap<String, Object>(tags);
    }

    @Override
    public String getEventType() {
        return "mobile.exit.info";
    }

    @Override
    public double getMetricValue() {
        return exitInfo.getReason();
    }

    @Override
    public String getPageName() {
        Object page = optionTags.get("lastPage");
        return page == null ? "" : page.toString();
    }

    @Override
    public void convertToJson(JSONObject eventJson) throws JSONException {
        eventJson.put("reason", exitInfo.getReason());
        eventJson.put("status", exitInfo.getStatus());
        eventJson.put("importance", exitInfo.getImportance());
        eventJson.put("description", exitInfo.getDescription());
        eventJson.put("pss", exitInfo.getPss());
        eventJson.put("rss", exitInfo.getRss());
        eventJson.put("exitTime", exitInfo.getTimestamp());
        if (traceId != null) {
            eventJson.put("traceId", traceId);
        }
    }
}
