/*
 * Holds the timing and result data for one resource load, with nested records for each request and
 * each download task. It can turn that data into JSON or a readable string for reporting. clone
 * deep-copies the two nested lists, so a copy can be changed without touching the original's
 * entries; copy wraps clone and returns null instead of throwing. setFailReason records the
 * failure code and its source together.
 */
package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.met.mercury.load.core.DDLoadStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报的数据bean
 */
@Keep
public class DDDMonitorData implements Cloneable {
    public long loadStart;
    public long loadEnd;
    public DDLoadStrategy loadStrategy;
    public String downloadType;
    /**
     * downloadLengthForSuccess and bundleSize start at -1 instead of Java's default 0, so a 0 here
     * can only come from an assignment.
     */
    public long downloadLengthForSuccess = -1;
    public long bundleSize = -1;
    public List<RequestData> requestData;
    public long requestCost;
    public String source;
    public int code;
    public String curResumedActivityName;
    public String curUriForActivity;
    public List<DownloadTaskMonitorData> downloadTaskData;
    public long downloadTaskCost;

    /**
     * Per-request timestamps; a plain field copy fully copies one, since all its fields are
     * primitives.
     */
    @Keep
    public static class RequestData implements Cloneable {
        public long requestEnqueued;
        public long requestStart;
        public long requestEnd;

        @Override
        public String toString() {
            return "RequestData{" +
                    "requestEnqueued=" + requestEnqueued +
                    ", requestStart=" + requestStart +
                    ", requestEnd=" + requestEnd +
                    '}';
        }

        @Override
        public RequestData clone() throws CloneNotSupportedException {
            return (RequestData) super.clone();
        }
    }

    /**
     * Per-download-task timings and result; clone copies the fields one for one, so message is
     * shared, and strings cannot be changed in place.
     */
    @Keep
    public static class DownloadTaskMonitorData implements Cloneable {

        public String taskType;
        public long downloadTaskEnqueued;
        public long downloadTaskStart;
        public long downloadFileStart;
        public long downloadFileEnd;
        public long patchStart;
        public long patchEnd;
        public long unzipStart;
        public long unzipEnd;
        public long downloadTaskEnd;
        public long downloadMD5Cost;
        public long finalMD5Cost;
        /**
         * downloadedLength and bundleSize start at -1, like the outer record's length fields.
         */
        public long downloadedLength = -1;
        public long bundleSize = -1;
        public int code;
        public String message;

        @Override
        public String toString() {
            return "DownloadTaskMonitorData{" +
                    "taskType=" + taskType +
                    ", downloadTaskEnqueued=" + downloadTaskEnqueued +
                    ", downloadTaskStart=" + downloadTaskStart +
                    ", downloadFileStart=" + downloadFileStart +
                    ", downloadFileEnd=" + downloadFileEnd +
                    ", patchStart=" + patchStart +
                    ", patchEnd=" + patchEnd +
                    "" + unzipStart +
                    "" + unzipEnd +
                    ", downloadTaskEnd=" + downloadTaskEnd +
                    "" + finalMD5Cost +
                    "" + downloadMD5Cost +
                    ", downloadedLength=" + downloadedLength +
                    ", bundleSize=" + bundleSize +
                    ", code=" + code +
                    ", message='" + message + "";
        }

        @Override
        public DownloadTaskMonitorData clone() throws CloneNotSupportedException {
            return (DownloadTaskMonitorData) super.clone();
        }
    }

    /**
     * Returns null when clone throws CloneNotSupportedException, so callers must check the result
     * before using it.
     */
    @Nullable
    public DDDMonitorData copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void setFailReason(int code, String source) {
        this.code = code;
        this.source = source;
    }

    public String toJson() {
        try {
            return new Gson().toJson(this);
        } catch (Exception e) {
            return e.toString();
        }
    }

    @Override
    public String toString() {
        return "DDDMonitorData{" +
                "loadStart=" + loadStart +
                ", loadStrategy=" + loadStrategy +
                ", downloadType='" + downloadType + '\'' +
                ", downloadLengthForSuccess=" + downloadLengthForSuccess +
                ", bundleSize=" + bundleSize +
                ", requestData=" + requestData +
                ", requestCost=" + requestCost +
                ", source='" + source + '\'' +
                ", curActName=" + curResumedActivityName +
                ", curUri=" + curUriForActivity +
                ", downloadTaskData=" + downloadTaskData +
                ", downloadTaskCost=" + downloadTaskCost +
                ", code=" + code +
                ", loadEnd=" + loadEnd +
                '}';
    }

    /**
     * super.clone copies every field, which would leave the two lists shared, so each non-null
     * list is rebuilt with clones of its entries. Null entries are skipped: a list [a, null, b]
     * becomes a new list of size 2 holding clones of a and b. loadStrategy and the strings stay
     * shared with the original.
     */
    @Override
    public DDDMonitorData clone() throws CloneNotSupportedException {
        DDDMonitorData dddMonitorData = (DDDMonitorData) super.clone();

        if (requestData != null) {
            List<RequestData> copy = new ArrayList<>(requestData.size());
            for (RequestData data : requestData) {
                if (data == null) {
                    continue;
                }
                copy.add(data.clone());
            }
            dddMonitorData.requestData = copy;
        }

        if (downloadTaskData != null) {
            List<DownloadTaskMonitorData> copy = new ArrayList<>(downloadTaskData.size());
            for (DownloadTaskMonitorData data : downloadTaskData) {
                if (data == null) {
                    continue;
                }
                copy.add(data.clone());
            }
            dddMonitorData.downloadTaskData = copy;
        }

        return dddMonitorData;
    }
}
