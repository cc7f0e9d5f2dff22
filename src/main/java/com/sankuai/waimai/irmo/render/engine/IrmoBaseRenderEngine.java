/*
 * Base engine that turns numeric action codes into start, stop, pause and resume calls. It also
 * tags each event it forwards with the attached layer's effect type. The constructor wraps the
 * callback, and attachLayer later sets mEffectType. The wrapper reads that field at the moment
 * each event fires, so events sent before attachLayer carry 0.
 */
package com.sankuai.waimai.irmo.render.engine;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderReporter;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class IrmoBaseRenderEngine implements IIrmoRenderEngine {
  protected IrmoLayerInfo mLayerInfo;
  protected MachAttrs mMachAttrs;
  protected EventCallback mEventCallback;
  protected RenderReporter mReporter;
  protected int mEffectType;

  public IrmoBaseRenderEngine(EventCallback callback, RenderReporter reporter, MachAttrs machAttrs) {
    if (callback != null) {
      // When callback is null, mEventCallback stays null, so subclasses must check it before
      // firing. The wrapper adds effect_type to a caller's params map in place, or to a new map
      // when params is null.
      mEventCallback = new EventCallback() {
        @Override
        public void onEvent(@NonNull EventName eventName, @Nullable Map<String, Object> params) {
          if (params == null) {
            params = new HashMap<>();
          }
          params.put("effect_type", mEffectType);
          callback.onEvent(eventName, params);
        }
      };
    }
    this.mReporter = reporter;
    this.mMachAttrs = machAttrs;
  }

  @Override
  public void action(int actionType, WMIrmoEffectPlaySuccessBlock effectPlaySuccessBlock) {
    // Code 1 starts and is the only action given the success block. Code 0 stops, 2 pauses and 3
    // resumes; any other code does nothing.
    switch (actionType) {
      case 1:
        start(effectPlaySuccessBlock);
        break;
      case 0:
        stop();
        break;
      case 2:
        pause();
        break;
      case 3:
        resume();
        break;
      default:
        break;
    }
  }

  public abstract void start(WMIrmoEffectPlaySuccessBlock effectPlaySuccessBlock);

  public abstract void stop();

  public abstract void pause();

  public abstract void resume();

  @Override
  public boolean reusable() {
    // Subclasses override this to allow reuse.
    return false;
  }

  @Override
  public void attachLayer(@NonNull IrmoLayerInfo info, View attachedView) {
    mLayerInfo = info;
    // A null info leaves mEffectType at its previous value.
    if (mLayerInfo != null) {
      mEffectType = mLayerInfo.type;
    }
  }
}
