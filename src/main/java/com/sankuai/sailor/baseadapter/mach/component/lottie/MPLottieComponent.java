/*
 * The src, loop and autoplay attributes drive a LottieAnimationView, and the page methods play,
 * pause, resume and stop it. Playback starts by itself only when autoplay is on and a composition
 * has loaded; mAutoPlay and mLoaded record both halves, and whichever of the load or the autoplay
 * attribute comes last starts the run. A url is loaded asynchronously through
 * LottieCompositionFactory, while any other src is handed to the view as an asset name at once.
 */
package com.sankuai.sailor.baseadapter.mach.component.lottie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * Lottie animation for Mach pages, the "lottie" tag. "src" is a url or an asset name; "loop" and
 * "autoplay" are flags. The page hears "error" when the animation cannot be loaded and "complete"
 * when a run ends.
 */
public class MPLottieComponent extends MPComponent<LottieAnimationView> {

    /**
     * mLoaded is reset by every new src, so an autoplay set while a url is still loading does not
     * play the previous composition.
     */
    private boolean mAutoPlay;
    private boolean mLoaded;

    public MPLottieComponent(MPContext context) {
        super(context);
    }

    @Override
    public LottieAnimationView createView() {
        LottieAnimationView view = new LottieAnimationView(mMachContext.getContext());
        view.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Sent with no data on each end that the view's animator reports.
                dispatchEvent("complete", null);
            }
        });
        return view;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        // The base class sees every key first, so the shared attributes still apply; the lottie
        // keys are skipped while the view does not exist.
        super.updateAttribute(key, value);
        if (TextUtils.isEmpty(key) || mView == null) {
            return;
        }
        switch (key) {
            case "src":
                setSource(value == null ? "" : String.valueOf(value));
                break;
            case "loop":
                mView.loop(DensityUtils2.toBoolean(value));
                break;
            case "autoplay":
                mAutoPlay = DensityUtils2.toBoolean(value);
                if (mAutoPlay && mLoaded) {
                    mView.playAnimation();
                }
                break;
            default:
                break;
        }
    }

    private void setSource(String src) {
        mLoaded = false;
        if (TextUtils.isEmpty(src)) {
            return;
        }
        // Only http and https urls are fetched; anything else, such as "anim.json", is taken as an
        // asset name.
        if (src.startsWith("http://") || src.startsWith("https://")) {
            LottieCompositionFactory.fromUrl(mMachContext.getContext(), src)
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            // If the view is gone when the download finishes, the composition is
                            // dropped and mLoaded stays false.
                            if (mView == null) {
                                return;
                            }
                            mView.setComposition(composition);
                            onLoaded();
                        }
                    })
                    .addFailureListener(new LottieListener<Throwable>() {
                        @Override
                        public void onResult(Throwable error) {
                            // On failure mLoaded stays false, so a later autoplay does not start
                            // anything.
                            dispatchEvent("error", null);
                        }
                    });
        } else {
            mView.setAnimation(src);
            onLoaded();
        }
    }

    private void onLoaded() {
        mLoaded = true;
        if (mAutoPlay) {
            mView.playAnimation();
        }
    }

    @JSMethod(methodName = "play")
    @Keep
    public void play(MachMap data) {
        if (mView != null) {
            mView.playAnimation();
        }
    }

    @JSMethod(methodName = "pause")
    @Keep
    public void pause(MachMap data) {
        if (mView != null) {
            mView.pauseAnimation();
        }
    }

    @JSMethod(methodName = "resume")
    @Keep
    public void resume(MachMap data) {
        if (mView != null) {
            mView.resumeAnimation();
        }
    }

    @JSMethod(methodName = "stop")
    @Keep
    public void stop(MachMap data) {
        if (mView != null) {
            mView.cancelAnimation();
            // Cancelling leaves the animation where it stopped; setting progress to 0 shows the
            // first frame again.
            mView.setProgress(0f);
        }
    }

    @Override
    public void onDestroy() {
        if (mView != null) {
            // The animation is cancelled before the base class tears the component down.
            mView.cancelAnimation();
        }
        super.onDestroy();
    }
}
