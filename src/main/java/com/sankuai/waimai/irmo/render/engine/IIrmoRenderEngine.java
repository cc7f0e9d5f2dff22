/*
 * Contract for an effect render engine: a layer is attached to a view, rendered, then driven by
 * numeric action codes. release frees the engine, and the two lifecycle hooks follow the host page
 * going to the background and foreground.
 */
package com.sankuai.waimai.irmo.render.engine;

import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;

import java.util.List;

public interface IIrmoRenderEngine {

  void renderLayer();

  void action(int actionType, WMIrmoEffectPlaySuccessBlock effectPlaySuccessBlock);

  boolean reusable();

  void release();

  /**
   * 监听宿主页面的生命周期，当宿主后台时，触发该回调
   */
  void onActivityPaused();

  /**
   * 监听宿主页面的生命周期，当宿主前台时，触发该回调
   */
  void onActivityResumed();

  @NonNull
  List<? extends View> getAttachedViews();

  void attachLayer(@NonNull IrmoLayerInfo info, View attachedView);
}
