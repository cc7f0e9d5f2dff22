/*
 * Plays weather effects over an inflated layout: a particle view under a gradient mask for the
 * four rain levels, and looping leaf and cloud animators in a separate container for typhoon.
 * Callers set the area height, then call updateWeatherType, which sets views and, for typhoon,
 * builds infinitely repeating animators into the shared mAnimotorList. startAnimation then either
 * starts the particle view or plays that list together as one AnimatorSet. The stored type picks
 * the branch that pause, start and stop take, and any type other than the five non-zero constants
 * leaves the views unchanged.
 */
package com.sankuai.sailor.baseadapter.mach.component.weather;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.tnold.zip.ZipUtils;
import com.meituan.roodesign.widgets.animator.AnimatorHolder;
import com.sankuai.sailor.baseadapter.DrawableIds;
import com.sankuai.sailor.baseadapter.ViewIds;
import com.sankuai.sailor.baseadapter.widget.weather.WeatherDrawer;
import com.sankuai.sailor.baseadapter.widget.weather.WeatherView;

import java.util.ArrayList;
import java.util.List;

public class WeatherController {
    static int DUST_STORM_MOVE_VELOCITY = 800;
    public static final int WEATHER_BLACK_RAIN = 10;
    public static final int WEATHER_HEAVY_RAIN = 9;
    public static final int WEATHER_LIGHT_RAIN = 7;
    public static final int WEATHER_MIDDLE_RAIN = 8;
    public static final int WEATHER_NORMAL = 0;
    public static final int WEATHER_TYPHOON = 20;
    /**
     * Holds every typhoon animator built by initTyphoonAnimation. startTyphoonAnimator plays them
     * together, and clearTyphoonAnimation cancels and empties them.
     */
    private List<Animator> mAnimotorList = new ArrayList<>();
    private Context mContext;
    /**
     * Measured width of the first leaf in pixels, written after layout; 0 until then.
     */
    private int mLeafWidth;
    private WeatherView mWeatherParticleView;
    private ImageView mWeatherMask;
    private FrameLayout mTyphoonContainer;
    /**
     * Built on the first typhoon start; null means it has not been built yet or was cleared.
     */
    private AnimatorSet mTyphoonAnimatorSet;

    @NonNull
    private int mWeatherType;
    private int screenWidth;
    private int screenHeight;
    /**
     * Height of the weather area in pixels, used for the cloud heights, the leaf vertical paths
     * and the aspect check. It starts at a third of the screen height.
     */
    private int weatherHeight = 0;

    // 台风
    @NonNull
    private ImageView mStrongWindCloudFirst;
    private ImageView mStrongWindCloudSecond;
    @NonNull
    private ImageView mStrongWindLeafFirst;
    @NonNull
    private ImageView mStrongWindLeafSecond;
    @NonNull
    private ImageView mStrongWindLeafThird;

    /**
     * The view must contain every id looked up here; the references are kept for the controller's
     * lifetime.
     */
    public WeatherController(View view, Context context) {
        this.mContext = context;
        mWeatherParticleView = (WeatherView) view.findViewById(ViewIds.weather_view);
        mWeatherMask = (ImageView) view.findViewById(ViewIds.mask_weather_iv);
        mTyphoonContainer = (FrameLayout) view.findViewById(ViewIds.fl_strong_wind_root);
        mStrongWindCloudFirst = (ImageView) view.findViewById(ViewIds.strong_wind_cloud_first);
        mStrongWindCloudSecond = (ImageView) view.findViewById(ViewIds.strong_wind_cloud_second);
        mStrongWindLeafFirst = (ImageView) view.findViewById(ViewIds.strong_wind_leaf_first);
        mStrongWindLeafSecond = (ImageView) view.findViewById(ViewIds.strong_wind_leaf_second);
        mStrongWindLeafThird = (ImageView) view.findViewById(ViewIds.strong_wind_leaf_third);
        // The field is static, so each new controller overwrites the value seen by all instances.
        DUST_STORM_MOVE_VELOCITY = ZipUtils.dpToPx(mContext, 267f);
        screenWidth = ZipUtils.getScreenWidth(mContext);
        screenHeight = ZipUtils.getScreenHeight(mContext);
        weatherHeight = screenHeight / 3;
        // A measured width exists only after a layout pass, so the read is deferred with post;
        // until it runs, getLeafWidth uses a 90dp fallback.
        mStrongWindLeafFirst.post(new Runnable() {
            @Override
            public void run() {
                mLeafWidth = mStrongWindLeafFirst.getMeasuredWidth();
            }
        });
    }

