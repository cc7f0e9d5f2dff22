/*
 * Holds one page response-time sample, measured from a start timestamp on the
 * SystemClock.uptimeMillis base. The constructor converts that start to wall-clock time, applies
 * the remote per-page sample rate, and, when an activity is given, derives tech stack, bundle,
 * nickname and render type through AppUtils. getBizPageResponseEvent makes a copy tagged with
 * business-page dimensions, which createBizPageResponseEvent builds from the current fields.
 * isValid, getMetricValue and convertToJson all read responseTime, which the caller must set after
 * construction.
 */
package com.meituan.metrics.laggy.respond.model;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.MetricsBizPageTagsProvider;
import com.meituan.metrics.config.MetricsRemoteConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.metrics.sampler.AbstractSampleEvent;
import com.meituan.metrics.util.AppUtils;
import com.meituan.metrics.view.event.ViewMotionEventModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEvent extends AbstractSampleEvent {
  public long startTime;
  public WeakReference<Activity> activityWeakRef;

  public String pageName;
  public String techStack;
  public long responseTime;
  public boolean isMSC = false;
  public String pageBundle;
  public String pageNickname;
  public String gatherSource;
  public String renderType;
  public int triggerMetrics;
  public long costMs;
  public boolean isWebViewPage;
  public Map<String, Object> jsTags;
  public float sr;
  public long currentTime;

  public ResponseEvent() {
  }

  public ResponseEvent(
      long startTime,
      String pageName,
      String techStack,
      Activity activity,
      Object technologyStack,
      String defaultBundle,
      String gatherSource) {
    this.startTime = startTime;
    // Subtracts the uptime elapsed since startTime from the current wall clock: with wall time
    // 1,000,000, uptime 5,000 and startTime 4,200, currentTime becomes 999,200.
    this.currentTime = convertBootTimeToCurrent(startTime);
    this.pageName = pageName;
    // 配置了远程采样率时，使用配置的值
    MetricsRemoteConfigV2 metricsRemoteConfigV2 = MetricsRemoteConfigManager.getInstance().getRemoteConfigV2();
    // Without a response config, sr keeps its default of 0.
    if (metricsRemoteConfigV2 != null && metricsRemoteConfigV2.responseConfig != null) {
      this.sr = metricsRemoteConfigV2.getResponsePageSR(pageName);
    }

    // With no activity, only startTime, currentTime, pageName and sr are set; gatherSource stays
    // null even though it was passed in.
    if (activity == null) {
      return;
    }
    // A weak reference does not keep the activity reachable after the event is created.
    this.activityWeakRef = new WeakReference<>(activity);
    this.techStack = AppUtils.getTechStack(activity, technologyStack);
    // Bundle and nickname lookups take the techStack computed on the previous line, so that
    // assignment must come first.
    this.pageBundle = AppUtils.getPageBundleFromTechStack(activity, technologyStack, this.techStack, defaultBundle);
    this.pageNickname = AppUtils.getPageNicknameFromTechStack(activity, technologyStack, this.techStack, defaultBundle);
    this.gatherSource = gatherSource;
    this.renderType = AppUtils.getRenderType(activity, technologyStack);
  }

  private long convertBootTimeToCurrent(long bootTime) {
    return System.currentTimeMillis() - (SystemClock.uptimeMillis() - bootTime);
  }

  /**
   * Copies the base-class and page fields; optionTags and jsTags go into new maps so later putAll
   * calls on the copy leave this event's maps unchanged. activityWeakRef, triggerMetrics, costMs
   * and isWebViewPage are not copied and keep their defaults.
   */
  private ResponseEvent createBizPageResponseEvent() {
    ResponseEvent newEvent = new ResponseEvent();
    newEvent.ts = this.ts;
    newEvent.configFrom = this.configFrom;
    newEvent.optionTags = this.optionTags == null ? new HashMap<>() :
            new HashMap<>(this.optionTags);
    newEvent.raw = this.raw;
    newEvent.setSid(this.getSid());
    newEvent.setPid(this.getPid());


    newEvent.startTime = this.startTime;
    newEvent.pageName = this.pageName;
    newEvent.techStack = this.techStack;
    newEvent.responseTime = this.responseTime;
    newEvent.isMSC = this.isMSC;
    newEvent.pageBundle = this.pageBundle;
    newEvent.pageNickname = this.pageNickname;
    newEvent.gatherSource = this.gatherSource;
    newEvent.renderType = this.renderType;
    newEvent.sr = this.sr;
    newEvent.currentTime = this.currentTime;

    if (this.jsTags != null) {
      newEvent.jsTags = new HashMap<>(this.jsTags);
    }

    return newEvent;
  }

  // 如果 activity 实现了 getBizPageTags 返回业务页面信息，则生成一组业务维度的耗时数据
  public ResponseEvent getBizPageResponseEvent(Activity activity) {
    if (!(activity instanceof MetricsBizPageTagsProvider)) {
      return null;
    }
    Map<String, Object> bizPageTags =
            ((MetricsBizPageTagsProvider) activity).getBizPageTags("response");
    if (bizPageTags == null) {
      return null;
    }
    String bizTag = ViewMotionEventModel.getInstance().getResponseBizModuleTag();
    XLog.d("RCF_R", "--getBizPageResponseEvent: bizTag=",bizTag , ", bizPageTags=", bizPageTags.keySet());
    // The module tag from ViewMotionEventModel is resolved to a parent page tag among the
    // activity's keys; only a key present in bizPageTags is used.
    if (!TextUtils.isEmpty(bizTag) && !bizPageTags.isEmpty()) {
      String page_tag = ViewMotionEventModel.getInstance().getParentBizPageTag(bizTag,
              bizPageTags.keySet());
      if (bizPageTags.containsKey(page_tag)) {
        Object bizTagsObj = bizPageTags.get(page_tag);
        Map<String, Object> bizTags;
        if (bizTagsObj != null) {
          // 如果直接包含业务页面 tags 则直接使用；
          bizTags = new HashMap<>((Map<String, Object>) bizTagsObj);
        } else {
          // 否则通过 ViewMotionEventModel 获取业务页面 tags
          bizTags = ViewMotionEventModel.getInstance().getBizPageTagsMap(activity, page_tag
                  , "response");
        }
        XLog.d("RCF_R", "--getBizPageResponseEvent: bizTag=", page_tag, " bizTags=", bizTags);
        if (bizTags != null && !bizTags.isEmpty()) {
          ResponseEvent newEvent = createBizPageResponseEvent();
          // A missing "pageNickname" key yields "biz_page_null" through string concatenation;
          // techStack and renderType become null if absent and must be Strings if present.
          newEvent.pageNickname = "biz_page_" + bizTags.get("pageNickname");
          newEvent.techStack = (String) bizTags.get("techStack");
          newEvent.renderType = (String) bizTags.get("renderType");

          // Every business tag is merged into the copied optionTags, replacing entries with the
          // same key.
          newEvent.optionTags.putAll(bizTags);

          return newEvent;
        }
      }
    }
    // 没有匹配到业务页面 tags
    ResponseEvent newEvent = createBizPageResponseEvent();
    newEvent.pageNickname = "biz_page_" + newEvent.pageNickname;
    return newEvent;
  }

  @Override
  public String getEventType() {
    return "metricx.response.duration";
  }

  @Override
  public String getLocalEventType() {
    return "metricx.response.duration";
  }

  @Override
  public double getMetricValue() {
    return responseTime;
  }

  @Override
  public String getPageName() {
    return this.pageName;
  }

  @Override
  public boolean isValid() {
    // A zero or negative responseTime marks the sample invalid.
    return this.responseTime > 0;
  }

  @Override
  public void convertToJson(JSONObject eventJson) throws JSONException {
    // Only these eight fields are written under "metrics"; sr, currentTime, costMs and jsTags are
    // left out.
    JSONObject metricsJson = new JSONObject();

    metricsJson.put("pageName", pageName);
    metricsJson.put("techStack", techStack);
    metricsJson.put("responseTime", responseTime);
    metricsJson.put("gatherSource", gatherSource);
    metricsJson.put("pageBundle", pageBundle);
    metricsJson.put("pageNickname", pageNickname);
    metricsJson.put("renderType", renderType);
    metricsJson.put("triggerMetrics", triggerMetrics);

    eventJson.put("metrics", metricsJson);
  }
}
