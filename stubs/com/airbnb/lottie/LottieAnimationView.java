// Stands in for Lottie's LottieAnimationView, a renderer that is not rebuilt here: the view plays its composition's
// length on a ValueAnimator (progress, frame range, direction, repeats, listeners) without drawing its layers.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private LottieComposition composition;
    private ImageAssetDelegate imageAssetDelegate;
    private int minFrame = -1;
    private int maxFrame = -1;
    private boolean reversed;
    private float speed = 1f;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        applyDuration();
        applyRange();
    }

    public LottieComposition getComposition() {
        return composition;
    }

    /** Loads the composition from an asset file of the app. */
    public void setAnimation(String assetName) {
        try {
            LottieResult<LottieComposition> result =
                    LottieCompositionFactory.fromJsonInputStreamSync(getContext().getAssets().open(assetName), assetName);
            if (result.getValue() != null) {
                setComposition(result.getValue());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Unable to load composition " + assetName, e);
        }
    }

    /** Loads the composition from its JSON text; the key names it in Lottie's cache. */
    public void setAnimationFromJson(String json, String cacheKey) {
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonInputStreamSync(
                new java.io.ByteArrayInputStream(json.getBytes(java.nio.charset.StandardCharsets.UTF_8)), cacheKey);
        if (result.getValue() != null) {
            setComposition(result.getValue());
        }
    }

    /** Loads the composition from a JSON reader; the key names it in Lottie's cache. */
    public void setAnimation(android.util.JsonReader reader, String cacheKey) {
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonReaderSync(reader, cacheKey);
        if (result.getValue() != null) {
            setComposition(result.getValue());
        }
    }

    /** Plays at this speed: 2 twice as fast, a negative speed backwards. */
    public void setSpeed(float speed) {
        this.speed = speed;
        reversed = speed < 0;
        applyDuration();
        applyRange();
    }

    private void applyDuration() {
        if (composition != null) {
            animator.setDuration(speed == 0 ? Long.MAX_VALUE : (long) (composition.getDuration() / Math.abs(speed)));
        }
    }

    /** Plays only the frames from min to max of the composition. */
    public void setMinAndMaxFrame(int minFrame, int maxFrame) {
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
        applyRange();
    }

    /** Plays the range backwards from now on, or forwards again. */
    public void reverseAnimationSpeed() {
        setSpeed(-speed);
    }

    /** Where the frame stands in the composition, 0 to 1; the fallback without a frame or a composition. */
    private float frameProgress(int frame, float fallback) {
        if (frame < 0 || composition == null || composition.getEndFrame() <= composition.getStartFrame()) {
            return fallback;
        }
        float span = composition.getEndFrame() - composition.getStartFrame();
        return Math.max(0f, Math.min(1f, (frame - composition.getStartFrame()) / span));
    }

    /** Sets the animator to the frame range (the whole run without one), in the set direction. */
    private void applyRange() {
        float minProgress = frameProgress(minFrame, 0f);
        float maxProgress = frameProgress(maxFrame, 1f);
        if (reversed) {
            animator.setFloatValues(maxProgress, minProgress);
        } else {
            animator.setFloatValues(minProgress, maxProgress);
        }
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        this.imageAssetDelegate = delegate;
    }

    public void useHardwareAcceleration(boolean use) {
        setLayerType(use ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void loop(boolean loop) {
        setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void playAnimation() {
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void resumeAnimation() {
        if (animator.isPaused()) {
            animator.resume();
        } else {
            animator.start();
        }
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(progress);
    }

    public float getProgress() {
        return (Float) animator.getAnimatedValue();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }
}
