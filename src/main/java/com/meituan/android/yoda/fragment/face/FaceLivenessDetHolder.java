package com.meituan.android.yoda.fragment.face;

import com.meituan.android.facedetection.algo.FaceLivenessDet;

/**
 * Process-wide holder of a single FaceLivenessDet, created eagerly during class initialization, so
 * every getInstance caller gets the same detector. livenessDet is a public non-final field, so any
 * caller can replace it.
 */
public final class FaceLivenessDetHolder {

    public static final FaceLivenessDetHolder INSTANCE;
    public FaceLivenessDet livenessDet;

    static {
        FaceLivenessDetHolder holder = new FaceLivenessDetHolder();
        holder.livenessDet = new FaceLivenessDet();
        INSTANCE = holder;
    }

    public static FaceLivenessDetHolder getInstance() {
        return INSTANCE;
    }

    public final FaceLivenessDet getLivenessDet() {
        return livenessDet;
    }

}
