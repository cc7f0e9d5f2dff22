/*
 * Buffers property values for one RecceLottieAnimationView so they can be applied together once an
 * update finishes. The setters only record values. applyToView then pushes them onto the view in a
 * fixed order: JSON, reader, progress, repeat, play, speed, scale. It clears each one-shot value
 * after use, while autoPlay and cacheKey persist. If the view has been collected, applyToView does
 * nothing.
 */
package com.meituan.android.recce.lottie;

import android.text.TextUtils;
import android.util.JsonReader;
import android.widget.ImageView;

import com.google.i18n.phonenumbers.internal.a_2;

import java.lang.ref.WeakReference;

public final class LottieViewState {
    /**
     * Held weakly because this object is the value stored under the same view in the manager's
     * WeakHashMap, and a strong reference would keep that key reachable.
     */
    public final WeakReference<RecceLottieAnimationView> viewRef;
    public boolean autoPlay;
    /**
     * Boxed so that null means "no change pending"; true becomes repeat count -1 (endless) and
     * false becomes 0.
     */
    public Boolean pendingRepeat;
    public String pendingJson;
    public String cacheKey;
    public JsonReader pendingReader;
    /**
     * Only this flag is cleared after use; pendingReader and cacheKey keep their last values.
     */
    public boolean hasPendingReader;
    public Float pendingProgress;
    public Float pendingSpeed;
    public ImageView.ScaleType pendingScaleType;

    public LottieViewState(RecceLottieAnimationView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void applyToView() {
        RecceLottieAnimationView view = this.viewRef.get();
        if (view != null) {
            String keyId = null;
            if (this.pendingJson != null) {
                byte[] bytes = this.pendingJson.getBytes();
                if (bytes != null) {
                    // The cache key is derived from the JSON bytes; if that yields an empty key, a
                    // new Object's default toString is used so the key is never empty.
                    keyId = a_2.a(bytes);
                }
                if (TextUtils.isEmpty(keyId)) {
                    keyId = new Object().toString();
                }
                view.setAnimationFromJson(this.pendingJson, keyId);
                this.pendingJson = null;
            }
            // Applies only when a reader was set and is non-null.
            if (!(!this.hasPendingReader || this.pendingReader == null)) {
                view.setAnimation(this.pendingReader, this.cacheKey);
                this.hasPendingReader = false;
            }
            if (this.pendingProgress != null) {
                view.setProgress(new Float(this.pendingProgress.floatValue()));
                this.pendingProgress = null;
            }
            if (this.pendingRepeat != null) {
                view.setRepeatCount(this.pendingRepeat.booleanValue() ? -1 : 0);
                this.pendingRepeat = null;
            }
            // autoPlay is never cleared, so every apply while it is true restarts playback if the
            // view has stopped.
            if (this.autoPlay && !view.isAnimating()) {
                view.playAnimation();
            }
            if (this.pendingSpeed != null) {
                view.setSpeed(new Float(this.pendingSpeed.floatValue()));
                this.pendingSpeed = null;
            }
            if (this.pendingScaleType != null) {
                view.setScaleType(this.pendingScaleType);
                this.pendingScaleType = null;
            }
        }
    }

    public void setPendingJson(String json) {
        this.pendingJson = json;
    }

    /**
     * A null reader is ignored, which leaves any earlier pending reader in place.
     */
    public void setPendingReader(JsonReader reader, String cacheKey) {
        if (reader != null) {
            this.cacheKey = a_2.f(cacheKey);
            this.pendingReader = reader;
            this.hasPendingReader = true;
        }
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPendingRepeat(boolean repeat) {
        this.pendingRepeat = repeat;
    }

    public void setPendingProgress(Float progress) {
        this.pendingProgress = progress;
    }

    public void setPendingScaleType(ImageView.ScaleType scaleType) {
        this.pendingScaleType = scaleType;
    }

    public void setPendingSpeed(float speed) {
        this.pendingSpeed = speed;
    }
}
