/*
 * Immutable record of one page's FFP start: which activity or page began, when, and with which
 * tech stack, root view, render type and trace ID. Four constructors cover callers that know more
 * or less; each one sets every final field and leaves unknown fields null. IExtension's ffpStart
 * and getRenderRate both take this type.
 */
package com.meituan.android.common.weaver.interfaces.ffp;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FFPStartEvent {
  public final Activity activity;
  public final String techStack;
  public final String pageName;
  /**
   * The code applies no unit or range check to startTime, so callers must agree on its time base.
   */
  public final long startTime;
  public final View rootView;
  public final String renderType;
  /**
   * Trace链路ID
   */
  @Nullable
  public final String traceId;

  @Override
  @NonNull
  public String toString() {
    // The activity is shown through FFPUtil.idOfObj rather than its own toString, and null fields
    // print as the text null.
    return "FFPStartEvent{" +
            "activity=" + FFPUtil.idOfObj(activity) +
            ", techStack=" + techStack +
            ", pageName=" + pageName +
            ", startTime=" + startTime +
            ", rootView=" + rootView +
            ", renderType=" + renderType +
            ", traceId=" + traceId;
  }

  /**
   * Activity-only form: tech stack, root view, render type and trace ID all stay null.
   */
  public FFPStartEvent(Activity activity, String pageName, long startTime) {
    this.activity = activity;
    this.techStack = null;
    this.pageName = pageName;
    this.startTime = startTime;
    this.rootView = null;
    this.renderType = null;
    this.traceId = null;
  }

  public FFPStartEvent(Activity activity, String techStack, String pageName, long startTime, View rootView, String renderType) {
    this.activity = activity;
    this.techStack = techStack;
    this.pageName = pageName;
    this.startTime = startTime;
    this.rootView = rootView;
    this.renderType = renderType;
    this.traceId = null;
  }

  public FFPStartEvent(Activity activity, String techStack, String pageName,
                       long startTime, View rootView, String renderType, String traceId) {
    this.activity = activity;
    this.techStack = techStack;
    this.pageName = pageName;
    this.startTime = startTime;
    this.rootView = rootView;
    this.renderType = renderType;
    this.traceId = traceId;
  }

  /**
   * Page-name-only form for a start with no activity, so activity is null as well as the other
   * optional fields.
   */
  public FFPStartEvent(String pageName, long startTime) {
    this.activity = null;
    this.techStack = null;
    this.pageName = pageName;
    this.startTime = startTime;
    this.rootView = null;
    this.renderType = null;
    this.traceId = null;
  }
}