    /**
     * Each non-null animator is cancelled before the list is cleared, so dropped animators stop
     * moving their views. A null or empty list is a no-op.
     */
    private void clearTempMap(List<Animator> list) {
        if (list != null && !list.isEmpty()) {
            for (Animator m : list) {
                if (m != null) {
                    m.cancel();
                }
            }
            list.clear();
        }
    }

    private void clearTyphoonAnimation() {
        clearTempMap(mAnimotorList);
        if (mTyphoonAnimatorSet != null) {
            mTyphoonAnimatorSet.cancel();
            // Nulling the set makes the next startTyphoonAnimator build a fresh set from the list.
            mTyphoonAnimatorSet = null;
        }
    }

    /**
     * Returns the holder's built animator after setting it to repeat forever and adding it to the
     * list, so it joins the typhoon set. A null holder or a null animator returns null and adds
     * nothing, which is why callers null-check before setTarget.
     */
    private ValueAnimator getAnimator(AnimatorHolder holder, List<Animator> list) {
        if (holder == null) {
            return null;
        }
        ValueAnimator ret = holder.getAnimator();
        if (ret == null) {
            return null;
        }
        ret.setRepeatCount(ValueAnimator.INFINITE);
        list.add(ret);
        return ret;
    }

    private int getLeafWidth() {
        if (mLeafWidth == 0) {
            mLeafWidth = ZipUtils.dpToPx(mContext, 90.0f);
        }
        return mLeafWidth;
    }

    private Drawable getWeatherDrawable(GradientDrawable.Orientation orientation, int[] color) {
        return getWeatherDrawable(orientation, color, null);
    }

    private void initAnimation(int type) {
        if (type == WEATHER_TYPHOON) {
            initTyphoonAnimation();
        }
    }

    private void initDustStormLeafFirst(ImageView imageView, List<Animator> list) {
        // Key times pair index by index with the value arrays below; the last two entries are
        // equal.
        long[] keyTimeList = new long[]{0L, 1500L, 1500L};
        float imageWidth = (float) getLeafWidth();
        float viewHeight = weatherHeight / 4.0f;
        // Example: screen width 1080 and leaf width 270 give translationX from 270 to -(1080 +
        // 270) = -1350, a travel of the screen width plus two leaf widths.
        float moveDistance = (screenWidth + imageWidth) * -1;
        float[] xvalues = new float[]{imageWidth, moveDistance, moveDistance};
        // The vertical offset stays at a quarter of the area height, so this leaf moves
        // horizontally while it spins.
        float[] heightValues = new float[]{viewHeight, viewHeight, viewHeight};

        imageView.setScaleX(0.75f);
        imageView.setScaleY(0.75f);
        AnimatorHolder moveXAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveXAnimatorHolder.setKeyTimes(keyTimeList);
        moveXAnimatorHolder.setDuration(1500L);
        moveXAnimatorHolder.setPropertyName("translationX");
        moveXAnimatorHolder.setValues(xvalues);
        moveXAnimatorHolder.build();

        AnimatorHolder moveYAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveYAnimatorHolder.setKeyTimes(keyTimeList);
        moveYAnimatorHolder.setDuration(1500L);
        moveYAnimatorHolder.setPropertyName("translationY");
        moveYAnimatorHolder.setValues(heightValues);
        moveYAnimatorHolder.build();

        AnimatorHolder rotaLeafAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        rotaLeafAnimatorHolder.setKeyTimes(keyTimeList);
        rotaLeafAnimatorHolder.setDuration(1500L);
        rotaLeafAnimatorHolder.setPropertyName("rotation");
        rotaLeafAnimatorHolder.setValues(new float[]{0.0f, -432.0f, -432.0f});
        rotaLeafAnimatorHolder.build();

        // All three animators go into the shared list here, so they start when the typhoon set
        // starts.
        Animator moveXAnimator = getAnimator(moveXAnimatorHolder, list);
        Animator moveYAnimator = getAnimator(moveYAnimatorHolder, list);
        Animator rotaLeafAnimator = getAnimator(rotaLeafAnimatorHolder, list);

        if (moveXAnimator != null) {
            moveXAnimator.setTarget(imageView);
        }
        if (moveYAnimator != null) {
            moveYAnimator.setTarget(imageView);
        }
        if (rotaLeafAnimator != null) {
            rotaLeafAnimator.setTarget(imageView);
        }
    }

