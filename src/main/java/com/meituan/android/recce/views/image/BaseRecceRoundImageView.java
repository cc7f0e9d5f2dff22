package com.meituan.android.recce.views.image;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.Map;

/**
 * The image view that "RECImageView" shows, as the image manager drives it: the manager hands it
 * the page's source and options, and then asks it to load once an update's props are applied.
 * An image factory chooses the implementation.
 */
public abstract class BaseRecceRoundImageView extends AppCompatImageView {

    public BaseRecceRoundImageView(Context context) {
        super(context);
    }

    /** The source: its "uri" and, when given, its "width" and "height". */
    public abstract void setSource(Map<String, String> source);

    /** Loads the image if a setter changed what it shows since the last load. */
    public abstract void maybeUpdateView();

    public abstract void setError(String source);

    public abstract void setLoadingIndicatorSource(@Nullable String resource);

    public abstract void setMethod(String method);

    public abstract void setWidth(float width);

    public abstract void setHeight(float height);

    public abstract void setRoundedCornerRadius(float radius, int radiusLocation);

    public abstract void setRoundedCornerRadius(float radius);

    public abstract void setBorderWidth(float width);

    public abstract void setBorderStyle(@Nullable String style);

    public abstract void setBorderColor(int color);

    public abstract void setShouldNotifyOnError(boolean flag);

    public abstract void setShouldNotifyOnLoadStart(boolean flag);

    public abstract void setShouldNotifyOnLoad(boolean flag);

    public abstract void setFadeDuration(int duration);

    public abstract void skipMemoryCache(boolean flag);

    public abstract void setTransformToWebp(boolean flag);

    public abstract void setShrinkGif(boolean flag);

    public abstract void setEnableShrink(boolean flag);

    public abstract void setShrinkRatio(float shrinkRatio);

    public abstract void setBlurRadius(float radius);

    /** The request headers as a JSON object of names and values. */
    public abstract void setHeaders(String headers);

    public abstract void setResizeMode(int resizeMode);

    /** Top, right, bottom and left insets of the stretchable part. */
    public abstract void setCapInsets(double[] capInsets);

    public abstract void setNeedRTLAutoMirror(boolean needAutoMirror);
}
