/*
 * Records one page visit for feedback reporting. The constructors capture the activity class, URL,
 * session and a clamped start time. fillFFPData then overlays first-screen timing, page type and
 * tags from a report event, and onPageExit stamps the end time and resolves a pagePath by
 * technology stack. fillReportData flattens the result into a report map with a derived pageId.
 * The order matters because formatPagePath reads the tType, pageUrl and tags that fillFFPData
 * writes, and the static serializer stores instances as JSON through one shared Gson.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.ObjectSerializer;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageMRN;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageDaltaVo;
import com.meituan.metrics.MetricsTagsProvider;
import com.meituan.metrics.MetricsTechStackProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class PageViewEvent {
    /**
     * Milliseconds; a start timestamp this old or older at construction is treated as stale and
     * replaced by the construction time.
     */
    private static final long FFP_TIMEOUT = 5000;
    private static final String MSC_ACTIVITY_CLASS_NAME = "com.meituan.msc.modules.container.MSCActivity";
    private static final String MALL_MSC_ACTIVITY_CLASS_NAME = "com.meituan.retail.c.android.msc.MallMSCActivity";
    private static final String MSC_ACTIVITY_CLASS_NAME_PREFIX = "com.meituan.msc.modules.container";

    /**
     * Loaded once by name and left null when that class is not in the app, in which case isMSCPage
     * relies on the name checks alone.
     */
    private static Class<?> mscActivityClass;

    static {
        try {
            mscActivityClass = Class.forName(MSC_ACTIVITY_CLASS_NAME);
        } catch (Throwable ignore) {

        }
    }

    private static final Gson gson = new Gson();

    static final String EVENT_TAG_CRASH = "crash";
    static final String EVENT_TAG_ANR = "";
    static final String EVENT_TAG_CONTAINER_FAILED = "container_fail";

    static final String OUT_TAG_CRASH = "crash";
    static final String OUT_TAG_BACKGROUND = "background";
    static final String OUT_TAG_KILL = "kill";
    static final String OUT_TAG_NEXT = "next";
    static final String OUT_TAG_BACK = "back";
    static final String TAG_FFP_PAGE_PATH = "ffpPagePath";
    static final String TAG_FFP_SAMPLE_TYPE = "ffpSampleType";

    /**
     * Exact class names whose pagePath is derived from the embedded web URL in formatPagePath.
     */
    private static final List<String> WEB_ACTIVITY_CLASSES = Arrays.asList(
            "com.sankuai.titans.adapter.mtapp.KNBWebViewActivity",
            "com.sankuai.eh.framework.EHContainerActivity",
            "com.meituan.android.hybridcashier.HybridCashierActivity",
            "com.sankuai.waimai.business.knb.TakeoutKNBWebActivity",
            "com.meituan.android.lightbox.activity.LightBoxActivity",
            "com.sankuai.waimai.business.knb.WMMultiWebViewActivity"
    );
    /**
     * Exact class names that isMachPage accepts even when the activity exposes no marker interface
     * or tech stack.
     */
    private static final List<String> MACH_ACTIVITY_CLASSES = Arrays.asList(
            "com.sankuai.waimai.platform.daltavo.container.WMMPActivity",
            "com.sankuai.waimai.business.ugc.mach.container.WMMPCouponPackageActivity",
            "com.sankuai.waimai.platform.daltavo.container.MPTranslucentActivity"
    );

    String activityClass;
    boolean isPageReturn;
    int[] gridCoverageOnLeave;
    int ffpSampleType = -1;
    /**
     * Starts as the class name, or as app id plus page in the second constructor, and is rewritten
     * by formatPagePath and stripped of its query by fillReportData.
     */
    String pagePath;
    int negativeExp = -1;
    /**
     * The -1 values mark "not measured": fillReportData omits the render rates while they stay
     * negative and the 5-second values while tsOn5s is not positive.
     */
    long tsOn5s = -1;
    float renderRateOn5s = -1f;
    float renderRateOnLeave = -1f;
    /**
     * Gson skips transient fields, so these live only in memory and are absent from the stored
     * JSON.
     */
    transient long tsOn5sForWeb = -1L;

    long innerStartTime;
    /**
     * tType1 is a copy of tType taken at page exit, after formatPagePath may have replaced it.
     */
    String tType1;
    String tType;

    long loadDuration;
    int[] gridCoverageOn5s;

    boolean isStartLoading;
    String pageOutTag;
    long pageLoadedTs;
    String pageEventTag;
    String pageUrl;
    String sessionId;
    boolean isBackground;
    transient int activityHashCode;
    long pageStartTs;
    long pageEndTs;
    transient FFPStartEvent ffpStartEvent;
    String pageEventReason;
    String fspEventType;
    transient boolean reported;
    String ffpDetails;
    boolean exitNotified = false;

    /**
     * Stores events as JSON strings; a string that fails to parse is logged and yields null
     * instead of throwing.
     */
    static final ObjectSerializer<PageViewEvent> PAGE_VIEW_EVENT_SERIALIZER = new ObjectSerializer<PageViewEvent>() {
        @Override
        public String serializeAsString(PageViewEvent object) {
            return gson.toJson(object);
        }

        @Override
        public PageViewEvent deserializeFromString(String value) {
            PageViewEvent pageViewEvent = null;
            try {
                pageViewEvent = gson.fromJson(value, PageViewEvent.class);
            } catch (Throwable ex) {
                XLog.e("FeedbackBlock", "deserialize", ex);
            }
            return pageViewEvent;
        }
    };

    /**
     * A null activity leaves class, path, URL and hash unset but still records the session and the
     * times.
     */
    public PageViewEvent(Activity nPage, final long startTs) {
        if (nPage != null) {
            this.pagePath = this.activityClass = nPage.getClass().getName();
            // MRN页面等url不写在activityClass
            Intent intent = nPage.getIntent();
            if (intent != null) {
                this.pageUrl = intent.getDataString();
            }
            this.activityHashCode = nPage.hashCode();
        }
        this.sessionId = Statistics.getSession();

        this.innerStartTime = System.currentTimeMillis();
        // 起始时间晚于当前时间或已超时，则以当前时间为准
        if (startTs > this.innerStartTime || this.innerStartTime - startTs >= FFP_TIMEOUT) {
            this.pageStartTs = this.innerStartTime;
        } else {
            this.pageStartTs = startTs;
        }
    }

    /**
     * Unlike the other constructor, this one dereferences nPage directly, so the activity must not
     * be null.
     */
    public PageViewEvent(Activity nPage, String mpAppId, String mpPage, final long startTs) {
        this.activityClass = nPage.getClass().getName();
        this.activityHashCode = nPage.hashCode();
        // App id and page are concatenated with no separator.
        this.pagePath = mpAppId + mpPage;
        this.pageUrl = mpPage;
        this.sessionId = Statistics.getSession();

        this.mpAppId = mpAppId;
        this.mpPage = mpPage;
        this.innerStartTime = System.currentTimeMillis();
        // 起始时间晚于当前时间或已超时，则以当前时间为准
        if (startTs > this.innerStartTime || this.innerStartTime - startTs >= FFP_TIMEOUT) {
            this.pageStartTs = this.innerStartTime;
        } else {
            this.pageStartTs = startTs;
        }
    }

    String mpAppId;
    String mpPage;

    /**
     * Drops everything from the first '?' on, so "pages/a?x=1" gives "pages/a"; null, empty or
     * query-free input comes back unchanged.
     */
    public static String getPagePath(String mpPage) {
        if (!TextUtils.isEmpty(mpPage) && mpPage.contains("?")) {
            return mpPage.substring(0, mpPage.indexOf("?"));
        }
        return mpPage;
    }

    /**
     * The prefix and mall-name checks need no class loading; otherwise the named class is loaded
     * and tested as a subclass of the cached class, and any load failure counts as false.
     */
    public static boolean isMSCPage(String className) {
        if (className != null && (className.startsWith(MSC_ACTIVITY_CLASS_NAME_PREFIX)
                || MALL_MSC_ACTIVITY_CLASS_NAME.equals(className))) {
            return true;
        }
        if (mscActivityClass != null) {
            try {
                Class<?> cls = Class.forName(className);
                return mscActivityClass.isAssignableFrom(cls);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Checks run in order: the reported tech stack, then subclassing of the cached class, then the
     * same name rules as the string overload.
     */
    public static boolean isMSCPage(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (activity instanceof MetricsTechStackProvider) {
            String techStack = ((MetricsTechStackProvider) activity).getTechStack();
            if (TextUtils.equals("", techStack) || TextUtils.equals("mp-native", techStack) || TextUtils.equals("react-native", techStack)) {
                return true;
            }
        }

        Class<?> cls = mscActivityClass;
        if (cls != null && cls.isAssignableFrom(activity.getClass())) {
            return true;
        }
        String className = activity.getClass().getName();
        return className.startsWith(MSC_ACTIVITY_CLASS_NAME_PREFIX) || MALL_MSC_ACTIVITY_CLASS_NAME.equals(className);
    }

    /**
     * Leaves pagePath untouched unless both the class name and the URL are known. Each branch
     * picks its own path format and may reset tType, so that generatePageId later takes the
     * matching case.
     */
    private void formatPagePath(@Nullable Activity activity) {
        if (TextUtils.isEmpty(activityClass) || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        if (!TextUtils.equals("", tType) && !isMSCPage(activityClass)) {
            if (!TextUtils.equals("", tType) && activityClass.contains("MRNBaseActivity")) {
                // Path parameters in the URL take priority; without them the pagePath tag from the
                // event given to fillFFPData is used, and with neither the path is left as it was.
                if (isMrnUrl(pageUrl)) {
                    this.pagePath = constructMRNPagePath(Uri.parse(pageUrl));
                    tType = "";
                } else {
                    Map<String, String> tags = ffpUnmodifiableTags;
                    if (tags != null) {
                        Object ffpBundle = tags.get("pagePath");
                        if (ffpBundle instanceof String) {
                            this.pagePath = (String) ffpBundle;
                        }
                    }
                }
            } else if (WEB_ACTIVITY_CLASSES.contains(activityClass)) {
                // A path that already starts with http is kept, so a value set earlier is not
                // overwritten.
                if (TextUtils.isEmpty(pagePath) || !pagePath.startsWith("http")) {
                    this.pagePath = convertImeituanToHttps(pageUrl);
                }
            } else if (isMachPage(activity)) {
                this.pagePath = extractMachBundleOrMpEntry(pageUrl);
                tType = "mach";
            } else {
                boolean hasFillMrnPagePath = false;
                if (activity != null) {
                    hasFillMrnPagePath = tryFillMrnPagePath(activity);
                    if (hasFillMrnPagePath) {
                        tType = "";
                    }
                }
                if (!hasFillMrnPagePath) {
                    Uri uri = Uri.parse(pageUrl);
                    this.pagePath = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
                }
            }
        } else {
            // MSC pages, and pages whose tType matches the marker tested above, use app id plus
            // the URL before '?'; app id "a1" and URL "pages/home?x=1" give "a1pages/home".
            String mrnPagePath = getPagePath(pageUrl);
            this.pagePath = mpAppId + mrnPagePath;
            tType = "";
        }
    }

    /**
     * True when any one of three signals holds: the marker interface, a "mach" tech stack, or a
     * listed class name.
     */
    private boolean isMachPage(Activity activity) {
        if (activity instanceof IFFPPageDaltaVo) {
            return true;
        }
        if (activity instanceof MetricsTechStackProvider) {
            String techStack = ((MetricsTechStackProvider)activity).getTechStack();
            if (TextUtils.equals("mach", techStack)) {
                return true;
            }
        }
        if (MACH_ACTIVITY_CLASSES.contains(activityClass)) {
            return true;
        }
        return false;
    }

    /**
     * These are plain substring checks on the raw URL, not parsed parameters, so every listed
     * marker, including mrn_entry and mrn_component, must appear somewhere in the text.
     */
    private boolean isMrnUrl(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }
        if (!pageUrl.contains("") || !pageUrl.contains("mrn_entry") || !pageUrl.contains("mrn_component")) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when it wrote pagePath as three '|'-joined parts. The interface route
     * needs all three values non-empty; the tags route needs at least three tags and all three
     * keys holding strings.
     */
    private boolean tryFillMrnPagePath(Activity activity) {
        if (activity instanceof IFFPPageMRN) {
            IFFPPageMRN page = (IFFPPageMRN) activity;
            if (!TextUtils.isEmpty(page.mrnBiz()) &&
                    !TextUtils.isEmpty(page.mrnEntry()) &&
                    !TextUtils.isEmpty(page.mrnComponent())) {
                pagePath = "" + page.mrnBiz() + "|" + page.mrnEntry() + "|" + page.mrnComponent();
                return true;
            }
        }

        if (activity instanceof MetricsTechStackProvider) {
            String techStack = ((MetricsTechStackProvider) activity).getTechStack();
            if (TextUtils.equals("", techStack) && activity instanceof MetricsTagsProvider) {
                MetricsTagsProvider tagsProvider = (MetricsTagsProvider) activity;
                String mrnTagKey = "";
                Map<String, Object> tags = tagsProvider.getTags(mrnTagKey);
                if (tags == null || tags.size() < 3) {
                    return false;
                }
                final String tagKey = "";
                final String tagKey2 = "entry_name";
                final String tagKey3 = "component_name";
                if (tags.get(tagKey) instanceof String &&
                        tags.get(tagKey2) instanceof String &&
                        tags.get(tagKey3) instanceof String) {
                    String bizName = (String) tags.get(tagKey);
                    String entryName = (String) tags.get(tagKey2);
                    String componentName = (String) tags.get(tagKey3);

                    StringBuilder path = new StringBuilder(mrnTagKey);
                    path.append(bizName);
                    path.append("|");
                    path.append(entryName);
                    path.append("|");
                    path.append(componentName);
                    pagePath = path.toString();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Joins three query parameters with '|'; StringBuilder writes a missing parameter as the text
     * null, so a URL without mrn_component ends in "|null".
     */
    public static String constructMRNPagePath(@NonNull Uri origUri) {
        StringBuilder path = new StringBuilder("");
        path.append(origUri.getQueryParameter(""));
        path.append("|");
        path.append(origUri.getQueryParameter("mrn_entry"));
        path.append("|");
        path.append(origUri.getQueryParameter("mrn_component"));
        return path.toString();
    }

    /**
     * An event is ready for reporting only once it has a positive start time and an exit reason.
     */
    public boolean checkDataReadiness() {
        return pageStartTs > 0 && !TextUtils.isEmpty(pageOutTag);
    }

    public String convertImeituanToHttps(String pageUrl) {
        String origUrl = null;
        try {
            Uri uri = Uri.parse(pageUrl);
            origUrl = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(origUrl)) {
                origUrl = uri.getQueryParameter("inner_url");
            }
            if (!TextUtils.isEmpty(origUrl)) {
                origUrl = Uri.decode(origUrl);
                Uri origUri = Uri.parse(origUrl);
                origUrl = new Uri.Builder().scheme(origUri.getScheme())
                        .authority(origUri.getHost()).path(origUri.getPath())
                        .build().toString();
            }
        } catch (Exception e) {
            XLog.e("FeedbackBlock", "Error decoding URL", e);
        }
        if (origUrl != null) {
            return origUrl;
        } else {
            return pageUrl;
        }
    }

    /**
     * Priority is mach_bundle_name, then mp_entry, then the __ffpbundle tag. The current pagePath
     * survives only if parsing or the first lookup throws; otherwise a URL with none of these and
     * no tag yields null.
     */
    public String extractMachBundleOrMpEntry(String pageUrl) {
        String pagePath = this.pagePath;
        try {
            Uri uri = Uri.parse(pageUrl);
            pagePath = uri.getQueryParameter("mach_bundle_name");
            if (TextUtils.isEmpty(pagePath)) {
                pagePath = uri.getQueryParameter("mp_entry");
            }
            Map<String, String> tags = ffpUnmodifiableTags;
            if (TextUtils.isEmpty(pagePath) && tags != null) {
                pagePath = tags.get("__ffpbundle");
            }
        } catch (Exception ignored) {
        }
        return pagePath;
    }

    /**
     * Snapshot of a report event plus its extra values converted to strings; tags stays null when
     * the event has no extra map.
     */
    public static final class FfpBundle {
        public Map<String, String> tags;
        public final FFPReportListener.IReportEvent reportEvent;

        public FfpBundle(FFPReportListener.IReportEvent reportEvent) {
            this.reportEvent = reportEvent;
            Map<String, Object> extraMap = reportEvent.extraMap();
            if (extraMap != null) {
                tags = Collections.synchronizedMap(new HashMap<String, String>());
                for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // Null values become the text "null", so every stored tag value is a non-null
                    // string.
                    tags.put(key, value != null ? value.toString() : "null");
                }
            }
        }
    }

    /**
     * Replaces the constructor's timing with the event's start, end and duration. It also takes
     * over the event's page type, details and tags, which formatPagePath and addFFPTags read
     * later.
     */
    public void fillFFPData(@NonNull FfpBundle ffpBundle) {
        FFPReportListener.IReportEvent reportEvent = ffpBundle.reportEvent;
        if (reportEvent == null) {
            return;
        }
        this.pageStartTs = reportEvent.startTimeInMs();
        this.pageLoadedTs = reportEvent.endTimeInMs();
        this.loadDuration = reportEvent.ffpInMs();
        // More than 3000 ms counts as a negative experience: 3500 gives 1, while exactly 3000
        // gives 0.
        this.negativeExp = reportEvent.ffpInMs() > 3000 ? 1 : 0;
        this.isStartLoading = true;
        this.fspEventType = reportEvent.finishResult();
        this.tType = reportEvent.pageType();
        // An empty event URL keeps the one taken from the activity intent.
        if (!TextUtils.isEmpty(reportEvent.pageUrl())) {
            this.pageUrl = reportEvent.pageUrl();
        }
        this.ffpUnmodifiableTags = ffpBundle.tags;
        this.ffpDetails = reportEvent.details();
    }

    private Map<String, String> ffpUnmodifiableTags;

    /**
     * Copies tags into the report, renaming hit_sampling_type to ffpSampleType and pagePath to
     * ffpPagePath so the latter cannot collide with the resolved pagePath. When tags exist but
     * carry no sampling type, 3 is written; with no tags nothing is added.
     */
    private void addFFPTags(Map<String, Object> reportData) {
        if (ffpUnmodifiableTags != null) {
            for (Map.Entry<String, String> entry : ffpUnmodifiableTags.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if ("hit_sampling_type".equals(key)) {
                    reportData.put(TAG_FFP_SAMPLE_TYPE, value);
                } else if ("pagePath".equals(key)) {
                    reportData.put(TAG_FFP_PAGE_PATH, value);
                } else {
                    reportData.put(key, value);
                }
            }
            if (!reportData.containsKey(TAG_FFP_SAMPLE_TYPE)) {
                reportData.put(TAG_FFP_SAMPLE_TYPE, 3);
            }
        }
    }

    public Map<String, Object> fillReportData(Map<String, Object> reportData) {
        // Tags go in first so that the fixed fields written below replace any tag with the same
        // key, and so that generatePageId can read ffpPagePath.
        addFFPTags(reportData);

        // This also trims the stored field: "a/b?c=1" becomes "a/b" for this report and any later
        // one.
        if (!TextUtils.isEmpty(pagePath) && pagePath.contains("?")) {
            pagePath = pagePath.substring(0, pagePath.indexOf("?"));
        }
        reportData.put("pagePath", pagePath);
        reportData.put("tType", tType);
        reportData.put("tType1", tType1);
        reportData.put("nPage", activityClass);
        String jsonPageUrl = pageUrl;
        // Caps the URL at its first 1024 bytes in the default charset; a 3000-byte URL is reported
        // as those 1024 bytes decoded back to text.
        if (null != pageUrl && pageUrl.getBytes().length > 1024) {
            jsonPageUrl = new String(pageUrl.getBytes(), 0, 1024);
        }
        reportData.put("pageUrl", jsonPageUrl);
        reportData.put("loadDuration", loadDuration);
        reportData.put("negativeExp", negativeExp);
        reportData.put("isStartLoading", isStartLoading);
        reportData.put("isPageReturn", isPageReturn);
        reportData.put("innerStartTime", innerStartTime);
        reportData.put("pageStartTs", pageStartTs);
        reportData.put("pageEndTs", pageEndTs);

        // The default is stored in the field too, so toString and later reports also see "normal".
        if (TextUtils.isEmpty(pageEventTag)) {
            pageEventTag = "normal";
        }
        reportData.put("pageEventTag", pageEventTag);
        reportData.put("pageOutTag", pageOutTag);
        reportData.put("sessionId", sessionId);
        if (!TextUtils.isEmpty(pageEventReason)) {
            reportData.put("pageEventReason", pageEventReason);
        }
        if (!TextUtils.isEmpty(fspEventType)) {
            reportData.put("fspEventType", fspEventType);
        }
        // Computed only after the tags and fields above are in the map, since some cases read
        // values from it.
        reportData.put("pageId", generatePageId(reportData));
        // The 5-second values are written only when that timestamp was recorded, and the rate and
        // the grid each only when they were set.
        if (tsOn5s > 0) {
            reportData.put("", tsOn5s);
            if (renderRateOn5s >= 0) {
                reportData.put("", renderRateOn5s);
            }
            if (gridCoverageOn5s != null) {
                reportData.put("", gridCoverageOn5s);
            }
        }
        if (renderRateOnLeave >= 0) {
            reportData.put("renderRateOnLeave", renderRateOnLeave);
        }
        if (gridCoverageOnLeave != null) {
            reportData.put("gridCoverageOnLeave", gridCoverageOnLeave);
        }
        // Marked only when the experiment flag is on and an exit notification was received for
        // this event.
        if (FeedbackBlockManager.expFlags.notifyPageExit && exitNotified) {
            reportData.put("notifyExit", 1);
        }
        return reportData;
    }

    @SuppressWarnings("StringConcatenationMissingWhitespace")
    private String generatePageId(Map<String, Object> reportData) {
        if (TextUtils.isEmpty(tType)) {
            return "";
        }
        switch (tType) {
            case "mrn":
            case "knb": {
                Object ffpPath = reportData.get(TAG_FFP_PAGE_PATH);
                return ffpPath != null ? ffpPath.toString() : "";
            }
            case "native":
                if ("mach".equals(tType1)) {
                    return pagePath;
                }
                return activityClass;
            case "msc": {
                Object ffpPath = reportData.get(TAG_FFP_PAGE_PATH);
                //noinspection StringConcatenationMissingWhitespace
                return String.format("", reportData.get(""), ffpPath != null ? ffpPath : "");
            }
            case "mach": {
                return pagePath;
            }
            default:
                return "";
        }
    }

    /**
     * Both URLs must pass isMrnUrl; they then match when all three identifying query parameters
     * are equal, with two missing values counting as equal.
     */
    public boolean isSameMrnPage(String mrnPageUrl) {
        if (TextUtils.isEmpty(mrnPageUrl) || TextUtils.isEmpty(pageUrl) || !isMrnUrl(mrnPageUrl) || !isMrnUrl(pageUrl)) {
            return false;
        }
        Uri otherUri, localUri;
        try {
            localUri = Uri.parse(pageUrl);
            otherUri = Uri.parse(mrnPageUrl);
            if (localUri == null || otherUri == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        final String tagKey = "";
        final String tagKey2 = "mrn_entry";
        final String tagKey3 = "mrn_component";
        String localBiz = localUri.getQueryParameter(tagKey);
        String localEntry = localUri.getQueryParameter(tagKey2);
        String localComponent = localUri.getQueryParameter(tagKey3);
        String otherBiz = otherUri.getQueryParameter(tagKey);
        String otherEntry = otherUri.getQueryParameter(tagKey2);
        String otherComponent = otherUri.getQueryParameter(tagKey3);

        return TextUtils.equals(localBiz, otherBiz) && TextUtils.equals(localEntry, otherEntry) && TextUtils.equals(localComponent, otherComponent);
    }

    /**
     * Must run before fillReportData because it fixes pageEndTs and the final pagePath and tType.
     * It copies tType into tType1 only when non-null, so an earlier value is not erased.
     */
    public void onPageExit(Activity nPage, long pageEndTs) {
        this.pageEndTs = pageEndTs;
        this.formatPagePath(nPage);
        if (this.tType != null) {
            this.tType1 = this.tType;
        }
    }

    /**
     * Restarts timing for a page the user came back to: the start is now, and loadDuration is
     * fixed at 1 rather than measured.
     */
    public void setPageReturn() {
        this.isPageReturn = true;
        this.loadDuration = 1;
        this.pageStartTs = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "PageViewEvent{" +
                "activityClass='" + activityClass + '\'' +
                ", pageStartTs=" + pageStartTs +
                ", pageLoadedTs=" + pageLoadedTs +
                ", pageEndTs=" + pageEndTs +
                ", pageOutTag='" + pageOutTag + '\'' +
                ", isPageReturn=" + isPageReturn +
                ", pageEventTag='" + pageEventTag + '\'' +
                ", pagePath='" + pagePath + '\'' +
                ", pageUrl='" + pageUrl + "" + mpAppId + '\'' +
                ", mpPage='" + mpPage + '\'' +
                ", tType=" + tType +
                ", loadDuration=" + loadDuration +
                ", isStartLoading=" + isStartLoading +
                ", sessionId='" + sessionId + '\'' +
                ", pageEventReason='" + pageEventReason + '\'' +
                ", isBackground=" + isBackground +
                ", resumeTime=" + innerStartTime +
                ", exitNotified=" + exitNotified +
                '}';
    }
}
