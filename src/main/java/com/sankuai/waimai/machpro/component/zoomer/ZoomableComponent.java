/*
 * Lets a single image child be zoomed by attaching a uk.co.senab.photoview.e to its MPImageView
 * when the child is appended, and detaching it when the child is removed. The zoomEnabled and
 * maximumZoomScale values are stored on the component whether or not an attacher exists. They are
 * pushed to the attacher when it is created, and again on each attribute update while one is
 * attached. Children other than a lone ImageComponent are reported to the instance as errors and
 * get no attacher.
 */
package com.sankuai.waimai.machpro.component.zoomer;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.image.ImageComponent;
import com.sankuai.waimai.daltavo.component.image.MPImageView;
import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.component.view.MPViewHost;
import com.sankuai.waimai.machpro.instance.MPInstance;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

import java.util.List;

public class ZoomableComponent extends MPViewComponent {
    /**
     * Defaults to true; it reaches the attacher through setZoomEnabled once an image child is
     * attached.
     */
    public boolean zoomEnabled = true;
    /**
     * With the default of 3.0, attaching passes 1.5 to t and 3.0 to s.
     */
    public float maximumZoomScale = 3.0f;
    /**
     * Null until an image child is attached and reset to null when an image-view child is removed;
     * every use checks for null first.
     */
    public uk.co.senab.photoview.e photoAttacher;

    public ZoomableComponent(@NonNull MPContext machContext) {
        super(machContext);
    }

    /**
     * The flag is always stored, but it reaches the attacher and the first child only while an
     * attacher exists; otherwise onAppendChild applies it later. The first child is updated only
     * when it is an ImageComponent.
     */
    public final void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
        if (this.photoAttacher != null) {
            this.photoAttacher.x(zoomEnabled);
            List<MPComponent> subComponents = getChildComponent();
            if (!CollectionUtils.isEmpty(subComponents) && subComponents.get(0) instanceof ImageComponent) {
                ((ImageComponent) subComponents.get(0)).setZoomEnabled(zoomEnabled);
            }
        }
    }

    /**
     * Attaches only when the view is an MPImageView and the component is an ImageComponent. Any
     * other child is reported as an error, and no report is made when the context has no instance.
     */
    @Override
    public final void onAppendChild(MPComponent component, MPComponent atIndex) {
        super.onAppendChild(component, atIndex);

        View subView = component.getView();
        MPInstance instance = mMachContext.getInstance();
        if (subView instanceof MPImageView && component instanceof ImageComponent) {
            // When the host view holds more than one child, the error is reported and the method
            // returns, so any existing attacher is kept unchanged.
            if (this.mView.getChildCount() > 1) {
                if (instance != null) {
                    instance.reportError(
                            new Exception("MPZoomableComponent:" +
                                    "The zoomable component only support one image component child"));
                }
                return;
            }
            MPImageView imageView = (MPImageView) subView;
            this.photoAttacher = new uk.co.senab.photoview.e(imageView);
            imageView.attachPhotoView(this.photoAttacher);
            // Replays the stored flag now that an attacher exists, which also forwards it to the
            // first child if that child is an ImageComponent.
            setZoomEnabled(this.zoomEnabled);
            if (this.photoAttacher != null) {
                // Half of the maximum goes to t and the full maximum to s, as in updateAttribute.
                this.photoAttacher.t(this.maximumZoomScale / 2);
                this.photoAttacher.s(this.maximumZoomScale);
            }
        } else {
            if (instance != null) {
                instance.reportError(new Exception("MPZoomableComponent:" +
                        "The zoomer component only supports image component child"));
            }
        }
    }

    /**
     * Detaches and drops the attacher for any child whose view is an MPImageView, so later setters
     * only store their values until a new image child is attached.
     */
    @Override
    public final void onRemoveChild(@NonNull MPComponent component) {
        super.onRemoveChild(component);

        View subView = component.getView();
        if (subView instanceof MPImageView) {
            MPImageView imageView = (MPImageView) subView;
            imageView.detachPhotoView();
            this.photoAttacher = null;
        }
    }

    /**
     * An empty or null name is ignored; names other than the two zoom attributes fall through to
     * the base class.
     */
    @Override
    public final void updateAttribute(String name, Object value) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        switch (name) {
            case "zoomEnabled":
                this.setZoomEnabled(DensityUtils2.toBoolean(value));
                break;
            case "maximumZoomScale":
                // The value is stored even with no attacher, so the next attach uses it. For
                // example, 4.0 is stored as 4.0 and, when an attacher exists, passes 2.0 to t and
                // 4.0 to s.
                float maximumZoomScale = DensityUtils2.toFloat(value);
                this.maximumZoomScale = maximumZoomScale;
                if (this.photoAttacher != null) {
                    this.photoAttacher.t(maximumZoomScale / 2);
                    this.photoAttacher.s(maximumZoomScale);
                }
                break;
            default:
                super.updateAttribute(name, value);
        }
    }

    /**
     * The host view is built from the context's Android context and this component's Yoga node.
     */
    @NonNull
    @Override
    public final MPViewHost createView() {
        return new MPViewHost(mMachContext.getContext(), mYogaNode);
    }
}
