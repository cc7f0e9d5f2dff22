/*
 * Reports time-to-interactive once for the enclosing Recce component when this view group is first
 * pre-drawn or drawn. Both onPreDraw and draw look up the component through RecceViewUtils and
 * report only while its TTIData status is NotReady. They then mark the status Reported, so the
 * other path and other views skip it. hasReportedTTI caches that outcome per view; once it is
 * true, draw returns early and the pre-draw listener removes itself.
 */
package com.meituan.android.recce.views.tti;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewTreeObserver;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.logger.RecceLogger;
import com.meituan.android.recce.utils.RecceViewUtils;
import com.meituan.android.recce.views.view.RecceViewGroup;

public class RecceTTIView extends RecceViewGroup implements ViewTreeObserver.OnPreDrawListener {

  private static final String RECCE_PLATFORM_TTI_VIEW_DRAW = "recce_platform_tti_view_draw";
  private static final String RECCE_PLATFORM_TTI_VIEW_REPORT = "recce_platform_tti_view_report";

  private boolean hasReportedTTI = false;
  private String extraTag = null;

  public RecceTTIView(Context context) {
    super(context);
    this.getViewTreeObserver().addOnPreDrawListener(this);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    if (hasReportedTTI) {
      return;
    }

    RecceComponentApi recceComponent = RecceViewUtils.findRecceComponent(this);
    RecceLogger.logEventWithContext(
        recceComponent == null ? null : recceComponent.getRecceContext(),
        RECCE_PLATFORM_TTI_VIEW_DRAW,
        null);

    if (recceComponent != null) {
      TTIData ttiData = recceComponent.getTtiData();

      if (ttiData.getTtiStatus() == TTIData.TTIStatus.NotReady && !hasReportedTTI) {

        recceComponent.getRecceContext().getTtiReporter().reportTti(recceComponent, extraTag);
        ttiData.setTtiStatus(TTIData.TTIStatus.Reported);
      }

      RecceLogger.logEventWithContext(
          recceComponent.getRecceContext(), RECCE_PLATFORM_TTI_VIEW_REPORT, null);

      // This is set only from the shared status. If the status is neither NotReady nor Reported
      // (for example Ready), nothing is reported and both paths keep checking on later frames.
      hasReportedTTI = ttiData.getTtiStatus() == TTIData.TTIStatus.Reported;
    }
  }

  @Override
  public boolean onPreDraw() {
    if (hasReportedTTI) {
      this.getViewTreeObserver().removeOnPreDrawListener(this);
      return true;
    }

    RecceComponentApi recceComponent = RecceViewUtils.findRecceComponent(this);
    if (recceComponent != null) {
      TTIData ttiData = recceComponent.getTtiData();

      if (ttiData.getTtiStatus() == TTIData.TTIStatus.NotReady) {
        recceComponent.getRecceContext().getTtiReporter().reportTti(recceComponent, extraTag);
        ttiData.setTtiStatus(TTIData.TTIStatus.Reported);
      }

      hasReportedTTI = ttiData.getTtiStatus() == TTIData.TTIStatus.Reported;

      if (hasReportedTTI) {
        this.getViewTreeObserver().removeOnPreDrawListener(this);
      }
    }

    // Always returns true so the frame is never cancelled. If no component is found yet, the
    // listener stays registered and tries again on the next frame.
    return true;
  }

  public void setExtraTag(String tag) {
    extraTag = tag;
  }

  @Override
  public void setWillNotDraw(boolean willNotDraw) {
    // The argument is ignored so the view keeps drawing and this draw override stays reachable on
    // later frames.
    super.setWillNotDraw(false);
  }
}
