/*
 * Decides whether an ImageView shows real image content rather than a placeholder, for use with a
 * GridsChecker. match() first sizes the big-image limits from the checker's page size, then
 * isMatch runs an ordered chain: visibility and placeholder tags, Lottie animations, the view tag
 * stored under the mtpicasso_view_target id, library drawable types, solid-color bitmaps, and
 * finally large drawables that are not bitmaps. Solid-color results are cached per Bitmap in two
 * weak maps until clear() empties them. shouldIgnoreImage is a separate check that maps the view
 * onto the checker's grids and lets the remote config veto it by position and size ratio.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.request.GenericRequest;
import com.bumptech.glide.request.a_2;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.GridsChecker;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.utils.DisplayUtil;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.Constants;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.squareup.picasso.o;
import com.squareup.picasso.p;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public class ImageViewMatcher extends AbstractViewMatcher {
    /**
     * 判断是否需要采样图片的颜色值个数
     */
    public static final byte MAX_PIXEL_SAMPLE_COUNT = 20;
    private final GridsChecker checker;
    private final Context context;
    /**
     * 50dp converted to pixels; isBigImage requires the other side of a view to exceed this.
     */
    private int dp50;
    /**
     * A third of the checker's page width and height, set on the first match() call; 0 means not
     * yet set.
     */
    private int maxImageWidth, maxImageHeight;
    /**
     * Used as a set of bitmaps already found to be one color. Weak keys let those bitmaps still be
     * collected, and the Void values are always null.
     */
    private Map<Bitmap, Void> pureBitmaps = new WeakHashMap<>();
    /**
     * Bitmaps already found to have more than one color, kept the same way as pureBitmaps.
     */
    private Map<Bitmap, Void> nonPureBitmaps = new WeakHashMap<>();
    /**
     * Resource id found by name at construction. It is 0 when the app has no such id, and that
     * turns the tag check in isMatch off.
     */
    private int viewTagId;
    private String activityId = "";

    public ImageViewMatcher(@NonNull Context context, @NonNull GridsChecker checker) {
        this.checker = checker;
        this.context = context;
        if (context instanceof Activity) {
            activityId = FFPUtil.idOfObj(context);
        }
        dp50 = DisplayUtil.dp2Px(context, 50);
        // getIdentifier returns 0 when the name does not resolve, and isMatch tests for that
        // before calling getTag.
        viewTagId = context.getResources().getIdentifier("mtpicasso_view_target", "id", context.getPackageName());
        Logger.getLogger().d("viewTagId:", viewTagId);
    }

    @Override
    public boolean match(View view, @Nullable PagePathHelper pagePathHelper) {
        if (!(view instanceof ImageView)) {
            return false;
        }
        ImageView imageView = (ImageView) view;
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return false;
        }
        // The limits are computed once. For example, a page width of 1080 gives maxImageWidth =
        // 360. If the page height is below 3, maxImageHeight stays 0 and the limits are computed
        // again on each call.
        if (maxImageHeight == 0) {
            maxImageWidth = checker.getCurrentWidth() / 3;
            maxImageHeight = checker.getCurrentHeight() / 3;
        }
        boolean match = isMatch(d, imageView);
        Logger.getLogger().d("ImageView:", view, ", Drawable:", d
                , ", Drawable Bounds:", d.getBounds(), ", Drawable IntrinsicWidth:", d.getIntrinsicWidth(), ", Drawable IntrinsicHeight:"
                , d.getIntrinsicHeight(), ", match:", match);
        return match;
    }

    private boolean isMatch(Drawable d, ImageView imageView) {
        Logger.getLogger().d("isMatch");
        // The cheap visibility and tag checks run before any drawable inspection or pixel reads.
        if (!FFPUtil.eyeable(imageView)) {
            return false;
        }
        // A view marked as a placeholder, under either PLACEHOLDER_VIEW_KEY or its default tag, is
        // rejected whatever drawable it holds.
        Object placeholderTag = imageView.getTag(Constants.PLACEHOLDER_VIEW_KEY);
        if ("ffp_placeholder_view".equals(placeholderTag)) {
            return false;
        }
        Object invalidTag = imageView.getTag();
        if ("_invalidView".equals(invalidTag)) {
            return false;
        }
        // 实际有效内容
        try {
            // A Lottie view playing a LottieDrawable counts as content without any pixel check.
            // Any Throwable here is only logged, and the checks below still run.
            boolean assignableFrom = imageView instanceof LottieAnimationView && d instanceof LottieDrawable;
            if (assignableFrom) {
                return true;
            }
        } catch (Throwable throwable) {
            logThrowable(throwable);
        }
        // 占位图
        // 1. mt.picasso
        try {
            // When the tag id exists and the tag is an a_2, its isComplete() value decides the
            // result and no later check runs.
            if (viewTagId != 0) {
                Object tag = imageView.getTag(viewTagId);
                Logger.getLogger().d("tag:", tag);
                boolean assignableFrom = tag instanceof GenericRequest;
                if (tag instanceof a_2) {
                    boolean complete = ((a_2) tag).isComplete();
                    Logger.getLogger().d("complete:", complete);
                    return complete;
                }
            }
            // An o whose c() bitmap is one color is rejected. This test comes before the p test,
            // so only an o that passes it can go on to the p test.
            if (d instanceof o) {
                o drawable = (o) d;
                if (isPureBitmap(drawable.c())) {
                    return false;
                }
            }
            if (d instanceof p) {
                return true;
            }
        } catch (Throwable throwable) {
            logThrowable(throwable);
        }

        // Plain BitmapDrawables go through the same solid-color test. A null bitmap counts as
        // pure, so it is rejected.
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            if (isPureBitmap(bitmapDrawable.getBitmap())) {
                return false;
            }
        }

        // 2. 其他：非 BitmapDrawable 的大图视为占位图
        if (isOtherPlaceholder(imageView, d)) {
            return false;
        }

        // Anything that got past every placeholder test counts as content.
        return true;
    }

    private boolean isDPPlaceHolder(View view) {
        return false;
    }

    /**
     * Only drawables that are not BitmapDrawable are judged by size. Bitmaps were already judged
     * by their pixels.
     */
    private boolean isOtherPlaceholder(ImageView imageView, Drawable d) {
        return !(d instanceof BitmapDrawable) && isBigImage(imageView);
    }

    /**
     * Example: a 1080x1920 page gives limits of 360x640. With dp50 = 150, a 400x200 view is big
     * (400 > 360 and 200 > 150), while a 400x100 view is not, because 100 is not above 150 and 100
     * is not above 640.
     */
    private boolean isBigImage(ImageView imageView) {
        return (imageView.getMeasuredWidth() > maxImageWidth && imageView.getMeasuredHeight() > dp50) ||
                (imageView.getMeasuredHeight() > maxImageHeight && imageView.getMeasuredWidth() > dp50);
    }

    /**
     * 图片是否是纯色,目前逻辑是纯色表示占位图
     *
     * @param bitmap
     * @return 纯色返回true
     */
    private boolean isPureBitmap(Bitmap bitmap) {
        // Timing is only taken in debug mode, so release builds skip the clock reads.
        long started = FFPDebugger.isDebug() ? SystemClock.uptimeMillis() : 0;
        boolean pure = isPureBitmapV2(bitmap);
        Logger.getLogger().d(bitmap, " isPure ", pure);
        if (FFPDebugger.isDebug()) {
            Logger.getLogger().d("pure bitmap cost:", (SystemClock.uptimeMillis() - started));
        }
        return pure;
    }

    /**
     * Returns true when the bitmap looks like a single color. The order is: null, then the caches,
     * then the size rules, then pixel sampling. Only sampled results are cached. An early return
     * for a small or null bitmap is not cached, and neither is a Throwable, which returns false
     * and is retried on the next call.
     */
    private boolean isPureBitmapV2(Bitmap bitmap) {
        try {
            Logger.getLogger().d("isPureBitmapV2:", bitmap);
            if (bitmap == null) {
                return true;
            }
            if (pureBitmaps.containsKey(bitmap)) {
                Logger.getLogger().d("in pure bitmap cache, pureBitmaps:", pureBitmaps);
                return true;
            }
            if (nonPureBitmaps.containsKey(bitmap)) {
                Logger.getLogger().d("in non pure bitmap cache, nonPureBitmaps:", nonPureBitmaps);
                return false;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int bitCount = width * height;
            Logger.getLogger().d("width:", width, ", height:", height, ", bitCount:", bitCount);
            // A bitmap under 3 pixels on either side cannot hold the 3x3 sample layout and is
            // treated as pure.
            if (width < 3 || height < 3) {
                return true;
            }
            // 不超过20像素全量比较
            if (bitCount <= 20) {
                int[] pixels = new int[bitCount];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                int color = pixels[0];
                for (int i = 1; i < bitCount; i++) {
                    if (color != pixels[i]) {
                        Logger.getLogger().d("index point not pure ", i);
                        nonPureBitmaps.put(bitmap, null);
                        Logger.getLogger().d("add non pure bitmap, nonPureBitmaps:", nonPureBitmaps);
                        return false;
                    }
                }
            } else {
                // 大于20像素固定采样9个点：左上角、中上、右上、正中左、正中心、正中右、左下、中下、右下
                HashSet<Point> points = new HashSet<>();
                int color = bitmap.getPixel(0, 0);
                points.add(new Point(0, 0));
                for (int i = 0; i < 3; i++) {
                    for (int j = 0; j < 3; j++) {
                        // The column index j maps to x = 0, (width-1)/2 or width-1. For width 100
                        // that is 0, 49 and 99. The row index i maps to y the same way.
                        int x = j == 1 ? (width - 1) / 2 : 0;
                        x = j == 2 ? (width - 1) : x;
                        int y = i == 1 ? (height - 1) / 2 : 0;
                        y = i == 2 ? (height - 1) : y;
                        if (color != bitmap.getPixel(x, y)) {
                            Logger.getLogger().d("fix point not pure x:", x, ", y:", y);
                            nonPureBitmaps.put(bitmap, null);
                            Logger.getLogger().d("add non pure bitmap, nonPureBitmaps:", nonPureBitmaps);
                            return false;
                        }
                        points.add(new Point(x, y));
                    }
                }
                Logger.getLogger().d("fix points: ", points);
                // 在图片中随机获取剩余个数的点
                Random random = new Random();
                while (points.size() < MAX_PIXEL_SAMPLE_COUNT) {
                    Point point = new Point(random.nextInt(width), random.nextInt(height));
                    if (points.contains(point)) {
                        continue;
                    }
                    if (color != bitmap.getPixel(point.x, point.y)) {
                        Logger.getLogger().d("random point not pure ", point);
                        nonPureBitmaps.put(bitmap, null);
                        Logger.getLogger().d("add non pure bitmap, nonPureBitmaps:", nonPureBitmaps);
                        return false;
                    }
                    points.add(point);
                }
                Logger.getLogger().d("all points: ", points);
            }

            // Reached only when every sampled point matched. A random sample can miss a differing
            // pixel, so "pure" is an estimate for large bitmaps.
            pureBitmaps.put(bitmap, null);
            Logger.getLogger().d("add pure bitmap, pureBitmaps:", pureBitmaps);
            return true;
        } catch (Throwable t) {
            Logger.getLogger().d("isPureBitmapV2:", t.getClass().getSimpleName(), " ", t.getMessage());
        }
        return false;
    }

    private boolean isPlaceholderDrawableOld(Drawable d) {
        try {
            boolean placeholder = !(d instanceof BitmapDrawable || d instanceof p);
            return placeholder;
        } catch (Throwable e) {
            Logger.getLogger().d(e.getClass().getSimpleName(), " ", e.getMessage());
            return true;
        }
    }

    private void logThrowable(Throwable e) {
        Logger.getLogger().d(e.getClass().getSimpleName(), " ", e.getMessage());
    }

    /**
     * Empties both caches, so each bitmap is sampled again the next time it is checked.
     */
    @Override
    public void clear() {
        pureBitmaps.clear();
        nonPureBitmaps.clear();
    }

    /**
     * Returns the "I" type code for any ImageView, with no content check, and leaves every other
     * view to the superclass.
     */
    @Nullable
    @Override
    public String match(View view) {
        if (view instanceof ImageView) {
            return "I";
        }
        return super.match(view);
    }

    @Override
    public String getViewType() {
        return "I";
    }

    /**
     * Returns true when the remote config says this image should be ignored, based on which grids
     * it falls in and its size relative to the page.
     */
    public boolean shouldIgnoreImage(@NonNull GridsChecker checker, PagePathHelper helper,
                                     @NonNull View view, @NonNull Rect globalRect) {
        final Rect grid = GridsChecker.newRect();
        view.getHitRect(grid);
        // getHitRect is in parent coordinates, and shifting by globalRect's left and top gives
        // page coordinates. For example, (10,20,110,120) with globalRect left 0 and top 300
        // becomes (10,320,110,420).
        grid.set(globalRect.left + grid.left, globalRect.top + grid.top,
                globalRect.left + grid.right, globalRect.top + grid.bottom);
        int viewGridInfo = 0;
        // Bit i is set when grid i contains the view, giving a bitmask of grid positions for the
        // remote rule.
        for (int i = 0; i < checker.mGrids.length; i++) {
            GridsChecker.Grid gGrid = checker.mGrids[i];
            if (gGrid.isViewInGrid(grid)) {
                viewGridInfo |= 1 << i;
            }
        }
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int pageWidth = checker.getCurrentWidth();
        int pageHeight = checker.getCurrentHeight();
        // A zero size on the view or the page skips the ratio rule and returns false, which also
        // avoids dividing by zero.
        if (viewWidth > 0 && viewHeight > 0
                && pageWidth > 0 && pageHeight > 0) {
            // For example, a 540px wide view on a 1080px page gives widthRatio 0.5.
            float widthRatio = 1.0f * viewWidth / pageWidth;
            float heightRatio = 1.0f * viewHeight / pageHeight;
            boolean ignoreImage = RemoteConfig.sConfig.ignoreImage(helper, viewGridInfo, widthRatio, heightRatio);
            if (ignoreImage) {
                Logger.getLogger().d("ignoreImage ", view, " Grids:", viewGridInfo, " widthRatio: ", widthRatio, " heightRatio:", heightRatio);
                return true;
            }
        }
        return false;
    }
}
