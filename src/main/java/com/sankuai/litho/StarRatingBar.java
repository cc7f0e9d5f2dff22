/*
 * Shows a fractional rating as a horizontal row of stars. Each star is a StarItem frame that
 * stacks a light image clipped from its start over a grey image clipped from its end; image levels
 * from 0 to 10000 split each star between them. The first measure after a reload loads both URLs
 * through the ImageLoader, sizing each star from the measured width. Once both bitmaps have
 * arrived, rebuildStars recreates the star views and applies the stored rating, which setCurrent
 * maps from current and max onto the stars.
 */
package com.sankuai.litho;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.dynamiclayout.controller.presenter.ImageLoader;
import com.meituan.android.dynamiclayout.viewnode.RatingNode;
import com.meituan.android.dynamiclayout.viewnode.VirtualNodeBase;
import com.sankuai.litho.utils.AccessibilityHelper;

import java.util.ArrayList;

public class StarRatingBar extends LinearLayout {

    /**
     * Starts at -1, below the >= 0 check that gates applying a rating.
     */
    public float current = -1.0f;

    public BitmapDrawable greyDrawable;

    public String greyUrl;

    public BitmapDrawable lightDrawable;

    public String lightUrl;

    public int max;
    /**
     * Gap factor used only by the single-star formula; setInterval keeps it at zero or above.
     */
    public float interval;
    public int numStars;
    public int starHeight;
    public int starWidth;
    public float starScale = 1.0f;

    public ImageLoader imageLoader;
    /**
     * Holds one StarItem per star, in order; each item's tag is its 1-based position.
     */
    public ArrayList<StarItem> starViews;
    /**
     * Set once onMeasure has issued both image requests; reload clears it.
     */
    public boolean loadStarted;

    public StarRatingBar(Context context) {
        super(context);
        AccessibilityHelper.enableAccessibilityFocus(this);
        // numStars is still 0 at this point, so this always sets 5; starScale is clamped to the
        // range 0.1 to 1.
        if (numStars <= 0) {
            numStars = 5;
        }
        if (starScale > 1.0f) {
            starScale = 1.0f;
        } else if (starScale < 0.1f) {
            starScale = 0.1f;
        }
        // Both drawables are still null here, so this call returns without building any stars.
        rebuildStars();
    }

    /**
     * Rating 2.3 gives ceil 3, so stars 1 and 2 are fully light, star 3 is about 30% light and 70%
     * grey, and stars 4 and 5 are fully grey. A rating of 0 leaves every star grey.
     */
    private void setRating(float rating) {
        if (null != starViews && starViews.size() > 0) {
            for (StarItem item : starViews) {
                int i = (int) item.getTag();
                if (i > Math.ceil(rating)) {
                    item.lightImage.setImageLevel(0);
                    item.greyImage.setImageLevel(10000);
                } else if (i == Math.ceil(rating)) {
                    // A zero fraction means the rating is a whole number, so the boundary star is
                    // drawn fully lit rather than empty.
                    int level = ((int) (rating % 1 * 10000)) == 0 ? 10000 : (int) (rating % 1 * 10000);
                    item.lightImage.setImageLevel(level);
                    item.greyImage.setImageLevel(10000 - level);
                } else {
                    item.lightImage.setImageLevel(10000);
                    item.greyImage.setImageLevel(0);
                }
            }
        }
    }

    /**
     * Needs both drawables; until both exist, this does nothing.
     */
    public final void rebuildStars() {
        if (lightDrawable == null || greyDrawable == null) {
            return;
        }
        removeAllViews();
        if (starViews != null) {
            starViews.clear();
        } else {
            starViews = new ArrayList<>();
        }
        for (int i = 1; i <= numStars; ++i) {
            StarItem item = new StarItem(getContext());
            Drawable lightDrawable2 = this.lightDrawable;
            Drawable greyDrawable2 = this.greyDrawable;
            Context context = getContext();
            // A zero size becomes -2, which is wrap content.
            int width = starWidth == 0 ? -2 : starWidth;
            int height = starHeight == 0 ? -2 : starHeight;
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            ImageView light = new ImageView(context);
            item.lightImage = light;
            light.setScaleType(ImageView.ScaleType.FIT_XY);
            item.addView(light, params);
            ImageView grey = new ImageView(context);
            item.greyImage = grey;
            grey.setScaleType(ImageView.ScaleType.FIT_XY);
            item.addView(grey, params);
            light.setImageLevel(0);
            grey.setImageLevel(10000);
            item.setTag(i);
            // Each star gets its own drawable from the constant state, so level changes on one
            // star leave the others alone. Without a constant state, the image stays empty.
            if (lightDrawable2.getConstantState() != null) {
                Drawable lightClone = lightDrawable2.getConstantState().newDrawable();
                // Light is clipped from the start and grey from the end, so light at level L and
                // grey at 10000 - L together fill one star.
                ClipDrawable clip = new ClipDrawable(lightClone, Gravity.START, ClipDrawable.HORIZONTAL);
                light.setImageDrawable(clip);
            }
            if (greyDrawable2.getConstantState() != null) {
                Drawable greyClone = greyDrawable2.getConstantState().newDrawable();
                ClipDrawable clip2 = new ClipDrawable(greyClone, Gravity.END, ClipDrawable.HORIZONTAL);
                grey.setImageDrawable(clip2);
            }
            addView(item);
            this.starViews.add(item);
        }
        // Re-applies the stored rating to the newly built views.
        if (current >= 0 && max > 0 && numStars > 0) {
            if (numStars == 1) {
                // With current 3.5, max 5 and interval 0.2: step = 3 × 0.2 = 0.6, totalStep = 4 ×
                // 0.2 = 0.8, and rating = 4.1 / 5.8 ≈ 0.71, so the single star is about 71% light.
                double step = (Math.ceil(current) - 1) * interval;
                double totalStep = (Math.ceil(max) - 1) * interval;
                float rating = (float) ((current + step) / (max + totalStep));
                setRating(rating);
            } else {
                // With current 3.5, max 10 and 5 stars, rating = 1.75: star 1 is full and star 2
                // is 75% light.
                float rating = current / max * numStars;
                setRating(rating);
            }
        }

    }

