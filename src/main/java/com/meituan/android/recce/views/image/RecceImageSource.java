package com.meituan.android.recce.views.image;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

/**
 * Where an image view's picture comes from: a URI with a scheme (network, file, content), a
 * drawable of the app named by the page, or the bytes of a base64 "data:" URI. It also keeps the
 * drawables named for loading and for errors, and the size that the page asks the image for.
 */
public class RecceImageSource {

    private static final String DATA_SCHEME = "data";

    private final Context mContext;
    private String mOriginalSource;
    private Uri mSourceUri;
    private boolean mIsResource;
    private int mResourceId;
    private byte[] mImageBytes;
    private double mWidth;
    private double mHeight;
    private int mPlaceHolderDrawableId;
    private int mErrorDrawableId;

    public RecceImageSource(Context context) {
        mContext = context;
    }

    /** Forgets the picture and its size; the loading and error drawables stay. */
    public void reset() {
        mOriginalSource = null;
        mSourceUri = null;
        mIsResource = false;
        mResourceId = 0;
        mImageBytes = null;
        mWidth = 0;
        mHeight = 0;
    }

    public void setSource(String source) {
        reset();
        mOriginalSource = source;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (DATA_SCHEME.equals(scheme)) {
            int comma = source.indexOf(',');
            if (comma > 0 && source.substring(0, comma).endsWith(";base64")) {
                try {
                    mImageBytes = Base64.decode(source.substring(comma + 1), Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    mImageBytes = null;
                }
            }
        } else if (scheme != null) {
            mSourceUri = uri;
        } else {
            mIsResource = true;
            mResourceId = drawableId(source);
        }
    }

    @Nullable
    public Uri getSourceUri() {
        return mSourceUri;
    }

    public String getOriginalSource() {
        return mOriginalSource;
    }

    public boolean isResource() {
        return mIsResource;
    }

    public int getResourceId() {
        return mResourceId;
    }

    @Nullable
    public byte[] getImageBytes() {
        return mImageBytes;
    }

    public double getWidth() {
        return mWidth;
    }

    public void setWidth(double width) {
        mWidth = width;
    }

    public double getHeight() {
        return mHeight;
    }

    public void setHeight(double height) {
        mHeight = height;
    }

    public void setPlaceHolderResource(@Nullable String name) {
        mPlaceHolderDrawableId = drawableId(name);
    }

    public int getPlaceHolderDrawableId() {
        return mPlaceHolderDrawableId;
    }

    public void setErrorResource(@Nullable String name) {
        mErrorDrawableId = drawableId(name);
    }

    public int getErrorDrawableId() {
        return mErrorDrawableId;
    }

    /** The id of the app's drawable of that name (any extension dropped), 0 when there is none. */
    private int drawableId(@Nullable String name) {
        if (TextUtils.isEmpty(name) || mContext == null) {
            return 0;
        }
        String resourceName = name.toLowerCase(java.util.Locale.US).replace('-', '_');
        int dot = resourceName.lastIndexOf('.');
        if (dot > 0) {
            resourceName = resourceName.substring(0, dot);
        }
        return mContext.getResources().getIdentifier(resourceName, "drawable", mContext.getPackageName());
    }
}
