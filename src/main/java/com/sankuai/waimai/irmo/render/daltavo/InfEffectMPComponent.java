/*
 * Exposes an effect-animation view to the script runtime as a component. createView builds an
 * MPInfView bound to a fresh MachAttrs, and updateAttribute feeds each attribute into those attrs,
 * loading the effect when effectUrl or effectJson changes. Loading registers a play-state callback
 * and a layer delegate on the view, then posts an autoplay check to the main thread. Play-state
 * events return through the callback, move to the main thread, and reach script only under names
 * script subscribed to through addEventListener. The play, pause, resume and cancel script methods
 * forward to the view, and onDestroy unbinds it and drops any pending autoplay.
 */
package com.sankuai.waimai.irmo.render.daltavo;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.waimai.irmo.render.EventCallback;
import com.sankuai.waimai.irmo.render.IrmoComposition;
import com.sankuai.waimai.irmo.render.IrmoViewDelegate;
import com.sankuai.waimai.irmo.render.MachAttrs;
import com.sankuai.waimai.irmo.render.RenderCallback;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;
import com.sankuai.waimai.irmo.utils.IrmoLog;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.List;
import java.util.Map;

@SupportJSThread
public class InfEffectMPComponent extends MPViewComponent {
    private static final String ACTION_CANCEL = "cancel";
    private static final String ACTION_PAUSE = "pause";
    private static final String ACTION_PLAY = "play";
    private static final String ACTION_RESUME = "resume";
    private static final String EFFECT_CANCEL = "effectCancel";
    private static final String EFFECT_FAILED = "effectFailed";
    private static final String EFFECT_FINISHED = "effectFinished";
    private static final String EFFECT_START = "effectStart";
    private static final String EFFECT_STOP = "effectStop";
    /**
     * Load-type codes; mLoadType stores the matching literals: 0 means nothing is loaded, 1 means
     * loaded from a web URL, and 2 means loaded from inline JSON.
     */
    private static final int LOAD_TYPE_DSL = 1;
    private static final int LOAD_TYPE_JSON = 2;
    private static final int LOAD_TYPE_NO = 0;
    /**
     * Each field holds the JS event name once script subscribes through addEventListener; while it
     * is null, dispatchEffectEvent drops that event.
     */
    private String mEffectCancel;
    private String mEffectFailed;
    private String mEffectFinished;
    private String mEffectStart;
    private String mEffectStop;
    private MPInfView mInfView;
    private MachAttrs mMachAttr;
    /**
     * Per-instance identity string prefixed to every log line here, so logs from several
     * components can be told apart.
     */
    private final String TAG = toString();
    /**
     * Set by setNeedUpdateEffectView; once it is 1, later effectJson updates are skipped while
     * effectDsl is non-empty.
     */
    private int mLoadType = 0;
    /**
     * Posted to the main handler after each effect load; it does nothing until createView has made
     * mMachAttr, and it plays only when the autoPlay attribute is set.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            if (InfEffectMPComponent.this.mMachAttr == null) {
                return;
            }
            if (InfEffectMPComponent.this.mMachAttr.mAutoPlay) {
                IrmoLog.e(InfEffectMPComponent.this.TAG + " InfEffectComponent()  autoPlay  task run");
                InfEffectMPComponent.this.play();
            }
        }
    };
    /**
     * Play-state listener added to the view on each load; if the view calls it off the main
     * thread, the event is reposted to the main handler before being dispatched to script.
     */
    private final EventCallback mEventCallback = new EventCallback() {
        @Override // com.sankuai.waimai.irmo.render.EventCallback
        public void onEvent(@NonNull EventCallback.EventName eventName, @Nullable Map<String, Object> map) {
            IrmoLog.e(InfEffectMPComponent.this.TAG + " InfEffectComponent()  onEvent, eventName " + eventName);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                InfEffectMPComponent.this.dispatchEffectEvent(eventName, map);
            } else {
                DensityUtils2.getMainHandler().post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        InfEffectMPComponent.this.dispatchEffectEvent(eventName, map);
                    }
                });
            }
        }
    };
    /**
     * Lets the view attach other components' views to layers: each layer with a non-empty
     * bindInfViewTag is looked up by native id in this component's instance, and needRender is
     * called for that layer either way, with null when the component or its view is missing.
     */
    private final IrmoViewDelegate mIrmoViewDelegate = new IrmoViewDelegate() {
        @Override // com.sankuai.waimai.irmo.render.IrmoViewDelegate
        public void irmoViewRenderAdditionalView(InfView infView, IrmoComposition irmoComposition, RenderCallback renderCallback) {
            // A missing context, instance, composition, layer group or callback ends the call with
            // no layer rendered.
            if (InfEffectMPComponent.this.getMachContext() == null || InfEffectMPComponent.this.getMachContext().getInstance() == null || irmoComposition == null || irmoComposition.mLayerGroup == null || renderCallback == null) {
                return;
            }
            IrmoLog.e(InfEffectMPComponent.this.TAG + " IrmoViewDelegate()   ");
            List<IrmoLayerInfo> layers = irmoComposition.mLayerGroup.getLayers();
            if (layers == null) {
                return;
            }
            for (IrmoLayerInfo irmoLayerInfo : layers) {
                if (irmoLayerInfo != null && !TextUtils.isEmpty(irmoLayerInfo.bindInfViewTag)) {
                    String str = irmoLayerInfo.bindInfViewTag;
                    MPComponent component = InfEffectMPComponent.this.getMachContext().getInstance().findComponentByNativeId(str);
                    if (component != null && component.getView() != null) {
                        renderCallback.needRender(irmoLayerInfo, component.getView());
                    } else {
                        renderCallback.needRender(irmoLayerInfo, null);
                    }
                    IrmoLog.e(InfEffectMPComponent.this.TAG + " InfEffectComponent()  getTargetComponent , targetViewId: " + str + " targetComponent: " + component);
                }
            }
        }
    };

    public InfEffectMPComponent(MPContext mPContext) {
        super(mPContext);
    }

    /**
     * Removing before posting keeps at most one autoplay run queued, so a URL update and a JSON
     * update that both arrive before the queued run executes lead to a single play.
     */
    private void checkAutoPlay() {
        DensityUtils2.getMainHandler().removeCallbacks(this.autoPlayTask);
        DensityUtils2.getMainHandler().post(this.autoPlayTask);
    }

    /**
     * Maps the player's event to the subscribed JS name. An unsubscribed event leaves str null and
     * an unknown event gives an empty string; both are logged but not dispatched. The map is
     * converted and wrapped as the single argument of the JS event.
     */
    private void dispatchEffectEvent(@NonNull EventCallback.EventName eventName, @Nullable Map<String, Object> map) {
        String str;
        switch (eventName) {
            case effect_start:
                str = this.mEffectStart;
                break;
            case effect_stop:
                str = this.mEffectStop;
                break;
            case effect_cancel:
                str = this.mEffectCancel;
                break;
            case effect_failed:
                str = this.mEffectFailed;
                break;
            case effect_finished:
                str = this.mEffectFinished;
                break;
            default:
                str = "";
                break;
        }
        MachArray machArray = new MachArray();
        machArray.add(DensityUtils2.toMachMap(map));
        if (!TextUtils.isEmpty(str)) {
            dispatchEvent(str, machArray);
        }
        IrmoLog.e(TAG + " InfEffectComponent()  dispatchEvent, event " + str + " para: " + machArray);
    }

    /**
     * Prefix test only: any string beginning with http, such as an https link, counts, while
     * relative or file paths return false.
     */
    private boolean isWebUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.startsWith("http") || str.startsWith("https");
    }

    /**
     * Needs createView to have run, which provides the view and attrs, plus a Mach context;
     * otherwise it logs and loads nothing. The listener and delegate are set before the effect is
     * handed to the view.
     */
    private void setNeedUpdateEffectView(String str) {
        MPInfView mPInfView = this.mInfView;
        if (mPInfView == null || this.mMachAttr == null || this.mMachContext == null) {
            IrmoLog.e(this.TAG + " InfEffectComponent()  setNeedUpdateEffectView  failed , view: " + this.mInfView + " attr: " + this.mMachAttr);
            return;
        }
        mPInfView.addPlayStateListener(this.mEventCallback);
        this.mInfView.setViewDelegate(this.mIrmoViewDelegate);
        // The template id is the bundle name of the owning Mach context and is written before each
        // load.
        this.mMachAttr.mTemplateId = this.mMachContext.getBundleName();
        // effectUrl loads only when mEffectDsl is a web URL; it is handed to the view with DSL
        // type 0 and marks load type 1.
        if ("effectUrl".equals(str) && !TextUtils.isEmpty(this.mMachAttr.mEffectDsl) && isWebUrl(this.mMachAttr.mEffectDsl)) {
            this.mInfView.effectWithDSLType(0, this.mMachAttr.mEffectDsl);
            this.mLoadType = 1;
            checkAutoPlay();
            IrmoLog.e(this.TAG + " InfEffectComponent()  setNeedUpdateEffectView, DSL方式渲染视图");
        } else if ("effectJson".equals(str) && !TextUtils.isEmpty(this.mMachAttr.mEffectDslJsonString)) {
            // A URL load takes precedence: after one has happened and effectDsl is still set, a
            // JSON update is logged and skipped. For example, effectUrl followed by effectJson
            // leaves the URL effect in place.
            if (!TextUtils.isEmpty(this.mMachAttr.mEffectDsl) && this.mLoadType == 1) {
                IrmoLog.e(this.TAG + " InfEffectComponent()  setNeedUpdateEffectView, URL方式已经渲染 ，JSON方式渲染失败");
                return;
            }
            // Inline JSON goes in with DSL type 1 and sets load type 2; the URL branch does not
            // check mLoadType, so a later valid URL update still loads.
            this.mInfView.effectWithDSLType(1, this.mMachAttr.mEffectDslJsonString);
            this.mLoadType = 2;
            checkAutoPlay();
            IrmoLog.e(this.TAG + " InfEffectComponent()  setNeedUpdateEffectView, JSON方式渲染视图");
        }
    }

    /**
     * Records only the five known effect event names, storing the same string as the name to
     * dispatch; the superclass still receives every name, including empty or unknown ones.
     */
    @Override
    public void addEventListener(String str) {
        super.addEventListener(str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        IrmoLog.e(this.TAG + " InfEffectComponent()  addEventListener, event " + str);
        switch (str) {
            case EFFECT_CANCEL:
                this.mEffectCancel = EFFECT_CANCEL;
                return;
            case EFFECT_FAILED:
                this.mEffectFailed = EFFECT_FAILED;
                return;
            case EFFECT_START:
                this.mEffectStart = EFFECT_START;
                return;
            case EFFECT_STOP:
                this.mEffectStop = EFFECT_STOP;
                return;
            case EFFECT_FINISHED:
                this.mEffectFinished = EFFECT_FINISHED;
                return;
            default:
                return;
        }
    }

    /**
     * Script cancel maps to the view's stopEffect; like pause, play and resume, it does nothing
     * before createView has made the view.
     */
    @JSMethod(methodName = ACTION_CANCEL)
    @Keep
    public void cancel() {
        IrmoLog.e(this.TAG + " InfEffectComponent()  cancel");
        MPInfView mPInfView = this.mInfView;
        if (mPInfView != null) {
            mPInfView.stopEffect();
        }
    }

    /**
     * Unbinds the view and removes a queued autoplay so that task cannot call play after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IrmoLog.e(this.TAG + " onDestroy() ");
        MPInfView mPInfView = this.mInfView;
        if (mPInfView != null) {
            mPInfView.unBind();
        }
        DensityUtils2.getMainHandler().removeCallbacks(this.autoPlayTask);
    }

    @JSMethod(methodName = "pause")
    @Keep
    public void pause() {
        IrmoLog.e(this.TAG + " InfEffectComponent()  pause");
        MPInfView mPInfView = this.mInfView;
        if (mPInfView != null) {
            mPInfView.pauseEffect();
        }
    }

    @JSMethod(methodName = ACTION_PLAY)
    @Keep
    public void play() {
        IrmoLog.e(this.TAG + " InfEffectComponent()  play");
        MPInfView mPInfView = this.mInfView;
        if (mPInfView != null) {
            mPInfView.playEffect();
        }
    }

    @JSMethod(methodName = "resume")
    @Keep
    public void resume() {
        IrmoLog.e(this.TAG + " InfEffectComponent()  resume");
        MPInfView mPInfView = this.mInfView;
        if (mPInfView != null) {
            mPInfView.resumeEffect();
        }
    }

    /**
     * The superclass handles the attribute first; MachAttrs then parses it, and only effectUrl or
     * effectJson trigger a load. Before createView, mMachAttr is null and only the superclass sees
     * the value.
     */
    @Override
    public void updateAttribute(String str, Object obj) {
        super.updateAttribute(str, obj);
        IrmoLog.e(this.TAG + " InfEffectComponent()  updateAttribute , attr: " + str + " value: " + obj);
        MachAttrs machAttrs = this.mMachAttr;
        if (machAttrs != null) {
            machAttrs.updateMPAttribute(str, obj);
            if ("effectUrl".equals(str) || "effectJson".equals(str)) {
                setNeedUpdateEffectView(str);
            }
        }
    }

    /**
     * Prefers the Mach context's Context, else the one from SecurityHelper; bindMach runs only for
     * an Activity context. Must run before attribute updates, since it creates mMachAttr.
     */
    @Override
    public MPInfView createView() {
        Context context;
        IrmoLog.e(this.TAG + " createView()");
        if (this.mMachContext != null && this.mMachContext.getContext() != null) {
            context = this.mMachContext.getContext();
        } else {
            context = SecurityHelper.getContext();
        }
        this.mInfView = new MPInfView(context, this.mYogaNode);
        this.mMachAttr = new MachAttrs();
        this.mInfView.init("mach_pro");
        if (context instanceof Activity) {
            this.mInfView.bindMach((Activity) context, this.mMachAttr);
        }
        return this.mInfView;
    }
}
