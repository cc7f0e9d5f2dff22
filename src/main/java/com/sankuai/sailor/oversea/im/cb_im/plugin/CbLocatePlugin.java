/*
 * A chat panel plugin that shows a locate label and icon, reports button code 2 on click, and on
 * open routes to a page whose path ends in mach_pro_sailor_c_address_select_page. onClicked only
 * reports and logs. onOpen stops when offline; otherwise it builds a bundle of routing extras,
 * finds the hosting activity from the view's context, and opens the page URL with request code 10.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

public class CbLocatePlugin extends Plugin {

  public CbLocatePlugin(Context context) {
    this(context, null);
  }

  public CbLocatePlugin(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CbLocatePlugin(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public String getPluginName() {
    return getResources().getString(ImStringResources.im_ic_plugin_locate_txt);
  }

  @Override
  public int getPluginIcon() {
    return DrawableRes2.im_pop_plugin_locate;
  }

  @Override
  public final void onClicked() {
    super.onClicked();
    ImReportHolder.reporter.reportButtonClick(2, getActivity());
    TunnelLogger.logTagged("SailorImSdk", "LocatePlugin onClicked");
  }

  @Override
  public final void onOpen() {
    TunnelLogger.logTagged("SailorImSdk", "LocatePlugin onOpen");
    // Without a network connection the method returns silently, so no page opens and no message is
    // shown.
    if (!NetWorkUtils.isNetworkConnected(getContext())) {
      return;
    }
    RouterHelper.RouterBuilder builder = RouterHelper.newBuilder();
    Bundle bundle = new Bundle();
    bundle.putInt("businessType", ImConstant.channelId);
    bundle.putInt("routerSource", 1);
    bundle.putString("type", "map");
    bundle.putString("source", "im");
    builder.setExtras(bundle);
    // The fixed request code 10 travels with the route, so any result handling keyed on request
    // codes must use the same value.
    builder.setRequestCode(10);
    Activity top = ActivityUtils.findActivity(getContext());
    // The URL is the baseline Mach path prefix followed by the page name. The cast assumes the
    // props are a SailorInit.SailorProps; any other type throws ClassCastException here.
    String url =
        ((SailorInit.SailorProps) BaselineState.getProps()).uriProps().buildMachPathWithPrefix()
            + "mach_pro_sailor_c_address_select_page";
    builder.open(top, url);
  }
}
