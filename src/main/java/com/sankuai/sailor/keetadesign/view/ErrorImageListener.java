/*
 * Listener that KeetaDesignErrorView.setImageUrl passes to L; its only effect is logging. The
 * callback that receives an Exception writes a line prefixed "KeetaDesignLoadingIPView " together
 * with the exception through TunnelLogger. Both callbacks return false.
 */
package com.sankuai.sailor.keetadesign.view;

import androidx.camera.camera2.internal.n0;

import com.android.meituan.multiprocess.TunnelLogger;
import com.bumptech.glide.request.c;
import com.bumptech.glide.request.target.l;
import com.squareup.picasso.p;

public final class ErrorImageListener implements c {

    @Override
    public final boolean b(Object resource, Object model, l target, boolean isFirstResource, boolean isFromMemoryCache) {
        p drawable = (p) resource;
        CharSequence imageUrl = (CharSequence) model;

        return false;
    }

    @Override
    public final boolean a(Exception e, Object model, l target, boolean isFirstResource) {
        CharSequence imageUrl = (CharSequence) model;

        StringBuilder sb = new StringBuilder();
        sb.append("KeetaDesignLoadingIPView ");
        TunnelLogger.logThrowableFormatted(n0.a(e, sb), e);
        return false;
    }
}
