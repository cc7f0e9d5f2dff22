/*
 * Registers the TTI view under the name RECTTIView and builds it with the component's own context.
 * Creating an instance moves the context's TTI status from NotReady to Ready. The self value is
 * passed to both the view and the context's TTIData as the extra tag.
 */
package com.meituan.android.recce.views.tti;

import android.content.Context;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.views.annotation.BaseView;
import com.meituan.android.recce.views.view.RecceViewGroup;
import com.meituan.android.recce.views.view.RecceViewGroupManager;

@BaseView
public class RecceTTIViewManager extends RecceViewGroupManager {

  public static final String RECCE_CLASS = "RECTTIView";

  @Override
  public String getName() {
    return RECCE_CLASS;
  }

  @Override
  public RecceViewGroup createViewInstance(RecceComponentApi component) {

    RecceContextHost recceContext = component.getRecceContext();
    if (recceContext != null) {
      TTIData ttiData = recceContext.getTtiData();
      // Only NotReady is advanced; a status that is already Ready or Reported stays as it is.
      if (ttiData.getTtiStatus() == TTIData.TTIStatus.NotReady) {
        ttiData.setTtiStatus(TTIData.TTIStatus.Ready);
      }
    }

    return new RecceTTIView(component.getSelf());
  }

  @Override
  public void visitSelfValue(RecceViewGroup view, String selfValue) {
    ((RecceTTIView) view).setExtraTag(selfValue);

    Context context = view.getContext();
    if (context instanceof RecceComponentApi) {
      RecceContextHost recceContext = ((RecceComponentApi) context).getRecceContext();
      if (recceContext != null) {
        recceContext.getTtiData().setExtraTag(selfValue);
      }
    }
  }
}
