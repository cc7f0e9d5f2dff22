package com.sankuai.waimai.machpro.component.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.daltavo.map.util.MPMapUtil;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

/**
 * The page's image element: its "src" is loaded through the host's image loader into the view,
 * and a listener hears when the image has loaded.
 */
public class ImageComponent extends MPComponent<ImageView> {
    private OnLoadListener onLoadListener;

    public ImageComponent(MPContext context) {
        super(context);
        mView = createView();
    }

    @Override
    public ImageView createView() {
        return new ImageView(mMachContext.getContext());
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        if ("src".equals(key)) {
            loadImage(value == null ? null : String.valueOf(value));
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
