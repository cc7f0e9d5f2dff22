/*
 * Maps the generic ViewPropSetter properties onto Lottie settings. visible becomes repeat, enabled
 * autoplay, text inline JSON, hint scale type, backgroundColor a play request, rotation speed,
 * alpha progress and contentDescription an asset file name. Most setters only buffer values in a
 * per-view LottieViewState, and recceOnAfterUpdateTransaction flushes it once an update finishes.
 * Play requests and recycle work are posted to the main looper instead.
 */
package com.meituan.android.recce.lottie;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.JsonReader;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dianping.codelog.Utils.DioUtils;
import com.dianping.monitor.metric.ViewActionRunnable;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.lottie.props.gens.PropDispatcher;
import com.meituan.android.recce.lottie.props.gens.ViewPropSetter;
import com.meituan.android.recce.views.base.shadow.RecceShadowNode;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceBaseViewManager;
import com.meituan.dio.easy.DioFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class RecceLottieViewManager extends AbstractRecceBaseViewManager implements ViewPropSetter {

    /**
     * Captured from the first component that creates a shadow node, then kept. While it is null,
     * asset paths start with the text "null".
     */
    public  String bundlePath=null;

    @Override
    public void setVisible(View view, boolean value) {
        // true means endless repeat and false means play once.
        getViewState((RecceLottieAnimationView) view).setPendingRepeat(value);
    }

    @Override
    public void setEnabled(View view, boolean value) {
        getViewState((RecceLottieAnimationView) view).setAutoPlay(value);
    }

    @Override
    public void setText(View view, String value) {
        getViewState((RecceLottieAnimationView) view).setPendingJson(value);
    }

    @Override
    public void setHint(View view, String value) {
        RecceLottieAnimationView view2 = (RecceLottieAnimationView) view;
        ImageView.ScaleType type = null;
        // Any other value, null included, gives a null scale type, which applyToView treats as "no
        // change".
        if ("hover".equals(value)) {
            type = ImageView.ScaleType.CENTER_CROP;
        } else if ("contain".equals(value)) {
            type = ImageView.ScaleType.CENTER_INSIDE;
        } else if ("center".equals(value)) {
            type = ImageView.ScaleType.CENTER;
        }
        getViewState(view2).setPendingScaleType(type);
    }

    // Plays the animation on the main thread, optionally limited to a frame range
    @Override
    public void setBackgroundColor(View view, String value) {
        RecceLottieAnimationView view2 = (RecceLottieAnimationView) view;
        if (view2 != null) {
            int startFrame = -1;
            int endFrame = -1;
            // An empty value leaves both frames at -1, so no range is applied. If parsing fails
            // part-way, for example {"startFrame":0}, start becomes 0 but end stays -1, so the
            // range is still skipped after the error is reported.
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject data = new JSONObject(value);
                    startFrame = data.getInt("startFrame");
                    endFrame = data.getInt("endFrame");
                } catch (Exception e) {
                    view2.reportException(e);
                }
            }
            // Posting means playback starts on a later main-thread turn, not inside the current
            // property update.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new PlayAnimationTask(view2, startFrame, endFrame));
        }
    }


    @Override
    public void setRotation(View view, float value) {
        getViewState((RecceLottieAnimationView) view).setPendingSpeed(value);
    }

    @Override
    public void setAlpha(View view, float value) {

        getViewState((RecceLottieAnimationView) view).setPendingProgress(value);
    }

    @Override
    public void setContentDescription(View view, String value) {
        RecceLottieAnimationView view2 = (RecceLottieAnimationView) view;
        // A name without a dot gets ".json": "intro" becomes "intro.json", while "intro.v2" is
        // kept as is.
        if (!value.contains(".")) {
            value += ".json";
        }
        // Resolves to bundlePath + "/dist/lottie/" + name, for example
        // "<bundle>/dist/lottie/intro.json".
        DioFile file= DioUtils.fromPath(bundlePath+"/dist/lottie"+ File.separator+value);
        JsonReader reader = null;
        // A missing file or an IOException leaves reader null, which setPendingReader ignores, so
        // any earlier pending reader stays.
        if (file.exists()) {
            try {
                reader = new JsonReader(new InputStreamReader(file.getInputStream()));
            } catch (IOException e) {
                view2.reportException(e);
            }
        } else {
            view2.reportException(new IllegalStateException("文件路径不存在!" + file.getPath()));
        }
        // The cache key is the file name after any ".json" was appended.
        getViewState(view2).setPendingReader(reader, value);
    }

    @Override
    public boolean onUpdateSelfProperty(@NonNull View view, int key, BinReader reader) {
        return PropDispatcher.dispatch(key, view, reader, this);
    }


    @NonNull
    @Override
    public String getName() {
        return "RECLottieAnimationView";
    }

    @NonNull
    @Override
    public RecceShadowNode createShadowNodeInstance(@NonNull RecceComponentApi componentApi) {
        // The first non-empty bundle path wins, and later components cannot change it.
        if (TextUtils.isEmpty(bundlePath) && componentApi != null) {
            bundlePath = componentApi.getBundlePath();
        }
        return new RecceLottieShadowNode();
    }

    @NonNull
    @Override
    public View createViewInstance(@NonNull RecceComponentApi componentApi) {
        RecceLottieAnimationView view = new RecceLottieAnimationView(componentApi.getContext());
        return view;
    }

    @Override
    public Class<RecceLottieShadowNode> getShadowNodeClass() {
        return RecceLottieShadowNode.class;
    }

    /**
     * Keyed weakly by view, so an entry goes away once its view is unreachable; getViewState
     * creates one lazily on first use.
     */
    public final WeakHashMap viewStates = new WeakHashMap();
    public LottieViewState getViewState(RecceLottieAnimationView view){
        LottieViewState viewState = (LottieViewState) viewStates.get(view);
        if (viewState == null) {
            viewState = new LottieViewState(view);
            viewStates.put(view, viewState);
        }
        return viewState;
    }

    @Override
    public void recceOnAfterUpdateTransaction(View view) {
        RecceLottieAnimationView view2 = (RecceLottieAnimationView) view;
        // The base transaction handling runs first, then the buffered Lottie values are flushed in
        // one pass.
        super.recceOnAfterUpdateTransaction(view2);
        getViewState(view2).applyToView();
    }

    @Override
    public void recycle(View view) {
        RecceLottieAnimationView view2 = (RecceLottieAnimationView) view;
        if (view2 != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            // Handed to the main looper instead of being run on the calling thread.
            handler.post(new ViewActionRunnable(view2,1));
        }
    }

    @Override
    public void reset(View view) {
        RecceLottieAnimationView view2 = (RecceLottieAnimationView) view;
        if (view2 != null) {
            // Here reset turns finish events on; nothing in this code turns them off again.
            view2.finishEventEnabled = true;
        }
    }

    @Override
    public void release3(View view) {
        RecceLottieAnimationView view2 = (RecceLottieAnimationView) view;
        if (view2 != null) {
            // Here release3 turns failure events on; nothing in this code turns them off again.
            view2.failureEventEnabled = true;
        }
    }

}
