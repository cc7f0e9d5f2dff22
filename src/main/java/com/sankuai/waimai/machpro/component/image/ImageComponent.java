package com.sankuai.waimai.machpro.component.image;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.daltavo.map.util.MPMapUtil;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.view.decoration.BorderDrawable;

/**
 * The page's image element: its "src" is loaded through the host's image loader into the view,
 * and a listener hears when the image has loaded. The image covers the view's background, so the
 * view draws the component's border over it.
 */
public class ImageComponent extends MPComponent<ImageView> {
    private OnLoadListener onLoadListener;
    private final BorderDrawable backgroundDrawable = new BorderDrawable();
    private ImageLoadAdapter.ImageDescriptor imageInfo;

    public ImageComponent(MPContext context) {
        super(context);
        mView = createView();
    }

    @Override
    public ImageView createView() {
        return new ImageView(mMachContext.getContext());
    }

    public BorderDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /** The request of the image loaded last, or null before the first load. */
    public ImageLoadAdapter.ImageDescriptor getImageInfo() {
        return imageInfo;
    }

    public float getLayoutWidth() {
        return mYogaNode.q();
    }

    public float getLayoutHeight() {
        return mYogaNode.o();
    }

    public String getScaleTypeName() {
        return mView.getScaleType().name();
    }

    /** The border follows the view's size and the component's corner radii. */
    public void onViewLayout(int left, int top, int right, int bottom) {
        backgroundDrawable.setSize(right - left, bottom - top);
        backgroundDrawable.radii = getBorderRadii();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if ("src".equals(key)) {
            loadImage(value == null ? null : String.valueOf(value));
        } else if ("border-width".equals(key) || "borderWidth".equals(key)) {
            backgroundDrawable.borderWidth = value == null ? 0 : DensityUtils2.parseDimension(String.valueOf(value));
        } else if ("border-color".equals(key) || "borderColor".equals(key)) {
            backgroundDrawable.borderColor = value == null ? 0 : Color.parseColor(String.valueOf(value));
        } else {
            super.updateAttribute(key, value);
        }
    }

    /** Without a source or an image loader the view stays empty. */
    private void loadImage(String src) {
        ImageLoadAdapter imageLoader = MPGlobalConfig.getInstance().getImageLoader();
        if (TextUtils.isEmpty(src) || imageLoader == null) {
            return;
        }
        // Web images, images of the bundle's assets and plain paths.
        ImageLoadAdapter.ImageDescriptor descriptor = MPMapUtil.getImageDescriptor(mMachContext, src);
        descriptor.view = mView;
        imageInfo = descriptor;
        imageLoader.loadImage(descriptor, new ImageLoadAdapter.ImageLoadListener() {
            @Override
            public void onLoadSuccess(ImageDrawableHolder holder) {
                mView.setImageDrawable(holder.getDrawable());
                if (onLoadListener != null) {
                    onLoadListener.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
            }

            @Override
            public void onPlaceHolderLoadComplete(ImageDrawableHolder holder) {
                mView.setImageDrawable(holder.getDrawable());
            }

            @Override
            public void onLoadErrorComplete(ImageDrawableHolder holder) {
                mView.setImageDrawable(holder.getDrawable());
            }

            @Override
            public MachMap onLoadClipInfo(Bitmap bitmap) {
                return null;
            }

            @Override
            public int onLoadBlurInfo(Bitmap bitmap) {
                return 0;
            }
        });
    }

    /** Told when the image has loaded into the view. */
    public interface OnLoadListener {
        void onLoadSuccess();
    }
}