    /**
     * Second leaf: full size, sinking from a quarter to half of the area height over 2000ms while
     * turning -360 degrees.
     */
    private void initDustStormLeafSecond(ImageView imageView, List<Animator> list) {
        long[] keyTimeList = new long[]{0L, 2000L, 2000L};
        float imageWidth = (float) getLeafWidth();
        float viewHeight = (float) weatherHeight;
        float moveDistance = (screenWidth + imageWidth) * -1;
        float[] xvalues = new float[]{imageWidth, moveDistance, moveDistance};
        float[] yvalues = {viewHeight / 4, viewHeight / 2, viewHeight / 2};

        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        AnimatorHolder moveXAnimationHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveXAnimationHolder.setKeyTimes(keyTimeList);
        moveXAnimationHolder.setDuration(2000L);
        moveXAnimationHolder.setPropertyName("translationX");
        moveXAnimationHolder.setValues(xvalues);
        moveXAnimationHolder.build();

        AnimatorHolder moveYAnimationHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveYAnimationHolder.setKeyTimes(keyTimeList);
        moveYAnimationHolder.setDuration(2000L);
        moveYAnimationHolder.setPropertyName("translationY");
        moveYAnimationHolder.setValues(yvalues);
        moveYAnimationHolder.build();

        AnimatorHolder rotaHeavyLeafAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        rotaHeavyLeafAnimatorHolder.setKeyTimes(keyTimeList);
        rotaHeavyLeafAnimatorHolder.setDuration(2000L);
        rotaHeavyLeafAnimatorHolder.setPropertyName("rotation");
        rotaHeavyLeafAnimatorHolder.setValues(new float[]{0.0f, -360.0f, -360.0f});
        rotaHeavyLeafAnimatorHolder.build();

        Animator moveXAnimator = getAnimator(moveXAnimationHolder, list);
        Animator moveYAnimator = getAnimator(moveYAnimationHolder, list);
        Animator rotaLeafAnimator = getAnimator(rotaHeavyLeafAnimatorHolder, list);

        if (moveXAnimator != null) {
            moveXAnimator.setTarget(imageView);
        }
        if (moveYAnimator != null) {
            moveYAnimator.setTarget(imageView);
        }
        if (rotaLeafAnimator != null) {
            rotaLeafAnimator.setTarget(imageView);
        }
    }

