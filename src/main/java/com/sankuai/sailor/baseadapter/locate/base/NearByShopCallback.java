/*
 * Passes the nearby-shop API result to a NearByShopListener and reports each outcome with its
 * scene. A failed request reports 1 after onError, a response with data reports 0 after onSuccess,
 * and a null response or null data calls onEmpty and reports 2.
 */
package com.sankuai.sailor.baseadapter.locate.base;

import com.sankuai.sailor.baseadapter.locate.bean.NearByShop;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.base.network.retrofit.ApiCallback;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

public final class NearByShopCallback extends ApiCallback<BaseResponse<NearByShop>> {
  public final NearByShopListener listener;
  public final int scene;

  public NearByShopCallback(NearByShopListener listener, int scene) {
    super();
    this.listener = listener;
    this.scene = scene;
  }

  @Override
  public final void onFailure(ApiException e) {
    listener.onError(e);
    // The failure report passes true as its last argument, the same as the success case; only the
    // empty case passes false.
    MonitorReporter.getInstance().reportNearBySuccess(1, scene, true);
  }

  @Override
  public final void onSuccess(BaseResponse<NearByShop> response) {
    NearByShopListener listenerFixed = listener;
    int sceneFixed = scene;
    if (response != null && response.data != null) {
      NearByShop nearByShop = response.data;
      listenerFixed.onSuccess(nearByShop);
      MonitorReporter.getInstance().reportNearBySuccess(0, sceneFixed, true);
    } else {
      listenerFixed.onEmpty();
      MonitorReporter.getInstance().reportNearBySuccess(2, sceneFixed, false);
    }
  }
}
