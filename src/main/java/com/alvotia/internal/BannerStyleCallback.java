/*
 * Adapter whose two untyped fields change meaning with the interface being invoked. As a resource
 * event callback it reads target as a TaskBannerController and payload as a Component, and
 * publishes a banner. As a deferred task it reads them as a LocationUpdater and a LocationRequest.
 * The constructor arguments must match the role the instance is used in, or the casts throw
 * ClassCastException.
 */
package com.alvotia.internal;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.gson.JsonSyntaxException;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.homepage.k3.bottomorder.TaskBannerController;
import com.sankuai.sailor.market.marketing.resourcePosition.sdk.inteface.ResourceEventCallback;

import java.util.Map;

import org.json.JSONObject;

public final class BannerStyleCallback implements DeferredTask, ResourceEventCallback {
  public final Object target;
  public final Object payload;

  public BannerStyleCallback(Object target, Object payload) {
    this.target = target;
    this.payload = payload;
  }

  @Override
  public void onEvent(String posId, Map map, JSONObject internalJsonData){
    Component component = (Component) payload;
    TaskBannerController taskBannerControllerManager = (TaskBannerController) target;

    try {
      if (map.containsKey("floatStyle")) {
        // The cast unboxes through Integer, so the value must be an Integer; a null value throws
        // NullPointerException, which is not caught here.
        int floatStyle = (int)map.get("floatStyle");
        taskBannerControllerManager.taskViewModel.publishBanner(floatStyle, internalJsonData, component.layoutInfo);
      }
    } catch (JsonSyntaxException jse) {
        TunnelLogger.logFormattedThrowable("HomeBottomRightBannerManager", " fail to parse TaskBannerComponentInnerData", jse);
    }
  }

  @Override
  public void run() {
    LocationUpdater.apply((LocationUpdater) target, (LocationRequest) payload);
  }
}
