package com.sankuai.waimai.irmo.render.engine;

import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderReporter;

import java.util.Collections;
import java.util.List;

/**
 * Stands in for the renderers the tree does not hold (video, ray and keyframe animation engines):
 * it attaches no view and reports every start as a failed play, so the effect falls back as it
 * does when a layer cannot be played.
 */
public abstract class IrmoUnavailableEngine extends IrmoBaseRenderEngine {

    public IrmoUnavailableEngine(EventCallback callback, RenderReporter reporter, MachAttrs machAttrs) {
        super(callback, reporter, machAttrs);
    }

    @Override
    public void renderLayer() {
    }

    @Override
    public void start(WMIrmoEffectPlaySuccessBlock effectPlaySuccessBlock) {
        if (mReporter != null) {
            mReporter.reportRenderState("engine unavailable", mEffectType);
        }
        if (mEventCallback != null) {
            mEventCallback.onEvent(EventCallback.EventName.effect_failed, null);
        }
        if (effectPlaySuccessBlock != null) {
            effectPlaySuccessBlock.onPlayResult(mLayerInfo, false);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onActivityPaused() {
    }

    @Override
    public void onActivityResumed() {
    }

    @NonNull
    @Override
    public List<? extends View> getAttachedViews() {
        return Collections.emptyList();
    }
}
