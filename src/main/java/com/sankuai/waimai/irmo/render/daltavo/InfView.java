/*
 * Works as a small state machine around mLayersReady and mPendingAction. effectWithDSLType
 * releases the engines, resets the composition and starts a parse. The composition's layer-parse
 * callback is moved to the main thread, where renderLayers builds the engines and replays at most
 * one queued action. Only the latest action asked for before readiness is kept, and a stop while
 * not ready just clears it. bindMach ties engine pause and resume to one activity's lifecycle, and
 * that activity's destruction calls unBind.
 */
package com.sankuai.waimai.irmo.render.daltavo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.yoga.YogaNode;
import com.sankuai.sailor.infra.base.feedback.helper.ActivityLifecycleHelper;
import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.IrmoComposition;
import com.sankuai.waimai.irmo.render.IrmoViewDelegate;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderCallback;
import com.sankuai.waimai.irmo.render.RenderReporter;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerGroup;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;
import com.sankuai.waimai.irmo.render.engine.IIrmoRenderEngine;
import com.sankuai.waimai.irmo.render.engine.WMIrmoEffectPlaySuccessBlock;
import com.sankuai.waimai.irmo.render.engine.factory.EngineFactory;
import com.sankuai.waimai.irmo.render.engine.factory.EngineFactoryMap;
import com.sankuai.waimai.irmo.utils.IrmoLog;
import com.sankuai.waimai.machpro.component.view.MPViewHost;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The effect view: it reads an effect DSL (from a URL or inline JSON) through IrmoComposition,
 * builds one render engine per layer by the layer's type, adds the engines' views over itself and
 * passes play, pause, resume and stop to every engine. An action asked for before the layers are
 * ready runs once they are.
 */
public class InfView extends MPViewHost {
    private static final String TAG = "InfView";

    public static final int DSL_TYPE_URL = 0;
    public static final int DSL_TYPE_JSON = 1;

    /**
     * Action codes passed to each engine's action method; ACTION_NONE only marks an empty pending
     * slot and is never sent to an engine.
     */
    private static final int ACTION_STOP = 0;
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_PAUSE = 2;
    private static final int ACTION_RESUME = 3;
    private static final int ACTION_NONE = -1;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IrmoComposition mComposition = new IrmoComposition();
    private final RenderReporter mReporter = new RenderReporter();
    /**
     * Copy-on-write, so a listener added while an event is being dispatched does not disturb the
     * loop in mEventDispatcher.
     */
    private final List<EventCallback> mPlayStateListeners = new CopyOnWriteArrayList<>();
    private final List<IIrmoRenderEngine> mEngines = new ArrayList<>();
    /**
     * Tracks only the views this class added itself, so releaseEngines removes exactly those and
     * no other children.
     */
    private final List<View> mEngineViews = new ArrayList<>();
    private String mBizName;
    private MachAttrs mMachAttrs = new MachAttrs();
    private IrmoViewDelegate mViewDelegate;
    private Activity mActivity;
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;
    /**
     * True only after renderLayers has finished for the current parse; each reload and each
     * release clear it.
     */
    private boolean mLayersReady;
    /**
     * Holds the latest play, pause or resume asked for before the layers were ready; a later call
     * overwrites an earlier one.
     */
    private int mPendingAction = ACTION_NONE;

    /**
     * One callback handed to the composition and to every engine; it fans each event out to all
     * registered listeners.
     */
    private final EventCallback mEventDispatcher = new EventCallback() {
        @Override
        public void onEvent(@NonNull EventName eventName, @Nullable Map<String, Object> params) {
            for (EventCallback listener : mPlayStateListeners) {
                listener.onEvent(eventName, params);
            }
        }
    };

