/*
 * Builds and reports per-template trace state. create fills a TraceContext with defaults and fresh
 * timers, and callers then set template identity, flags and timings on it. Two reporting paths
 * read that state: the Sniffer methods send JSON tags from fillTags and run only when reporter is
 * non-null, while the metric methods copy the context into a TraceRecord through createReportBean,
 * stamp event, value and sampling rate in sendReport or reportTime, and hand it to ReportSender.
 * dispatchReport and reportValue map incoming event names to metric names and apply sampling;
 * reportTimers reports valid timers and then replaces all of them.
 */
package com.meituan.android.dynamiclayout.trace;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.android.dynamiclayout.api.DynamicMemoryStrategy;
import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.controller.variable.Taggable;
import com.meituan.android.dynamiclayout.controller.variable.VariableProvider;
import com.meituan.android.dynamiclayout.utils.Logger2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TraceManager {
  /**
   * Shared instance that createDefault puts into every context it makes, so those contexts pass
   * the reporter null checks below.
   */
  public static final com.bumptech.glide.load.engine.e reporter = new com.bumptech.glide.load.engine.e();

  public static TraceContext createDefault() {
    return create(reporter);
  }

  /**
   * Fields not set here keep their Java defaults: strings such as templateUrl and channel are
   * null, cardPosition is 0, and every flag other than enabled is false.
   */
  public static TraceContext create(com.bumptech.glide.load.engine.e reporter) {
    TraceContext traceContext = new TraceContext();
    // sdkVersion is later sent under the key "isRefresh" by fillTags and as flexboxSdkVersion by
    // ReportSender.
    traceContext.sdkVersion = "false";
    traceContext.enabled = true;
    // A new context is enabled but not ready, so isReady stays false until markReady is called.
    traceContext.ready = false;
    traceContext.memoryStrategy = DynamicMemoryStrategy.NORMAL;
    traceContext.totalTimer = new TimingSpan();
    traceContext.downloadTimer = new TimingSpan();
    traceContext.loadTimer = new TimingSpan();
    traceContext.parseTimer = new TimingSpan();
    traceContext.bindDataTimer = new TimingSpan();
    traceContext.createViewTimer = new TimingSpan();
    traceContext.renderViewTimer = new TimingSpan();
    traceContext.videoFirstFrameTimer = new TimingSpan();
    traceContext.videoPrepareTimer = new TimingSpan();
    traceContext.liveFirstFrameTimer = new TimingSpan();
    traceContext.optimizeInvisibleNodeType = "none";
    traceContext.expressionReuseType = "none";
    // The calc counters stay -1 until set elsewhere and are sent only by reportTime for the total
    // events.
    traceContext.allCalcCount = -1;
    traceContext.cacheCalcCount = -1;
    traceContext.reuseCalcCount = -1;
    traceContext.apiVersion = "default";
    traceContext.reporter = reporter;
    return traceContext;
  }

  /**
   * Mutable trace state for one template load; fields are public and written directly by callers
   * as well as through the setters, and only the flags are volatile.
   */
  public static final class TraceContext {
    public VariableProvider variables;
    public TimingSpan renderViewTimer;
    public TimingSpan bindDataTimer;
    public TimingSpan createViewTimer;
    public TimingSpan liveFirstFrameTimer;
    /**
     * Its name is sent as the download type by fillTags and reportTime, while the load and parse
     * timers' names feed getLoadType and getParseType.
     */
    public TimingSpan downloadTimer;
    public TimingSpan loadTimer;
    public TimingSpan parseTimer;
    public TimingSpan videoFirstFrameTimer;
    public TimingSpan videoPrepareTimer;
    public String businessName;
    public String channel;
    public String templateName;
    public String templateUrl;
    public String templateVersion;
    public String templateLocalPath;
    /**
     * Starts as "default" and becomes "new-api" after markNewApi.
     */
    public String apiVersion;
    public String sdkVersion;
    public Taggable tagProvider;
    /**
     * Only tested for null: each Sniffer report method below does nothing when it is null.
     */
    public com.bumptech.glide.load.engine.e reporter;
    /**
     * Copied into TraceRecord.level and sent as a string under "cardPosition".
     */
    public int cardPosition;
    public TimingSpan totalTimer;
    public String optimizeInvisibleNodeType;
    public String expressionReuseType;
    public int allCalcCount;
    public int cacheCalcCount;
    public int reuseCalcCount;
    /**
     * Must stay non-null, since fillTags and createReportBean call name() on it without a check.
     */
    public DynamicMemoryStrategy memoryStrategy;
    /** Set once a card of this trace was exposed, was checked for a blank state, and was blank. */
    public volatile boolean exposed;
    public volatile boolean blankStateChecked;
    public volatile boolean blankState;
    /**
     * isReady needs both ready and enabled, so disable hides a context that was marked ready.
     */
    public volatile boolean ready;
    public volatile boolean enabled;

    public void setChannel(String channel) {
      this.channel = channel;
    }

    public void markNewApi() {
      this.apiVersion = "new-api";
    }

    public void setBusinessAndChannel(String businessName, String channel) {
      this.businessName = businessName;
      this.channel = channel;
    }

    public void markExposure() {
      exposed = true;
    }

    public void markBlankStateChecked() {
      blankStateChecked = true;
    }

    public void markBlankState() {
      blankState = true;
    }

    public void markReady() {
      ready = true;
    }

    public void setMemoryStrategy(DynamicMemoryStrategy memoryStrategy) {
      this.memoryStrategy = memoryStrategy;
    }

    public void setTagProvider(Taggable tagProvider) {
      this.tagProvider = tagProvider;
    }

    public void setTemplateName(String templateName) {
      this.templateName = templateName;
    }

    public void setVariables(VariableProvider variables) {
      this.variables = variables;
    }

    public void disable() {
      enabled = false;
    }

    /**
     * Sends only the channel and url as tags, without fillTags, under the biz event name and
     * "flexbox_" plus the event; message and detail pass through unchanged.
     */
    public void reportFailure(String event, String url, String message, String detail) {
      if (reporter != null) {
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("belong", channel);
        tags.put("layout_url", url);
        Sniffer.smell(buildBizEventName(), buildEventName(event), message, detail, new JSONObject(tags).toString());
      }
    }

    /**
     * Uses Sniffer.normal with the fixed message "flexbox_success" and the full tag set from
     * fillTags.
     */
    public void reportCreateViewSuccess() {
      if (reporter != null) {
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("belong", channel);
        fillTags(tags);
        Sniffer.normal(buildBizEventName(), buildEventName("create_view"), "flexbox_success", new JSONObject(tags).toString());
      }
    }

    public void reportCreateViewResult(String message, String result) {
      if (reporter != null) {
        HashMap<String, Object> tags = new HashMap<>();
        tags.put("belong", channel);
        fillTags(tags);
        Sniffer.smell(buildBizEventName(), buildEventName("create_view"), message, result, new JSONObject(tags).toString());
        // The result is also written to the local log only when stack detail monitoring is enabled
        // in the config.
        if (DynamicLayoutConfig.getEnableStackDetailMonitor()) {
          Logger2.info(message, result);
        }
      }
    }

    public void reportSnapshotBuild(String message, String result) {
      // Any throwable from building tags or sending, such as a null memoryStrategy in fillTags, is
      // logged instead of thrown.
      try {
        if (reporter != null) {
          HashMap<String, Object> tags = new HashMap<>();
          tags.put("belong", channel);
          fillTags(tags);
          Sniffer.smell(buildBizEventName(), buildEventName("snapshot_build"), message, result, new JSONObject(tags).toString());
        }
      } catch (Throwable t) {
        Logger2.error("TraceManager", "snifferSnapshotError error", t);
      }
    }

    public void reportSnapshotNormal(String message) {
      if (reporter != null) {
        try {
          HashMap<String, Object> tags = new HashMap<>();
          tags.put("belong", channel);
          fillTags(tags);
          Sniffer.normal(buildBizEventName(), buildEventName("snapshot_build"), message, new JSONObject(tags).toString());
        } catch (Throwable t) {
          Logger2.error("TraceManager", "snifferSnapshotNormal error", t);
        }
      }
    }

    /**
     * Order matters: the base keys go in first, then the extension, then the tag provider's tags,
     * which can replace any base key, and apiVersion is written last so no provided tag can
     * replace it.
     */
    public void fillTags(HashMap<String, Object> tags) {
      tags.put("templateBusiness", getBusinessName());
      tags.put("templateName", this.templateName);
      // A null url or channel becomes "unknown"; templateName, version and local path are put as
      // they are, null included.
      tags.put("templateUrl", this.templateUrl == null ? "unknown" : this.templateUrl);
      tags.put("templateVersion", this.templateVersion);
      tags.put("templateLocalPath", this.templateLocalPath);
      tags.put("isRefresh", sdkVersion);
      tags.put("channel", channel != null ? channel : "unknown");
      tags.put("loadType", getLoadType());
      tags.put("parseType", getParseType());
      tags.put("downloadType", this.downloadTimer.name);
      tags.put("optimizeInvisibleNodeType", this.optimizeInvisibleNodeType);
      tags.put("expressionCalcResultReuseType", this.expressionReuseType);
      tags.put("memoryStrategy", memoryStrategy.name());
      // hasRes is the string "1" or "0" here, while ReportSender sends it as the integer 1 or 0.
      tags.put("hasRes", TemplateResourceManager.getInstance().hasAssetsInZip(templateLocalPath) ? "1" : "0");
      // The extension tag is added only when the variable provider returns a non-empty value for
      // that key.
      if (variables != null && !TextUtils.isEmpty(variables.getValue("flexbox_metrics_extension"))) {
        tags.put("extension", variables.getValue("flexbox_metrics_extension"));
      }

      if (tagProvider != null) {
        HashMap<String, Object> providedTags = tagProvider.getTags();
        if (!providedTags.isEmpty()) {
          tags.putAll(providedTags);
        }
      }

      tags.put("apiVersion", apiVersion);
    }

    /**
     * Example: "create_view" gives "flexbox_create_view", while a null or empty event gives
     * "flexbox_flexbox".
     */
    public static String buildEventName(String event) {
      StringBuilder builder = new StringBuilder();
      builder.append("flexbox");
      if (TextUtils.isEmpty(event)) {
        builder.append("_flexbox");
      } else {
        builder.append("_").append(event);
      }
      return builder.toString();
    }

    /**
     * Example: businessName "food" gives "flexbox_food"; a null or empty name gives just
     * "flexbox".
     */
    public String buildBizEventName() {
      StringBuilder builder = new StringBuilder();
      builder.append("flexbox");
      if (!TextUtils.isEmpty(businessName)) {
        builder.append("_").append(businessName);
      }
      return builder.toString();
    }

    /**
     * An empty or null timer name reports as "memory"; getParseType does the same for the parse
     * timer.
     */
    public String getLoadType() {
      return TextUtils.isEmpty(loadTimer.name) ? "memory" : loadTimer.name;
    }

    public String getParseType() {
      return TextUtils.isEmpty(parseTimer.name) ? "memory" : parseTimer.name;
    }

    /**
     * Falls back to "flexbox", the same prefix used for event names, when no business name is set.
     */
    public String getBusinessName() {
      return !TextUtils.isEmpty(businessName) ? businessName : "flexbox";
    }

    public String getTemplateName() {
      return templateName;
    }

    public String getTemplateUrl() {
      return templateUrl;
    }

    public boolean isReady() {
      return ready && enabled;
    }

    @Deprecated
    public void reportSimple(String event, String message, String subType) {
      // Unsampled events are dropped before a record is built; sampled ones go out as failures
      // with value 0 and the event's ratio as the sampling rate.
      if (!DynamicLayoutConfig.isSampled(event)) {
        return;
      }
      TraceRecord bean = createReportBean();
      if (bean.extras != null) {
        bean.extras.put("message", message);
      }
      sendReport(bean, event, false, subType, 0, String.valueOf(DynamicLayoutConfig.getRatioFor(event)));
    }

    /**
     * Only sampled events are sent; the time becomes the record's cost time and the event name its
     * tag.
     */
    public void reportTime(long time, String event, String message) {
      if (DynamicLayoutConfig.isSampled(event)) {
        TraceRecord bean = createReportBean();
        bean.extras.put("message", message);
        // Each timing event carries its matching source type: load and parse times their type,
        // download time the download timer's name, and the total events both types plus the three
        // calc counters.
        if (event == "MTFLoadTime") {
          bean.extras.put("type", getLoadType());
        } else if (event == "MTFParseTime") {
          bean.extras.put("type", getParseType());
        } else if (event == "MTFTotalTime" || event == "MTFTotalSuccessRatio") {
          bean.extras.put("parseType", getParseType());
          bean.extras.put("loadType", getLoadType());
          bean.extras.put("allCalcCount", allCalcCount);
          bean.extras.put("cacheCalcCount", cacheCalcCount);
          bean.extras.put("reuseCalcCount", reuseCalcCount);
        } else if (event == "MTFDownLoadTime") {
          bean.extras.put("type", downloadTimer.name);
        } else if (event == "MTFTotalLoadRatio") {
          bean.extras.put("downloadType", downloadTimer.name);
        }
        bean.costTime = time;
        bean.errorMessage = event;
        bean.sessionId = String.valueOf(DynamicLayoutConfig.getRatioFor(event));
        ReportSender.getInstance().report(bean);
      }
    }

    // Reported with a sampling rate of "1" whenever full exception reporting is enabled
    public void reportFull(String eventName, String message, String subType, Map<String, Object> extras) {
      // Gated only by the full-report switch, not by sampling; an empty name, which reportFullFail
      // produces for an empty input, ends here.
      if (!DynamicLayoutConfig.getFullExceptionReport()) {
        return;
      }
      if (TextUtils.isEmpty(eventName)) {
        return;
      }
      try {
        TraceRecord bean = createReportBean();
        if (bean.extras != null) {
          if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
              // Caller extras never replace keys createReportBean already set, such as
              // memoryStrategy or provided tags; message is put last and always wins.
              if (!bean.extras.containsKey(entry.getKey())) {
                bean.extras.put(entry.getKey(), entry.getValue());
              }
            }
          }
          bean.extras.put("message", message);
        }

        sendReport(bean, eventName, false, subType, 0, "1");
      } catch (Throwable t) {
        Logger2.error("TraceManager", "full exception report error", t);
      }
    }

    // Unzip, pre-parse and other success ratios report as "_Fail_Full", everything else as "_Full"
    public void reportFullFail(String eventName, String message, String subType) {
      // Examples: "MTFUnzipRatio" becomes "MTFUnzipRatio_Fail_Full", "MTFDownloadSuccessRatio"
      // becomes "MTFDownloadSuccessRatio_Fail_Full", "MTFTotalErrorRatio" becomes
      // "MTFTotalErrorRatio_Full", and an empty name becomes null.
      String failEventName = TextUtils.isEmpty(eventName) ? null : "MTFUnzipRatio".equals(eventName)
          || "MTFPreParseRatio".equals(eventName) ? eventName + "_Fail_Full" :
          (eventName.endsWith("SuccessRatio") ? eventName + "_Fail_Full" : eventName + "_Full");
      reportFull(failEventName, message, subType, null);
    }

    /**
     * Both this and reportFail pass no subtype; reportErrorWithType takes the same path with one.
     */
    public void reportError(String event, String message) {
      dispatchReport(event, message, null);
    }

    public void reportErrorWithType(String event, String message, String subType) {
      dispatchReport(event, message, subType);
    }

    public void reportFail(String event, String message) {
      dispatchReport(event, message, null);
    }

    public void reportValue(float value, String event, String subType, String message) {
      // A switch on a null String throws NullPointerException, so event must be non-null; names
      // not listed are ignored.
      switch (event) {
        case "MTFPreParseTime":
          if (DynamicLayoutConfig.isSampled("MTFPreParseTime")) {
            reportTime((long) value, "MTFPreParseTime", message);
          }
          break;
        case "MTFSnapshotBuildTime":
          if (DynamicLayoutConfig.isSampled(event)) {
            reportTime((long) value, event, message);
          }
          break;
        case "MTFSnapshotBuildSuccessRatio":
          if (DynamicLayoutConfig.isSampled(event)) {
            reportRatioSuccess(value, event, subType, message);
          }
          break;
        case "MTFUnzipRatio":
          if (DynamicLayoutConfig.isSampled(event)) {
            reportRatioSuccess(value, event, subType, message);
          }
          break;
        case "MTFPreParseRatio":
          if (DynamicLayoutConfig.isSampled("MTFPreParseRatio")) {
            reportRatioSuccess(value, "MTFPreParseRatio", subType, message);
          }
          break;
        case "MTFTotalSuccessRatio":
          if (DynamicLayoutConfig.isSampled("MTFTotalSuccessRatio")) {
            // This case always sends the subtype "MTFlexboxSuccess", whatever subType was passed.
            reportRatioSuccess(value, "MTFTotalSuccessRatio", "MTFlexboxSuccess", message);
          }
          break;
        case "MTFDownLoadTime":
          if (DynamicLayoutConfig.isSampled("MTFDownLoadTime")) {
            reportTime(this.loadTimer.getDuration(), "MTFDownLoadTime", message);
          }
          break;
        case "MTFVideoPlaySuccess":
          // Some incoming names are sampled and reported under a different metric name, here
          // MTFVideoPlaySuccess as MTFVideoPlaySuccessRatio.
          if (DynamicLayoutConfig.isSampled("MTFVideoPlaySuccessRatio")) {
            reportRatioSuccess(value, "MTFVideoPlaySuccessRatio", subType, message);
          }
          break;
        case "MTFLivePlaySuccess":
          if (DynamicLayoutConfig.isSampled("MTFLivePlaySuccessRatio")) {
            reportRatioSuccess(value, "MTFLivePlaySuccessRatio", subType, message);
          }
          break;
        case "MTFDownloadSuccessRatio":
          if (DynamicLayoutConfig.isSampled("MTFDownloadSuccessRatio")) {
            reportRatioSuccess(value, "MTFDownloadSuccessRatio", subType, message);
          }
          break;
        case "MTFJumpSuccessRatio":
          if (DynamicLayoutConfig.isSampled(event)) {
            reportRatioSuccess(value, event, subType, message);
          }
          break;
        case "MTFlexboxVideoPlayProgress":
          if (DynamicLayoutConfig.isSampled("MTFVideoPlayProgress")) {
            reportRatioSuccess(value, "MTFVideoPlayProgress", subType, message);
          }
          break;
        case "MTFTotalLoadRatio":
          String selfId = DynamicLayoutConfig.smartFormat;
          break;
        default:
          break;
      }
    }

    /**
     * Each matched event sends two records: a sampled one through reportSimple and one through
     * reportFullFail that depends on the full-report switch. Names starting with MTFlexbox are
     * renamed to MTF, and play failures map to their success ratio, so MTFlexboxAdReport reports
     * as MTFAdReport.
     */
    public void dispatchReport(String event, String message, String subType) {
      switch (event) {
        case "MTFVideoPlayFail":
          reportSimple("MTFVideoPlaySuccessRatio", message, subType);
          reportFullFail("MTFVideoPlaySuccessRatio", message, subType);
          break;
        case "MTFUnzipRatio":
          reportSimple("MTFUnzipRatio", message, subType);
          reportFullFail("MTFUnzipRatio", message, subType);
          break;
        case "MTFlexboxCustomReport":
          reportSimple("MTFCustomReport", message, subType);
          reportFullFail("MTFCustomReport", message, subType);
          break;
        case "MTFUnitConvertError":
        case "MTFSnapshotBuildSuccessRatio":
        case "MTFJumpSuccessRatio":
          reportSimple(event, message, subType);
          reportFullFail(event, message, subType);
          break;
        case "MTFlexboxAdReport":
          reportSimple("MTFAdReport", message, subType);
          reportFullFail("MTFAdReport", message, subType);
          break;
        case "MTFlexboxMgeReport":
          reportSimple("MTFMgeReport", message, subType);
          reportFullFail("MTFMgeReport", message, subType);
          break;
        case "MTFlexboxTagReport":
          reportSimple("MTFTagReport", message, subType);
          reportFullFail("MTFTagReport", message, subType);
          break;
        case "MTFTotalSuccessRatio":
          reportSimple("MTFTotalSuccessRatio", message, subType);
          reportFullFail("MTFTotalSuccessRatio", message, subType);
          break;
        case "MTFPreParseRatio":
          reportSimple("MTFPreParseRatio", message, subType);
          reportFullFail("MTFPreParseRatio", message, subType);
          break;
        case "MTFLivePlayFail":
          reportSimple("MTFLivePlaySuccessRatio", message, subType);
          reportFullFail("MTFLivePlaySuccessRatio", message, subType);
          break;
        case "MTFTotalErrorRatio":
          reportSimple("MTFTotalErrorRatio", message, subType);
          reportFullFail("MTFTotalErrorRatio", message, subType);
          break;
        case "MTFlexboxUrlJump":
          reportSimple("MTFUrlJump", message, subType);
          reportFullFail("MTFUrlJump", message, subType);
          break;
        case "MTFDownloadSuccessRatio":
          reportSimple("MTFDownloadSuccessRatio", message, subType);
          reportFullFail("MTFDownloadSuccessRatio", message, subType);
          break;
        default:
          break;
      }
    }

    public void reportFloat(String event, float progress) {
      reportValue(progress, event, null, null);
    }

    public void reportFloatWithMessage(String event, float progress, String message) {
      reportValue(progress, event, message, null);
    }

    /**
     * Requires bean.extras to be non-null, which createReportBean guarantees. The value is stored
     * both in extras and as cost time, the event becomes the record's tag in ReportSender, and
     * sessionId is sent as the sampling rate.
     */
    public static void sendReport(TraceRecord bean, String event, boolean success, String subType, float value,
                                  String sessionId) {
      bean.extras.put("value", value);
      bean.extras.put("type", subType);
      // success is sent as the string "1" or "0"; reportRatioSuccess passes true, while
      // reportSimple, reportFull and reportLargeImage pass false.
      bean.extras.put("success", success ? "1" : "0");
      bean.costTime = value;
      bean.errorMessage = event;
      bean.sessionId = sessionId;
      ReportSender.getInstance().report(bean);
    }

    public void reportRatioSuccess(float value, String event, String subType, String message) {
      TraceRecord bean = createReportBean();
      bean.extras.put("message", message);
      sendReport(bean, event, true, subType, value, String.valueOf(DynamicLayoutConfig.getRatioFor(event)));
    }

    /**
     * 大图上报
     */
    public void reportLargeImage(int size, String message, boolean forceReport) {
      // forceReport skips sampling; the record always carries value 1 and the subtype
      // "MTFlexboxLargeImage", with the size in extras.
      if (!forceReport && !DynamicLayoutConfig.isSampled("MTFLargeImage")) {
        return;
      }

      TraceRecord bean = createReportBean();
      if (bean.extras != null) {
        bean.extras.put("message", message);
        bean.extras.put("bitmapSize", size);
      }
      sendReport(bean, "MTFLargeImage", false,
          "MTFlexboxLargeImage", 1, String.valueOf(DynamicLayoutConfig.getRatioFor("MTFLargeImage")));
    }

    public void reportTimers(String subType) {
      HashMap<String, Object> extra = new HashMap<>();
      this.videoFirstFrameTimer.recordTo("MTFlexboxVideoFirstFrameTime", extra);
      this.videoPrepareTimer.recordTo("MTFlexboxVideoPrepareTime", extra);
      this.liveFirstFrameTimer.recordTo("MTFlexboxLiveFirstFrameTime", extra);

      // Only timers that report themselves valid are sent, each through reportTime, which also
      // drops unsampled events.
      if (null != loadTimer && loadTimer.isValid()) {
        reportTime(loadTimer.getDuration(), "MTFLoadTime", subType);
      }
      if (null != parseTimer && parseTimer.isValid()) {
        reportTime(parseTimer.getDuration(), "MTFParseTime", subType);
      }
      if (null != bindDataTimer && bindDataTimer.isValid()) {
        reportTime(bindDataTimer.getDuration(), "MTFBindDataTime", subType);
      }
      if (null != createViewTimer && createViewTimer.isValid()) {
        reportTime(createViewTimer.getDuration(), "MTFCreateViewTime", subType);
      }
      if (null != renderViewTimer && renderViewTimer.isValid()) {
        reportTime(renderViewTimer.getDuration(), "MTFRenderViewTime", subType);
      }
      if (null != totalTimer && totalTimer.isValid()) {
        reportTime(totalTimer.getDuration(), "MTFTotalTime", subType);
      }

      // All timers are replaced even if they were not valid or not reported, such as
      // downloadTimer, so every timer starts over as a fresh TimingSpan.
      resetTimers();
    }

    /**
     * Copies the template fields into the record at call time, so later changes to the context
     * don't reach a record already built; ReportSender maps them back, for example stage to
     * templateUrl and status to templateLocalPath.
     */
    public TraceRecord createReportBean() {
      TraceRecord bean = TraceRecord.obtain();
      bean.stage = this.templateUrl;
      bean.pageName = this.templateName;
      bean.detail = this.templateVersion;
      bean.status = this.templateLocalPath;
      bean.eventName = getBusinessName();
      bean.version = this.apiVersion;
      bean.source = this.optimizeInvisibleNodeType;
      bean.target = this.expressionReuseType;
      bean.level = this.cardPosition;
      // Ensures extras exist, which sendReport and reportTime rely on when they put into it
      // without a check.
      if (bean.extras == null) {
        bean.extras = new HashMap<>();
      }

      if (tagProvider != null) {
        HashMap<String, Object> vasTags = tagProvider.getTags();
        if (!vasTags.isEmpty()) {
          bean.extras.putAll(vasTags);
        }
      }

      // memoryStrategy is put after the provided tags, so it replaces a provided tag with the same
      // key.
      bean.extras.put("memoryStrategy", memoryStrategy.name());
      if (variables != null && bean.extras != null && !TextUtils.isEmpty(variables.getValue("flexbox_metrics_extension"))) {
        bean.extras.put("extension", variables.getValue("flexbox_metrics_extension"));
      }
      return bean;
    }

    /**
     * Assigns new TimingSpan objects rather than clearing the old ones, so any code still holding
     * an old timer keeps its values.
     */
    public void resetTimers() {
      this.loadTimer = new TimingSpan();
      this.parseTimer = new TimingSpan();
      this.bindDataTimer = new TimingSpan();
      this.createViewTimer = new TimingSpan();
      this.renderViewTimer = new TimingSpan();
      this.videoFirstFrameTimer = new TimingSpan();
      this.videoPrepareTimer = new TimingSpan();
      this.liveFirstFrameTimer = new TimingSpan();
      this.totalTimer = new TimingSpan();
      this.downloadTimer = new TimingSpan();
    }
  }
}
