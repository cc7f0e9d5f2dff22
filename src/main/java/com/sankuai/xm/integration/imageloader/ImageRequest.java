package com.sankuai.xm.integration.imageloader;

import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;

/**
 * One image load of the IM SDK: the address, the resources shown while it loads and when it fails,
 * and its load mode (0 may answer from the memory cache, 1 always loads anew). into() starts it;
 * a view that is no ImageView, or an empty address, gets the error image alone.
 */
public final class ImageRequest {
    public static final int LOAD_MODE_DEFAULT = 0;
    public static final int LOAD_MODE_NO_MEMORY_CACHE = 1;

    private final String url;
    private int loadMode = LOAD_MODE_DEFAULT;
    private int placeholder;
    private int errorImage;

    ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest setLoadMode(int loadMode) {
        this.loadMode = loadMode;
        return this;
    }

    public ImageRequest setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequest setErrorImage(int errorImage) {
        this.errorImage = errorImage;
        return this;
    }

    public void into(View view) {
        if (!(view instanceof ImageView)) {
            if (view != null && errorImage != 0) {
                view.setBackgroundResource(errorImage);
            }
            return;
        }
        ImageView imageView = (ImageView) view;
        if (url == null || url.isEmpty()) {
            if (errorImage != 0) {
                imageView.setImageResource(errorImage);
            }
            return;
        }
        b0 creator = Picasso.Z(imageView.getContext()).J(url);
        if (placeholder != 0) {
            creator.X(placeholder);
        }
        if (errorImage != 0) {
            creator.r(errorImage);
        }
        if (loadMode == LOAD_MODE_NO_MEMORY_CACHE) {
            creator.P(MemoryPolicy.NO_CACHE);
        }
        creator.D(imageView);
    }
}
