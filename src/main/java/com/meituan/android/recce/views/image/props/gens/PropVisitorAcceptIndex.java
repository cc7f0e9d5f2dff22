/*
 * Maps the number of each image-only prop to the BinReader call that decodes its value and to the
 * PropVisitor method that receives it. RecceImageManager.onUpdateSelfProperty calls accept for
 * each index it is given and passes itself as the visitor.
 */
package com.meituan.android.recce.views.image.props.gens;

import android.view.View;

import com.meituan.android.recce.host.binary.BinReader;

/**
 * Index table of the props that only images have (from 1000 on, past the shared props). The
 * load and error events go to the page under the index of their props.
 */
public final class PropVisitorAcceptIndex {

    /**
     * These numbers are part of the format the page writes: changing one sends that prop's value
     * to a different setter, or to none.
     */
    public static final int ON_LOAD = 1000;
    public static final int ON_ERROR = 1001;
    public static final int ON_LOAD_START = 1002;
    public static final int LOADING_INDICATOR_SOURCE = 1003;
    public static final int ERROR_SOURCE = 1004;
    public static final int BLUR_RADIUS = 1005;
    public static final int FADE_DURATION = 1006;
    public static final int CAP_INSETS = 1007;
    public static final int HEADERS = 1008;
    public static final int METHOD = 1009;
    public static final int SKIP_MEMORY_CACHE = 1010;
    public static final int TRANSFORM_TO_WEBP = 1011;
    public static final int SHRINK_GIF = 1012;
    public static final int ENABLE_SHRINK = 1013;
    public static final int SHRINK_RATIO = 1014;
    public static final int NEED_RTL_AUTO_MIRROR = 1015;

    private PropVisitorAcceptIndex() {
    }

    /**
     * Reads the value of the prop with the given index and hands it to the visitor. Answers false
     * for an index that this kind of view does not know, leaving the reader where it was.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean accept(int index, View view, BinReader reader, PropVisitor<T> visitor) {
        // The cast is unchecked, so a view of another class is not caught here; it fails only when
        // a visitor method that expects a concrete type receives it.
        T target = (T) view;
        switch (index) {
            // The three event props read nothing from the reader; the index alone says that the
            // page listens for that event.
            case ON_LOAD:
                visitor.visitOnLoad(target);
                return true;
            case ON_ERROR:
                visitor.visitOnError(target);
                return true;
            case ON_LOAD_START:
                visitor.visitOnLoadStart(target);
                return true;
            case LOADING_INDICATOR_SOURCE:
                visitor.visitLoadingIndicatorSource(target, reader.getString());
                return true;
            case ERROR_SOURCE:
                visitor.visitErrorSource(target, reader.getString());
                return true;
            case BLUR_RADIUS:
                visitor.visitBlurRadius(target, reader.getFloat());
                return true;
            case FADE_DURATION:
                // The duration is read as a signed LEB128 integer, while blur radius and shrink
                // ratio are read with getFloat.
                visitor.visitFadeDuration(target, reader.getIntSignedLeb128());
                return true;
            case CAP_INSETS:
                // The cap insets come as one list, in the top, right, bottom, left order that the
                // view's setter takes.
                visitor.visitCapInsets(target, reader.getFloatList());
                return true;
            case HEADERS:
                visitor.visitHeaders(target, reader.getString());
                return true;
            case METHOD:
                visitor.visitMethod(target, reader.getString());
                return true;
            case SKIP_MEMORY_CACHE:
                visitor.visitSkipMemoryCache(target, reader.getBool());
                return true;
            case TRANSFORM_TO_WEBP:
                visitor.visitTransformToWebp(target, reader.getBool());
                return true;
            case SHRINK_GIF:
                visitor.visitShrinkGif(target, reader.getBool());
                return true;
            case ENABLE_SHRINK:
                visitor.visitEnableShrink(target, reader.getBool());
                return true;
            case SHRINK_RATIO:
                visitor.visitShrinkRatio(target, reader.getFloat());
                return true;
            case NEED_RTL_AUTO_MIRROR:
                visitor.visitNeedRTLAutoMirror(target, reader.getBool());
                return true;
            // Returning false is how the caller learns the index is unknown; each known case
            // returns true after its single read.
            default:
                return false;
        }
    }
}