    /**
     * Passed only with ACTION_PLAY; it logs each layer's play outcome with the business name.
     */
    private final WMIrmoEffectPlaySuccessBlock mPlayResultBlock = new WMIrmoEffectPlaySuccessBlock() {
        @Override
        public void onPlayResult(IrmoLayerInfo layer, boolean success) {
            IrmoLog.e(TAG + "(" + mBizName + ") layer " + (layer == null ? "null" : layer.type) + " played: " + success);
        }
    };

    public InfView(Context context) {
        super(context);
        setUpComposition();
    }

    public InfView(Context context, YogaNode yogaNode) {
        super(context, yogaNode);
        setUpComposition();
    }

    private void setUpComposition() {
        // Field initializers have already run at this point, so the dispatcher and reporter passed
        // here are non-null.
        mComposition.bind(mEventDispatcher, mReporter);
        mComposition.setLayerParseListener(new IrmoComposition.ILayerParseListener() {
            @Override
            public void complete(@NonNull final IrmoLayerGroup layers) {
                // A parse may complete on a worker thread, and renderLayers adds views, which must
                // happen on the main thread, so calls from other threads are posted.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    renderLayers(layers);
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            renderLayers(layers);
                        }
                    });
                }
            }
        });
    }

    /**
     * Names the business that shows the effect (e.g. "mach_pro", "flexbox"); it goes into the logs.
     */
    public void init(String bizName) {
        mBizName = bizName;
    }

    /**
     * Takes the template's attributes for the engines, and follows the activity's pauses and
     * resumes until unBind.
     */
    public void bindMach(Activity activity, MachAttrs machAttrs) {
        // A null argument keeps the previous attributes instead of clearing them.
        if (machAttrs != null) {
            mMachAttrs = machAttrs;
        }
        // Drops any earlier registration first, so rebinding does not leave two callbacks on the
        // application.
        unregisterLifecycle();
        if (activity == null) {
            return;
        }
        mActivity = activity;
        mLifecycleCallbacks = new ActivityLifecycleHelper() {
            @Override
            public void onActivityResumed(@NonNull Activity a) {
                // Lifecycle callbacks fire for every activity of the application, so only the
                // bound activity reaches the engines.
                if (a == mActivity) {
                    for (IIrmoRenderEngine engine : mEngines) {
                        engine.onActivityResumed();
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity a) {
                if (a == mActivity) {
                    for (IIrmoRenderEngine engine : mEngines) {
                        engine.onActivityPaused();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity a) {
                if (a == mActivity) {
                    // Destruction of the bound activity releases the engines and unregisters this
                    // same callback.
                    unBind();
                }
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    public void addPlayStateListener(EventCallback listener) {
        // Null and duplicates are ignored, so each listener hears an event once.
        if (listener != null && !mPlayStateListeners.contains(listener)) {
            mPlayStateListeners.add(listener);
        }
    }

    public void setViewDelegate(IrmoViewDelegate delegate) {
        mViewDelegate = delegate;
    }

    public void effectWithURL(String url) {
        effectWithDSLType(DSL_TYPE_URL, url);
    }

    public void effectWithJSON(String json) {
        effectWithDSLType(DSL_TYPE_JSON, json);
    }

    /**
     * Drops the current effect and loads another: type 0 downloads the DSL from the URL, type 1
     * reads it from the JSON given.
     */
    public void effectWithDSLType(int dslType, String dsl) {
        // mPendingAction is not cleared here, so an action queued before the reload still runs
        // once the new layers are ready.
        releaseEngines();
        mComposition.reset();
        mLayersReady = false;
        String templateId = mMachAttrs.mTemplateId;
        // Any type other than DSL_TYPE_URL, not only DSL_TYPE_JSON, is read as inline JSON.
        if (dslType == DSL_TYPE_URL) {
            mComposition.asyncRequireDsl(dsl, templateId);
        } else {
            mComposition.handleDslJsonEvent(dsl, templateId);
        }
    }

    public void playEffect() {
        runAction(ACTION_PLAY);
    }

    public void pauseEffect() {
        runAction(ACTION_PAUSE);
    }

    public void resumeEffect() {
        runAction(ACTION_RESUME);
    }

    public void stopEffect() {
        runAction(ACTION_STOP);
    }

    /**
     * Releases the engines and their views and stops following the activity; the listeners and
     * attributes stay, so a later effect can be loaded and played.
     */
    public void unBind() {
        // Clears the queued action first, so a parse that completes after unBind builds engines
        // without replaying the old action.
        mPendingAction = ACTION_NONE;
        releaseEngines();
        unregisterLifecycle();
    }

    private void runAction(int action) {
        if (!mLayersReady) {
            // A stop before readiness cancels the queue instead of queuing itself; for example,
            // play then stop while loading leaves nothing to run.
            mPendingAction = action == ACTION_STOP ? ACTION_NONE : action;
            return;
        }
        for (IIrmoRenderEngine engine : mEngines) {
            // Only play carries the result block; pause, resume and stop pass null.
            engine.action(action, action == ACTION_PLAY ? mPlayResultBlock : null);
        }
    }

    private void renderLayers(@NonNull IrmoLayerGroup layers) {
        // A DSL replaced before its parse completed is dropped.
        if (layers != mComposition.getLayerGroup()) {
            return;
        }
        // Identity keys keep each layer object separate; a delegate may map a layer to null,
        // meaning its target view was not found.
        final Map<IrmoLayerInfo, View> targets = new IdentityHashMap<>();
        if (mViewDelegate != null) {
            mViewDelegate.irmoViewRenderAdditionalView(this, mComposition, new RenderCallback() {
                @Override
                public void needRender(@NonNull IrmoLayerInfo layer, @Nullable View view) {
                    targets.put(layer, view);
                }
            });
        }
        for (IrmoLayerInfo layer : layers.getLayers()) {
            if (layer == null) {
                continue;
            }
            EngineFactory factory = EngineFactoryMap.ins().getFactory(layer.type);
            if (factory == null) {
                // An unknown layer type is logged and skipped; the remaining layers still get
                // engines.
                IrmoLog.e(TAG + "(" + mBizName + ") no engine for layer type " + layer.type);
                continue;
            }
            IIrmoRenderEngine engine = factory.create(mEventDispatcher, mReporter, mMachAttrs);
            // containsKey keeps a null mapping apart from an absent one: a layer the delegate
            // named gets that view even when it is null, and any other layer is drawn over this
            // view.
            engine.attachLayer(layer, targets.containsKey(layer) ? targets.get(layer) : this);
            for (View view : engine.getAttachedViews()) {
                // Views that already have a parent stay where they are and are not tracked, so
                // releaseEngines never removes them from their host.
                if (view != null && view.getParent() == null) {
                    addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mEngineViews.add(view);
                }
            }
            engine.renderLayer();
            // The engine is recorded only after attaching and rendering, so lifecycle forwarding
            // and actions reach it from then on.
            mEngines.add(engine);
        }
        // Set even when every layer was skipped, so a queued action runs against whatever engines
        // exist, possibly none.
        mLayersReady = true;
        int pending = mPendingAction;
        // The slot is cleared before the replay so runAction cannot queue the action again; for
        // example, a pause asked for while loading runs once here.
        mPendingAction = ACTION_NONE;
        if (pending != ACTION_NONE) {
            runAction(pending);
        }
    }

    private void releaseEngines() {
        for (IIrmoRenderEngine engine : mEngines) {
            engine.release();
        }
        mEngines.clear();
        for (View view : mEngineViews) {
            removeView(view);
        }
        mEngineViews.clear();
        // Resets readiness, so actions queue until the next parse completes.
        mLayersReady = false;
    }

    private void unregisterLifecycle() {
        if (mActivity != null && mLifecycleCallbacks != null) {
            mActivity.getApplication().unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
        // Both fields are nulled whether or not anything was registered, so repeated calls do
        // nothing further.
        mActivity = null;
        mLifecycleCallbacks = null;
    }
}
