/*
 * Receives the result of a Picasso load of the header background image. On success it may first
 * resize the HeaderBgView's background ImageView to the bitmap's aspect ratio, then sets the
 * bitmap, passes a diagnostic message to c.a and reports the outcome and load time to
 * HomePageMonitor. On failure it only passes a message and reports. startTime must be taken when
 * the load starts, because both callbacks subtract it from the current time. Picasso keeps Target
 * instances only weakly, so the caller must hold a strong reference to this object until a
 * callback arrives.
 */
package com.sankuai.sailor.homepage.k3.headerbackground;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.animation.c;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * 背景图加载目标
 */
public final class HeaderBgBitmapTarget implements Target {
    public final HeaderBgView headerView;
    public final HeaderBackgroundApiData apiData;
    /**
     * Millisecond timestamp that is subtracted from System.currentTimeMillis() to give the load
     * duration reported by both callbacks.
     */
    public final long startTime;

    public HeaderBgBitmapTarget(HeaderBgView headerView, HeaderBackgroundApiData apiData, long startTime) {
        this.headerView = headerView;
        this.apiData = apiData;
        this.startTime = startTime;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // slideType 为 1 时按图片宽高比调整背景图高度
        if (apiData.slideType == 1 && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // Width divided by height as a float, so a 750x300 bitmap gives 2.5.
            float wdRatio = (bitmap.getWidth() * 1.f) / bitmap.getHeight();
            ViewGroup.LayoutParams backgroundLayoutParams = headerView.backgroundImageView.getLayoutParams();
            int wd = backgroundLayoutParams.width;
            // A non-positive width means the params hold zero or a constant such as MATCH_PARENT
            // (-1) or WRAP_CONTENT (-2) instead of pixels, so the result of c1.e is used instead.
            if (wd <= 0) {
                wd = c1.e(SecurityHelper.getContext());
            }
            // The height keeps the bitmap's proportions at the chosen width, so 1080 / 2.5 gives
            // 432 pixels, and the int cast drops any fraction.
            backgroundLayoutParams.height = (int) (wd / wdRatio);
            headerView.backgroundImageView.setLayoutParams(backgroundLayoutParams);
        }

        headerView.backgroundImageView.setImageBitmap(bitmap);

        // This is read after the optional resize, so it reports the height actually applied. For
        // other slide types it may still be a layout constant.
        int imageHeight = headerView.backgroundImageView.getLayoutParams().height;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean isRecycled = bitmap.isRecycled();
        boolean isVisible = headerView.backgroundImageView.getVisibility() == View.VISIBLE;
        boolean isBitmapNotNull = true;
        c.a(new StringBuilder("onBitmapLoaded url:")
                        .append(apiData.bgImageUrl)
                        .append(", isBitmapNotNull:").append(isBitmapNotNull)
                        .append(", bitmapWidth:").append(width)
                        .append(", bitmapHeight:").append(height)
                        .append(", imageHeight:").append(imageHeight)
                        .append(", isVisible:").append(isVisible)
                        .append(", isRecycled:").append(isRecycled)
                        .append(", slideType:").append(apiData.slideType)
                        .append(", bgColor:"),
                apiData.bgColor, "Flash_HeaderBgView");
        // Status 1 marks success, and the elapsed time runs from startTime to this callback.
        HomePageMonitor.reportHeaderBgImageStatus(1, apiData.bgImageUrl, System.currentTimeMillis() - startTime, true, width, height, imageHeight, isVisible, isRecycled, apiData.slideType, apiData.bgColor);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        int imageHeight = headerView.backgroundImageView.getLayoutParams().height;
        boolean isVisible = headerView.backgroundImageView.getVisibility() == View.VISIBLE;
        c.a(new StringBuilder("onBitmapFailed url:"), apiData.bgImageUrl, "Flash_HeaderBgView");
        // Status 0 with zero bitmap dimensions marks failure, since there is no bitmap to measure.
        HomePageMonitor.reportHeaderBgImageStatus(0, apiData.bgImageUrl, System.currentTimeMillis() - startTime,false, 0, 0, imageHeight, isVisible, false, apiData.slideType, apiData.bgColor);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // do nothing
    }
}
