/*
 * Hosts an effect view inside a dynamic-layout node for the infinite-effect tag. The constructor
 * wraps a WMIrmoView set up for "flexbox" and hands it a delegate, and the layout then adds at
 * most one child, which is nested inside the effect view. onBind loads the effect from the bound
 * data's URL or JSON and applies its action code; while rendering, the effect view calls the
 * delegate, which passes that child for each layer of type 1007. onUnmount unbinds and detaches
 * the child so a new one can be attached.
 */
package com.sankuai.waimai.irmo.flexbox;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.extend.processor.ProcessorFactory;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.meituan.android.dynamiclayout.widget.ChildViewContainer;
import com.sankuai.waimai.irmo.render.IrmoComposition;
import com.sankuai.waimai.irmo.render.IrmoViewDelegate;
import com.sankuai.waimai.irmo.render.RenderCallback;
import com.sankuai.waimai.irmo.render.WMIrmoView;
import com.sankuai.waimai.irmo.render.bean.layers.IrmoLayerInfo;
import com.sankuai.waimai.irmo.render.daltavo.InfView;
import com.sankuai.waimai.irmo.utils.IrmoLog;

import java.lang.ref.WeakReference;

public class IrmoDynamicView extends FrameLayout implements ProcessorFactory.ProcessorCallbacks<IrmoDynamicData>, ChildViewContainer {
    private static String TAG = "IrmoDynamicView";

    public static String IRMO_TAG = "infinite-effect";

    private WMIrmoView irmoView;

    private IrmoViewDelegate mIrmoViewDelegate;

    public IrmoDynamicView(@NonNull Context context) {
        super(context);

        irmoView = new WMIrmoView(context, true);
        irmoView.init("flexbox");
        mIrmoViewDelegate = new IrmoDelegate(this);
        irmoView.setViewDelegate(mIrmoViewDelegate);

        addView(irmoView);
    }


    /**
     * Null means no child is attached; addChildView and onUnmount are the only writers.
     */
    private volatile View targetAnimView;

    // ChildViewContainer接口实现
    @Override
    public void addChildView(View childView) {
        // Only the first child is attached; later ones are logged and dropped until onUnmount
        // clears the slot.
        if(this.targetAnimView == null) {
            irmoView.addView(childView);
            this.targetAnimView = childView;
        } else {
            Logger2.log(TAG, "infinite-effect只允许有一个子标签");
        }
    }

    @Override
    public void allChildInflated() {

    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams(VirtualNodeBase virtualNodeBase, VirtualNodeBase virtualNodeBase1) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        return new ViewGroup.LayoutParams(-2, -2);
    }

    /**
     * Returns the one child for any index and is null when nothing is attached, while
     * getChildViewCount reports 1 regardless.
     */
    public View getChildViewAt(int i) {
        return this.targetAnimView;
    }

    public int getChildViewCount() {
        return 1;
    }

    public void updateLayoutParams(ViewGroup.LayoutParams layoutParams, VirtualNodeBase virtualNodeBase) {

    }

    // ProcessorCallbacks接口实现
    @Override
    public void onBind(IrmoDynamicData irmoDynamicData) {
        if (irmoDynamicData == null) {
            return;
        }

        try {
            String effectUrl = irmoDynamicData.getEffectUrl();
            // A non-empty URL wins over JSON; with neither, no effect is loaded but the action
            // below still runs.
            if (!TextUtils.isEmpty(effectUrl)) {
                irmoView.effectWithDSLType(0, effectUrl);
            } else if (!TextUtils.isEmpty(irmoDynamicData.getEffectJson())) {
                irmoView.effectWithJSON(irmoDynamicData.getEffectJson());
            }

            runAction(irmoDynamicData.getEffectAction());
        } catch (Throwable throwable) {
            // Errors are logged by message only, and a failure while loading skips runAction.
            IrmoLog.e(TAG + " onBind exception msg=" + throwable.getMessage());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onMount() {
    }

    @Override
    public void onUnmount() {
        // With no attached child nothing is unbound; clearing the field afterwards lets the next
        // addChildView attach again.
        if(this.targetAnimView != null) {
            irmoView.unBind();
            irmoView.removeView(this.targetAnimView);
            targetAnimView = null;
        }
    }

    // IrmoDynamicView工具方法
    public void runAction(int action) {
        // Maps 0 to stop, 1 to play, 2 to pause and 3 to resume; other values do nothing, and an
        // action of 0, which is also the field's value if parsing failed before it was read, stops
        // the effect.
        switch (action) {
            case 3:
                irmoView.resumeEffect();
                break;
            case 0:
                irmoView.stopEffect();
                break;
            case 1:
                irmoView.playEffect();
                break;
            case 2:
                irmoView.pauseEffect();
                break;
        }
    }


    public static class IrmoDelegate implements IrmoViewDelegate {

        /**
         * Weak reference so the delegate does not keep the host view reachable; once the host is
         * collected, render requests are ignored.
         */
        private WeakReference<IrmoDynamicView> hostViewRef;

        public IrmoDelegate(IrmoDynamicView hostView) {
            hostViewRef = new WeakReference<>(hostView);
        }

        @Override
        public void irmoViewRenderAdditionalView(InfView infView, IrmoComposition composition, RenderCallback callback) {
            IrmoDynamicView hostView = hostViewRef.get();
            if (hostView == null) {
                return;
            }

            try {
                // Each matching layer is paired with the same child view; with no child attached,
                // the callback is never called.
                for (IrmoLayerInfo layerInfo : composition.mLayerGroup.getLayers()) {
                    if (layerInfo == null) {
                        continue;
                    }

                    // only layers of type 1007 are rendered with the child view
                    if (layerInfo.type != 1007) {
                        continue;
                    }

                    if(hostView.targetAnimView != null) {
                        callback.needRender(layerInfo, hostView.targetAnimView);
                    }
                }
            } catch (Throwable throwable) {
                IrmoLog.e(TAG + " irmoViewRenderAdditionalView exception msg=" + throwable.getMessage());
            }
        }
    }
}