    private void initDustStormLeafThird(ImageView imageView, List<Animator> list) {
        // The first key time is 500 rather than 0, unlike the other two leaves.
        long[] keyTimeList = new long[]{500L, 2250L, 2250L};
        float imageWidth = (float) getLeafWidth();
        float viewHeight = (float) weatherHeight;
        float moveDistance = (screenWidth + imageWidth) * -1;
        float[] xvalues = new float[]{imageWidth, moveDistance, moveDistance};
        // Example: an area height of 600 moves this leaf from 150 down to 450.
        float[] yvalues = {viewHeight / 4, viewHeight * 3 / 4, viewHeight * 3 / 4};

        imageView.setScaleX(0.75f);
        imageView.setScaleY(0.75f);
        AnimatorHolder moveXAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveXAnimatorHolder.setKeyTimes(keyTimeList);
        moveXAnimatorHolder.setDuration(2250L);
        moveXAnimatorHolder.setPropertyName("translationX");
        moveXAnimatorHolder.setValues(xvalues);
        moveXAnimatorHolder.build();

        AnimatorHolder moveYAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveYAnimatorHolder.setKeyTimes(keyTimeList);
        moveYAnimatorHolder.setDuration(2250L);
        moveYAnimatorHolder.setPropertyName("translationY");
        moveYAnimatorHolder.setValues(yvalues);
        moveYAnimatorHolder.build();

        AnimatorHolder rotaLightLeafAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        rotaLightLeafAnimatorHolder.setKeyTimes(keyTimeList);
        rotaLightLeafAnimatorHolder.setDuration(2250L);
        rotaLightLeafAnimatorHolder.setPropertyName("rotation");
        rotaLightLeafAnimatorHolder.setValues(new float[]{0f, -540f, -540f});
        rotaLightLeafAnimatorHolder.build();

        Animator moveXAnimator = getAnimator(moveXAnimatorHolder, list);
        Animator moveYAnimator = getAnimator(moveYAnimatorHolder, list);
        Animator rotaLeafAnimator = getAnimator(rotaLightLeafAnimatorHolder, list);

        if (moveXAnimator != null) {
            moveXAnimator.setTarget(imageView);
        }
        if (moveYAnimator != null) {
            moveYAnimator.setTarget(imageView);
        }
        if (rotaLeafAnimator != null) {
            rotaLeafAnimator.setTarget(imageView);
        }
    }

    private void initStrongWindCloud(ImageView cloudFirst, ImageView cloudSecond, List<Animator> list) {
        // Both clouds take the current area height, so setWeatherHeight must run before
        // updateWeatherType for a new height to reach them.
        cloudFirst.getLayoutParams().height = weatherHeight;
        cloudSecond.getLayoutParams().height = weatherHeight;
        // 判断 天气区域宽高比是否约为 1 : 1
        if (isRatioWHOne()) {
            cloudFirst.setImageResource(DrawableIds.weather_strong_wind_cloud_1080);
            cloudSecond.setImageResource(DrawableIds.weather_strong_wind_cloud_1080);
        } else {
            cloudFirst.setImageResource(DrawableIds.weather_strong_wind_cloud_320);
            cloudSecond.setImageResource(DrawableIds.weather_strong_wind_cloud_320);
        }

        // cloudFirst slides from screenWidth to 0, entering from the right, while cloudSecond
        // slides from 0 to -screenWidth, leaving to the left. Both take 500ms and repeat forever.
        float[] values = {screenWidth, 0.0f};
        AnimatorHolder moveInXAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveInXAnimatorHolder.setKeyTimes(new long[]{0, 500});
        moveInXAnimatorHolder.setDuration(500L);
        moveInXAnimatorHolder.setPropertyName("translationX");
        moveInXAnimatorHolder.setValues(values);
        moveInXAnimatorHolder.build();

        float[] values2 = {0.0f, screenWidth * -1};
        AnimatorHolder moveOutXAnimatorHolder = AnimatorHolder.Factory.getInstance().obtain();
        moveOutXAnimatorHolder.setKeyTimes(new long[]{0, 500});
        moveOutXAnimatorHolder.setDuration(500L);
        moveOutXAnimatorHolder.setPropertyName("translationX");
        moveOutXAnimatorHolder.setValues(values2);
        moveOutXAnimatorHolder.build();

        Animator moveInXAnimator = getAnimator(moveInXAnimatorHolder, list);
        Animator moveOutXAnimator = getAnimator(moveOutXAnimatorHolder, list);
        if (moveInXAnimator != null) {
            moveInXAnimator.setTarget(cloudFirst);
        }
        if (moveOutXAnimator != null) {
            moveOutXAnimator.setTarget(cloudSecond);
        }
    }

