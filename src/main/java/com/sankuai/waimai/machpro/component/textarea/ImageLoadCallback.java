/*
 * Finishes an asynchronous image load for one image segment of a text area's rich text. On success
 * it sizes the loaded drawable and attaches it as a DrawableSpan over the range [start, end) of
 * the SpannableString it was given. It then calls refreshCallback so the owner can show the
 * changed text again. The placeholder, error and failure callbacks only write a debug log, and the
 * clip and blur hooks return empty answers.
 */
package com.sankuai.waimai.machpro.component.textarea;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.image.ImageDrawableHolder;
import com.sankuai.waimai.machpro.component.text.DrawableSpan;

public final class ImageLoadCallback implements ImageLoadAdapter.ImageLoadListener {

    public final MPTextAreaComponent owner;
    /**
     * The span is set on this exact SpannableString instance, so the range is only meaningful for
     * the text it was built with.
     */
    public final SpannableString spannable;
    public final RichSegment segment;
    /**
     * start and end come from the running offsets in renderRichText; an image segment's text is
     * one space, so the range covers one character.
     */
    public final int start;
    public final int end;
    public final MPTextAreaComponent.TextRefreshCallback refreshCallback;

    public ImageLoadCallback(
            MPTextAreaComponent owner,
            SpannableString spannable,
            RichSegment segment,
            int start,
            int end,
            MPTextAreaComponent.TextRefreshCallback refreshCallback
    ) {
        this.owner = owner;
        this.spannable = spannable;
        this.segment = segment;
        this.start = start;
        this.end = end;
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void onLoadSuccess(ImageDrawableHolder image) {
        // A missing drawable adds no span but still falls through to the refresh below.
        if (image.getDrawable() != null){
            Drawable drawable = image.getDrawable();
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // explicit segment size wins over the image's own size
            int width = segment.width > 0 ? segment.width : intrinsicWidth;
            int height = segment.height > 0 ? segment.height : intrinsicHeight;
            drawable.setBounds(0, 0, width, height);
            DrawableSpan span = new DrawableSpan(drawable);
            spannable.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Runs after the span is set so the refreshed view includes it.
        refreshCallback.refresh();
    }

    @Override
    public void onPlaceHolderLoadComplete(ImageDrawableHolder image) {
        CommonUtils.logDebugIfEnabled(
                "MPTextAreaComponent",
                "onPlaceHolderLoadComplete " + segment.src
        );
    }

    @Override
    public void onLoadErrorComplete(ImageDrawableHolder image) {
        CommonUtils.logDebugIfEnabled(
                "MPTextAreaComponent",
                "onLoadErrorComplete " + segment.src
        );
    }

    @Override
    public void onLoadFailed(Exception exception) {
        CommonUtils.logDebugIfEnabled(
                "MPTextAreaComponent",
                "onLoadFailed " + segment.src
        );
    }

    @Override
    public MachMap onLoadClipInfo(Bitmap resource) {
        // Returning null supplies no clip information for the bitmap.
        return null;
    }

    @Override
    public int onLoadBlurInfo(Bitmap resource) {
        return 0;
    }
}
