/*
 * Turns the user-address-in-distance response into a matched SimpleAddressInfo or a failure
 * message on AddressMatchCallback, and reports each outcome for the scene. A failed request and a
 * null response report 1; missing or empty address data and an address that fails validation
 * report 2; a valid address reports 0 with true.
 */
package com.sankuai.sailor.baseadapter.locate.base;

import com.sankuai.sailor.baseadapter.locate.AddressMatchCallback;
import com.sankuai.sailor.baseadapter.locate.bean.UserAddressInfo;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.infra.base.network.retrofit.ApiCallback;
import com.sankuai.sailor.infra.base.network.retrofit.ApiException;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

public final class UserAddressCallback extends ApiCallback<BaseResponse<UserAddressInfo>> {
  public final AddressMatchCallback callback;
  public final int scene;

  public UserAddressCallback(AddressMatchCallback callback, int scene) {
    super();
    this.callback = callback;
    this.scene = scene;
  }

  @Override
  public final void onFailure(ApiException e) {
    // The ApiException is not passed on; the callback gets only a fixed message.
    callback.onAddressMatchFailed("匹配 300m 内用户地址请求失败");
    MonitorReporter.getInstance().reportUserAddress(1, scene, false);
  }

  @Override
  public final void onSuccess(BaseResponse<UserAddressInfo> response) {
    AddressMatchCallback callbackFixed = callback;
    int sceneFixed = scene;
    if (response == null) {
      callbackFixed.onAddressMatchFailed("匹配 300m 内用户地址完成，response 为空");
      MonitorReporter.getInstance().reportUserAddress(1, sceneFixed, false);
    } else {
      UserAddressInfo data = response.data;
      // An empty map is treated like missing data, so conversion is only attempted with at least
      // one entry.
      if (data == null || data.userAddressMap == null || data.userAddressMap.isEmpty()) {
        callbackFixed.onAddressMatchFailed("匹配 300m 内用户地址完成，response.data 数据为空");
        MonitorReporter.getInstance().reportUserAddress(2, sceneFixed, false);
      } else {
        SimpleAddressInfo simpleAddressInfo = SimpleAddressInfo.toSimpleAddressInfo(3, data.userAddressMap);
        // Conversion alone does not make the address usable; this check decides between the
        // matched and failed callbacks.
        boolean addressValid = simpleAddressInfo.isValidAddress();
        if (!addressValid) {
          callbackFixed.onAddressMatchFailed("匹配 300m 内用户地址完成，用户地址非法");
          MonitorReporter.getInstance().reportUserAddress(2, sceneFixed, false);
        } else {
          callbackFixed.onAddressMatched(simpleAddressInfo);
          MonitorReporter.getInstance().reportUserAddress(0, sceneFixed, true);
        }
      }
    }
  }
}