    /**
     * Appends to mAnimotorList without clearing it first. If every holder yields an animator, that
     * adds three animators per leaf and one per cloud.
     */
    private void initTyphoonAnimation() {
        initDustStormLeafFirst(mStrongWindLeafFirst, mAnimotorList);
        initDustStormLeafSecond(mStrongWindLeafSecond, mAnimotorList);
        initDustStormLeafThird(mStrongWindLeafThird, mAnimotorList);
        initStrongWindCloud(mStrongWindCloudFirst, mStrongWindCloudSecond, mAnimotorList);
    }

    /**
     * Sets the mask gradient, the particle drawer type and which of the particle view or typhoon
     * container is shown for the given type.
     */
    private void initView(int type) {
        switch (type) {
            case WEATHER_LIGHT_RAIN:
                mWeatherMask.setVisibility(View.VISIBLE);
                // Light rain has its own mask colours and stops; middle, heavy and black rain
                // share one gradient and differ only in drawer type.
                mWeatherMask.setImageDrawable(getWeatherDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0x9957667B, 0x336E829F, 0x00FFFFFF},
                        new float[]{0f, 0.2f, 1f}));
                mWeatherParticleView.setDrawerType(WeatherDrawer.Type.RAIN_LIGHT);
                mWeatherParticleView.setVisibility(View.VISIBLE);
                mTyphoonContainer.setVisibility(View.GONE);
                break;
            case WEATHER_MIDDLE_RAIN:
                mWeatherMask.setVisibility(View.VISIBLE);
                mWeatherMask.setImageDrawable(getWeatherDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xCC57667B, 0x4D6E829F, 0x267187A5},
                        new float[]{0f, 0.3f, 1f}));
                mWeatherParticleView.setDrawerType(WeatherDrawer.Type.RAIN_MODERATE);
                mWeatherParticleView.setVisibility(View.VISIBLE);
                mTyphoonContainer.setVisibility(View.GONE);
                break;
            case WEATHER_HEAVY_RAIN:
                mWeatherMask.setVisibility(View.VISIBLE);
                mWeatherMask.setImageDrawable(getWeatherDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xCC57667B, 0x4D6E829F, 0x267187A5},
                        new float[]{0f, 0.3f, 1f}));
                mWeatherParticleView.setDrawerType(WeatherDrawer.Type.RAIN_HEAVY);
                mWeatherParticleView.setVisibility(View.VISIBLE);
                mTyphoonContainer.setVisibility(View.GONE);
                break;
            case WEATHER_BLACK_RAIN:
                mWeatherMask.setVisibility(View.VISIBLE);
                mWeatherMask.setImageDrawable(getWeatherDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xCC57667B, 0x4D6E829F, 0x267187A5},
                        new float[]{0f, 0.3f, 1f}));
                mWeatherParticleView.setDrawerType(WeatherDrawer.Type.RAIN_BLACK);
                mWeatherParticleView.setVisibility(View.VISIBLE);
                mTyphoonContainer.setVisibility(View.GONE);
                break;
            case WEATHER_TYPHOON:
                mWeatherMask.setVisibility(View.VISIBLE);
                // Four colours with no positions, so the stops are spread evenly.
                mWeatherMask.setImageDrawable(getWeatherDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0xD957667B, 0x666E829F, 0x217187A5, 0x00F5F6FA}));
                mWeatherParticleView.setVisibility(View.GONE);
                mTyphoonContainer.setVisibility(View.VISIBLE);
                break;
            // Unknown types leave every view as it was.
            default:
                break;
        }
    }

    /**
     * Example: width 1080 over height 900 is 1.2, which rounds to 1, so the result is true; 1080
     * over 600 is 1.8, which rounds to 2, so the result is false.
     */
    private boolean isRatioWHOne() {
        return Math.round((float) (screenWidth * 1.0 / weatherHeight)) == 1;
    }

    public void onDestroy() {
        stopAnimation();
    }

    /**
     * The particle view is stopped and, for typhoon, the set is paused rather than cancelled, so
     * its animators stay in the list.
     */
    public void onPause() {
        mWeatherParticleView.stop();
        if (mWeatherType == WEATHER_TYPHOON) {
            if (mTyphoonAnimatorSet != null) {
                mTyphoonAnimatorSet.pause();
            }
        }
    }

    /**
     * Resumes through startAnimation, which reuses an existing typhoon set instead of building a
     * new one.
     */
    public void onResume() {
        startAnimation();
    }

    /**
     * A height of 0 is taken as unknown and replaced by a third of the screen height. Geometry is
     * computed in updateWeatherType, so that call must follow for the new height to apply.
     */
    public void setWeatherHeight(int height) {
        if (height == 0) {
            weatherHeight = screenHeight / 3;
        } else {
            weatherHeight = height;
        }
    }

    /**
     * Cases 7 to 10 match the rain constants and 20 matches typhoon. The rain branch clears
     * typhoon animators first, so switching away from typhoon stops them; the typhoon branch hides
     * the particle view.
     */
    public void startAnimation() {
        switch (mWeatherType) {
            case 7:
            case 8:
            case 9:
            case 10:
                clearTyphoonAnimation();
                mWeatherMask.setVisibility(View.VISIBLE);
                mWeatherParticleView.setVisibility(View.VISIBLE);
                mWeatherParticleView.start();
                break;
            case 20:
                stopParticleViewAnim();
                mWeatherMask.setVisibility(View.VISIBLE);
                startTyphoonAnimator();
                break;
            default:
                break;
        }
    }

    /**
     * With an empty list, as when no typhoon type was set, nothing happens. The first call builds
     * the set from the list's current contents; later calls restart the existing set only when it
     * is not running or not started.
     */
    public void startTyphoonAnimator() {
        if (!mAnimotorList.isEmpty()) {
            if (mTyphoonAnimatorSet == null) {
                mTyphoonAnimatorSet = new AnimatorSet();
                mTyphoonAnimatorSet.playTogether(mAnimotorList);
                mTyphoonAnimatorSet.start();
            } else if (!mTyphoonAnimatorSet.isRunning() || !mTyphoonAnimatorSet.isStarted()) {
                mTyphoonAnimatorSet.start();
            }
        }
    }

    /**
     * Hides the mask in every case, but tears down typhoon animators and the container only when
     * the current type is typhoon.
     */
    public void stopAnimation() {
        stopParticleViewAnim();
        mWeatherMask.setVisibility(View.GONE);
        if (mWeatherType == WEATHER_TYPHOON) {
            clearTyphoonAnimation();
            mTyphoonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses and then hides the particle view; both stopAnimation and the typhoon start path use
     * it.
     */
    public void stopParticleViewAnim() {
        mWeatherParticleView.pause();
        mWeatherParticleView.setVisibility(View.GONE);
    }

    /**
     * The type is stored before the view and animator setup, so the later start, pause and stop
     * calls follow the new type; this call must come before startAnimation.
     */
    public void updateWeatherType(int type) {
        this.mWeatherType = type;
        initView(type);
        initAnimation(mWeatherType);
    }

    /**
     * Builds a rectangular gradient; when positions is null, the colours are spread evenly.
     */
    private Drawable getWeatherDrawable(GradientDrawable.Orientation orientation, int[] color, float[] position) {
        GradientDrawable mWeatherDrawable = new GradientDrawable();
        mWeatherDrawable.setShape(GradientDrawable.RECTANGLE);
        mWeatherDrawable.setOrientation(orientation);
        if (position != null) {
            mWeatherDrawable.setColors(color, position);
        } else {
            mWeatherDrawable.setColors(color);
        }
        return mWeatherDrawable;
    }
}