    /**
     * Clearing the flag lets the next measure pass load the images again.
     */
    public final void reload() {
        loadStarted = false;
        requestLayout();
    }

    /**
     * 进行测量
     * 首次测量时按星星尺寸加载亮/灰图片
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!loadStarted && !TextUtils.isEmpty(greyUrl) && !TextUtils.isEmpty(lightUrl) && imageLoader != null) {
            int newStarWidth = MeasureSpec.getSize(widthMeasureSpec);
            int newStarHeight = MeasureSpec.getSize(heightMeasureSpec);
            // Each star takes an equal share of the measured width; for example, 300 px across 5
            // stars gives 60 px each.
            if (newStarWidth > 0 && numStars > 0) {
                starWidth = newStarWidth / numStars;
            }
            if (newStarHeight > 0) {
                starHeight = newStarHeight;
            }
            // Errors are ignored, so a failed image leaves the stars unbuilt.
            imageLoader.loadImage(lightUrl, starWidth, starHeight, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onLoaded(Bitmap bitmap) {
                    Resources res = getResources();
                    lightDrawable = new BitmapDrawable(res, bitmap);
                    // Each callback rebuilds only when the other drawable is already set, so the
                    // stars appear once both bitmaps exist.
                    if (greyDrawable != null) {
                        rebuildStars();
                    }
                }
            });
            imageLoader.loadImage(greyUrl, starWidth, starHeight, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onLoaded(Bitmap bitmap) {
                    Resources res = getResources();
                    greyDrawable = new BitmapDrawable(res, bitmap);
                    if (lightDrawable != null) {
                        rebuildStars();
                    }
                }
            });
            // Set immediately after issuing the requests, so later measure passes do not repeat
            // them, whatever their outcome.
            loadStarted = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrent(float current) {
        // Negative values are ignored and the previous rating is kept.
        if (current < 0) {
            return;
        }
        this.current = current;
        // When max or numStars is 0, the value is only stored; the next rebuild applies it.
        if (max > 0 && numStars > 0 && current >= 0) {
            if (numStars == 1) {
                double step = (Math.ceil(current) - 1) * interval;
                double totalStep = (Math.ceil(max) - 1) * interval;
                float rating = (float) ((current + step) / (max + totalStep));
                setRating(rating);
            } else {
                float rating = current / max * numStars;
                setRating(rating);
            }
        }
    }

    @Deprecated
    public void setData(VirtualNodeBase node) {
        if (imageLoader == null) {
            return;
        }
        // Count, interval and max are set before current, so setCurrent already uses the new
        // values. Input that is not a RatingNode is ignored.
        if (node instanceof RatingNode) {
            RatingNode ratingNode = (RatingNode) node;
            setNumStars(ratingNode.getCount());
            setInterval(ratingNode.getIntervalRatio());
            setMax(ratingNode.getMax());
            setCurrent(ratingNode.getCurrent());
            String lightUrl = ratingNode.getLightImg();
            // An empty URL keeps the old URL and its drawable.
            if (!TextUtils.isEmpty(lightUrl)) {
                this.lightUrl = lightUrl;
                this.lightDrawable = null;
            }
            String greyUrl = ratingNode.getGrayImg();
            if (!TextUtils.isEmpty(greyUrl)) {
                this.greyUrl = greyUrl;
                this.greyDrawable = null;
            }
            reload();
        }
    }

    /**
     * Clearing the drawable stops rebuilds until a new bitmap arrives; this call starts no load,
     * reload does.
     */
    public void setGreyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        greyUrl = url;
        greyDrawable = null;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setInterval(float interval) {
        // A negative interval is clamped to 0.
        if (interval < 0) {
            this.interval = 0;
        } else {
            this.interval = interval;
        }
    }

    public void setLightUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        lightUrl = url;
        lightDrawable = null;
    }

    public void setMax(int max) {
        // Negative values are ignored; 0 is accepted and stops ratings from being applied.
        if (max < 0) {
            return;
        }
        this.max = max;
    }

    public void setNumStars(int numStars) {
        // Negative counts are ignored; 0 also skips splitting the width in onMeasure.
        if (numStars < 0) {
            return;
        }
        this.numStars = numStars;
    }

    /**
     * A frame holding one star's light and grey images stacked in the same area.
     */
    public static final class StarItem extends FrameLayout {
        public StarItem(Context context) {
            super(context);
        }

        public ImageView lightImage;

        public ImageView greyImage;
    }
}
