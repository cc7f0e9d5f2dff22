/*
 * Draws a snapshot of a ContentComponent's recorded view into this component's FrameLayout
 * overlay, pinned to the corner named by contentMode. Appending under a ContentComponent stores
 * it, installs an OverlayTask on it, redraws the overlay and rebuilds the constraint listeners.
 * Changing contentMode redraws the overlay. When a_2.n() returns true, left and right are mirrored
 * for the default and for every contentMode update. Destroying the component clears the listeners
 * and detaches the OverlayTask.
 */
package com.sankuai.waimai.machpro.component.composite;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaUnit;
import com.alvotia.internal.OverlayTask;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.model.data.MachErrorInfo;
import com.sankuai.waimai.mach.utils.DeviceUtil2;
import com.sankuai.waimai.machpro.base.SupportJSThread;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.util.ArrayList;

@SupportJSThread
public class OverlayComponent extends MPComponent {
    /**
     * Matched against four corner strings in updateOverlay; any other value leaves all bounds at
     * zero.
     */
    public String contentMode = "top left";
    public ContentComponent contentComponent;
    public ArrayList<ConstraintStateListener> constraintListeners = new ArrayList<>();

    public OverlayComponent(MPContext MPContext) {
        super(MPContext);
        // Mirror the default corner under the same flag that updateAttribute uses to swap left and
        // right.
        if (com.facebook.react.common.network.a_2.n()) {
            contentMode = "top right";
        }
    }

    @Override
    public final View createView() {
        return new FrameLayout(mMachContext.getContext());
    }

    /**
     * Does nothing without a content component. Existing listeners first receive null and are
     * dropped; the list is then passed with contentComponent to com.facebook.yoga.b.g, and every
     * entry then in the list gets a new parser built on this component.
     */
    public final void applyConstraints() {
        if (contentComponent != null) {
            // The list is public and non-final and may be null here, so it is recreated rather
            // than cleared.
            if (constraintListeners == null) {
                constraintListeners = new ArrayList<>();
            } else {
                clearConstraintListeners();
            }
            com.facebook.yoga.b.g(contentComponent, constraintListeners);
            for (ConstraintStateListener listener : constraintListeners) {
                listener.applyState(new androidx.constraintlayout.core.state.a_2(this));
            }
        }
    }

    public final void updateOverlay() {
        if (contentComponent != null) {
            View contentView = contentComponent.contentView;
            // The content view is known only after the ContentComponent was appended under a
            // parent; until then there is nothing to draw.
            if (contentView == null) {
                return;
            }
            // Draw only when the value from A() has unit POINT, since its number becomes
            // finalWidth below.
            if (getView() != null && getYogaNode().A().b == YogaUnit.POINT) {
                try {
                    ((FrameLayout) getView()).getOverlay().clear();
                    Drawable drawable = ViewDrawableUtil.toDrawable(contentView);
                    if (drawable != null) {
                        // Sizes are rounded up, e.g. 100.2 gives 101.
                        int finalWidth = (int) Math.ceil(getYogaNode().A().a), finalHeight = (int) Math.ceil(getYogaNode().l().a);
                        int left = 0, top = 0, right = 0, bottom = 0;
                        switch (contentMode) {
                            case "top left":
                                right = drawable.getIntrinsicWidth();
                                bottom = drawable.getIntrinsicHeight();
                                break;
                            case "top right":
                                // With finalWidth 300 and a drawable 120 wide, the bounds run from
                                // x 180 to 300, so the drawable keeps its intrinsic width against
                                // the right edge.
                                left = finalWidth - drawable.getIntrinsicWidth();
                                right = finalWidth;
                                bottom = drawable.getIntrinsicHeight();
                                break;
                            case "bottom left":
                                // With finalHeight 200 and a drawable 80 high, top is 120 and
                                // bottom is 200.
                                top = finalHeight - drawable.getIntrinsicHeight();
                                right = drawable.getIntrinsicWidth();
                                bottom = finalHeight;
                                break;
                            case "bottom right":
                                top = finalHeight - drawable.getIntrinsicHeight();
                                left = finalWidth - drawable.getIntrinsicWidth();
                                right = finalWidth;
                                bottom = finalHeight;
                                break;
                        }
                        drawable.setBounds(left, top, right, bottom);
                        ((FrameLayout) getView()).getOverlay().add(drawable);
                    }
                } catch (Throwable throwable) {
                    // Any failure is logged, then reported as a non-fatal, reportable error when a
                    // bundle exists; without a bundle only the log remains.
                    com.dianping.nvnetwork.cache.CommonUtils.logSdk("MPCompositeComponent addOverlay error" + throwable.getMessage());
                    MPBundle bundle = mMachContext.getBundle();
                    if (bundle == null) {
                        return;
                    }
                    MachErrorInfo exception = new MachErrorInfo();
                    exception.instanceId = mMachContext.getInstance().getInstanceId();
                    exception.bundleName = bundle.getBundleName();
                    exception.bundleVersion = bundle.getBundleVersion();
                    exception.message = throwable.getMessage();
                    exception.extra = null;
                    exception.reportable = true;
                    exception.fatal = false;
                    if (bundle.getMetaInfo() != null) {
                        exception.raptorProject = bundle.getMetaInfo().raptorProject;
                    }
                    DeviceUtil2.logSdkInfo(exception);
                }
            }
        }
    }

    /**
     * Each non-null listener receives null before the list is emptied.
     */
    public final void clearConstraintListeners() {
        if (constraintListeners != null) {
            for (ConstraintStateListener listener : constraintListeners) {
                if (listener != null) {
                    listener.applyState(null);
                }
            }
            constraintListeners.clear();
        }
    }

    @Override
    public final void onAppendChild(MPComponent parent, MPComponent child) {
        super.onAppendChild(parent, child);
        // Only a ContentComponent parent links this overlay. The task is installed first, so later
        // appends and removals on the content call setOverlayVisible on it.
        if (parent instanceof ContentComponent) {
            contentComponent = (ContentComponent) parent;
            contentComponent.setChildListener(new OverlayTask(this));
            updateOverlay();
            applyConstraints();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        clearConstraintListeners();
        if (contentComponent != null) {
            // Detach the task so events on the content no longer reach this destroyed overlay.
            contentComponent.setChildListener(null);
        }
    }

    @Override
    public final void updateAttribute(String key, Object value) {
        if ("contentMode".equals(key)) {
            contentMode = String.valueOf(value);
            // Under the constructor's flag, the requested corner is mirrored, e.g. bottom left
            // becomes bottom right; unknown values pass through unchanged.
            if (com.facebook.react.common.network.a_2.n()) {
                // Swap the left and right alignments
                switch (contentMode) {
                    case "top left":
                        contentMode = "top right";
                        break;
                    case "top right":
                        contentMode = "top left";
                        break;
                    case "bottom left":
                        contentMode = "bottom right";
                        break;
                    case "bottom right":
                        contentMode = "bottom left";
                        break;
                }
            }
            // Redraw at once so the new corner applies; constraints are not rebuilt here.
            updateOverlay();
        } else {
            // Keys other than contentMode are handled by the base class.
            super.updateAttribute(key, value);
        }
    }
}
