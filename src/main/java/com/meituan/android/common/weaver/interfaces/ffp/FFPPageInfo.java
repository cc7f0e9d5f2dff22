/*
 * Builds a page summary from an FFP parameter map and a duration. It holds start and end times, a
 * page type read from tType, a page name whose source keys depend on that type, and a read-only
 * view of the whole map as tags. All fields are set in the constructor and are only read
 * afterwards.
 */
package com.meituan.android.common.weaver.interfaces.ffp;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

public class FFPPageInfo {
    private String pageName;
    private String pageType;
    private long startTimeMills;
    private long endTimeMills;
    private Map<String, Object> tags;

    public FFPPageInfo(Map<String, Object> param, long consumeMills){
        // A null or empty map leaves every field at its default: both times 0, and the strings and
        // tags null.
        if(param == null || param.isEmpty()){
            return;
        }
        Object timeObj = param.get("ffpStartTS");
        // Only a boxed Long counts; an Integer value leaves the start time at 0.
        if (timeObj instanceof Long){
            startTimeMills = (Long) timeObj;
        }
        // For example, ffpStartTS 1000L with consumeMills 250 gives an end of 1250; with no usable
        // start time, the end equals consumeMills.
        this.endTimeMills = startTimeMills + consumeMills;
        timeObj = param.get("tType");
        if(!(timeObj instanceof String)){
            // Without a String tType, the page type and page name stay null, but the tags are
            // still kept.
            tags = Collections.unmodifiableMap(param);
            return;
        }
        pageType = (String) timeObj;
        switch (pageType){
            // For mmp and msc, app id and path are joined with a slash, e.g. "a" and "p/index"
            // give "a/p/index". If either value is not a String, the page name stays null.
            case "mmp":
                if((timeObj = param.get("mmp_appid")) instanceof String){
                    Object tmp;
                    if((tmp = param.get("pagePath")) instanceof String) {
                        pageName = timeObj + "/" + tmp;
                    }
                }
                break;
            case "mrn":
            case "knb":
                timeObj = param.get("pagePath");
                if(timeObj instanceof String){
                    pageName = (String) timeObj;
                }
                break;
            case "msc":
                if((timeObj = param.get("mscAppId")) instanceof String){
                    Object tmp;
                    if((tmp = param.get("pagePath")) instanceof String) {
                        pageName = timeObj + "/" + tmp;
                    }
                }
                break;
            case "native":
                timeObj = param.get("nPage");
                if(timeObj instanceof String){
                    pageName = (String) timeObj;
                }
                break;
            // Any other type keeps a null page name.
            default:
        }
        // This is a read-only view, not a copy, so later changes to param show through getTags.
        tags = Collections.unmodifiableMap(param);
    }

    public long getEndTimeMills() {
        return endTimeMills;
    }

    public long getStartTimeMills() {
        return startTimeMills;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageType() {
        return pageType;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    @NonNull
    @Override
    public String toString() {
        return "{pageName:" + pageName + ", pageType:" + pageType + ", startTime:" + startTimeMills + ", endTime:" + endTimeMills + "}";
    }
}
