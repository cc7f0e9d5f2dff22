/*
 * Holds the attributes of a video tag as variable expressions and evaluates them when read.
 * parseAttributes stores one VariableValue per attribute. Most getters evaluate their variable
 * with a type-specific default and pass the cached field and the new value to a check*Changed
 * method. They then cache the new value in that field. The controller's trace is captured at parse
 * time and refreshed in getVideoUrl, which also marks it ready.
 */
package com.meituan.android.dynamiclayout.widget.video;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.viewnode.StyledViewNode;

import org.json.JSONObject;

public final class VideoNode extends StyledViewNode {
    /**
     * Plain fields such as this one cache the result of the latest getter call. The next
     * evaluation is compared against that cached value.
     */
    public float rate;
    public int animationDuration;
    public int startTime;
    public String endAction;
    public int playDelayTime;
    public int cbInterval;
    public boolean autoPlay;
    /**
     * Starts at -1, the same default getVolume passes to evaluateFloat, so the first comparison
     * sees no change when no value is given.
     */
    public float volume = -1.0f;
    public boolean fade;
    public boolean proxyCacheEnabled;
    public String sendStartAction;
    public String playProgressAction;
    public boolean loadingEnabled;
    public String displayMode;
    public String sendPauseAction;
    public String coverScaleType;
    public String videoId;
    public String coverUrl;
    public String sendStopAction;
    public String videoUrl;
    /**
     * Each *Property field holds the unevaluated expression for one attribute. These fields stay
     * null until parseAttributes assigns them.
     */
    public VariableValue videoUrlProperty;
    public String startAction;
    public boolean mute;
    public VariableValue startTimeProperty;
    public TraceManager.TraceContext trace;
    public VariableValue proxyCacheProperty;
    public VariableValue pauseActionProperty;
    public VariableValue rateProperty;
    public VariableValue volumeProperty;
    public VariableValue playProgressActionProperty;
    public VariableValue sendStartActionProperty;
    public VariableValue endActionProperty;
    public VariableValue coverUrlProperty;
    public VariableValue sendPauseActionProperty;
    public VariableValue animationDurationProperty;
    public VariableValue muteProperty;
    public VariableValue startActionProperty;
    public VariableValue coverScaleTypeProperty;
    public VariableValue autoPlayProperty;
    public VariableValue displayModeProperty;
    public VariableValue sendStopActionProperty;
    public VariableValue playDelayTimeProperty;
    public VariableValue loadingProperty;
    public VariableValue videoIdProperty;
    public boolean repeat;
    public VariableValue repeatProperty;
    public VariableValue cbIntervalProperty;

    public final String getPauseAction() {
        // Compares the evaluated value with startAction and does not store it in a field, so the
        // value is re-evaluated on every call.
        String evaluated = evaluateStringVariable(pauseActionProperty);
        checkStringChanged(startAction, evaluated);
        return evaluated;
    }

    public final String getPlayProgressAction() {
        String evaluated = evaluateStringVariable(playProgressActionProperty);
        checkStringChanged(playProgressAction, evaluated);
        playProgressAction = evaluated;
        return evaluated;
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject json) {
        super.parseAttributes(controller, json);
        // This dereferences controller, so parseAttributes needs a non-null controller, unlike
        // getVideoUrl, which checks for null.
        trace = controller.getTrace();

        videoUrlProperty = createStringVariable(viewModel.getAttribute("video-url"));
        muteProperty = createStringVariable(viewModel.getAttribute("mute"));
        displayModeProperty = createStringVariable(viewModel.getAttribute("display-mode"));
        repeatProperty = createStringVariable(viewModel.getAttribute("repeat"));
        cbIntervalProperty = createStringVariable(viewModel.getAttribute("cb-interval"));
        volumeProperty = createStringVariable(viewModel.getAttribute("volume"));
        autoPlayProperty = createStringVariable(viewModel.getAttribute("auto-play"));
        playDelayTimeProperty = createStringVariable(viewModel.getAttribute("play-delay-time"));
        coverUrlProperty = createStringVariable(viewModel.getAttribute("cover-url"));
        proxyCacheProperty = createStringVariable(viewModel.getAttribute("enable-proxy-cache"));
        loadingProperty = createStringVariable(viewModel.getAttribute("enable-loading"));
        rateProperty = createStringVariable(viewModel.getAttribute("rate"));
        startTimeProperty = createStringVariable(viewModel.getAttribute("start-time"));
        // fadeProperty is declared further down, beside getCbInterval, and is set here like the
        // rest.
        fadeProperty = createStringVariable(viewModel.getAttribute("fade"));
        animationDurationProperty = createStringVariable(viewModel.getAttribute("animation-duration"));
        startActionProperty = createStringVariable(viewModel.getAttribute("video-start-action"));
        endActionProperty = createStringVariable(viewModel.getAttribute("video-end-action"));
        pauseActionProperty = createStringVariable(viewModel.getAttribute("video-pause-action"));
        // The attribute key uses camel case ("playProgress") unlike the other hyphenated keys, so
        // a template must spell it exactly this way.
        playProgressActionProperty = createStringVariable(viewModel.getAttribute("video-playProgress-action"));
        sendStartActionProperty = createStringVariable(viewModel.getAttribute("video-send-start-action"));
        sendPauseActionProperty = createStringVariable(viewModel.getAttribute("video-send-pause-action"));
        sendStopActionProperty = createStringVariable(viewModel.getAttribute("video-send-stop-action"));
        coverScaleTypeProperty = createStringVariable(viewModel.getAttribute("cover-scale-type"));
        videoIdProperty = createStringVariable(viewModel.getAttribute("video-id"));
    }

    public final boolean isProxyCacheEnabled() {
        // false is the default passed for the proxy-cache flag. The loading, mute, auto-play,
        // repeat and fade flags use the same default.
        boolean evaluated = evaluateBoolean(proxyCacheProperty, false);
        checkBooleanChanged(proxyCacheEnabled, evaluated);
        proxyCacheEnabled = evaluated;
        return evaluated;
    }

    public final float getRate() {
        // The rate defaults to 0.0, unlike volume, which defaults to -1.
        float evaluated = evaluateFloat(rateProperty, 0.0f);
        checkFloatChanged(rate, evaluated);
        rate = evaluated;
        return evaluated;
    }

    public final boolean isRepeat() {
        boolean evaluated = evaluateBoolean(repeatProperty, false);
        checkBooleanChanged(repeat, evaluated);
        repeat = evaluated;
        return evaluated;
    }

    public final String getSendPauseAction() {
        String evaluated = evaluateStringVariable(sendPauseActionProperty);
        checkStringChanged(sendPauseAction, evaluated);
        sendPauseAction = evaluated;
        return evaluated;
    }

    public final String getSendStartAction() {
        String evaluated = evaluateStringVariable(sendStartActionProperty);
        checkStringChanged(sendStartAction, evaluated);
        sendStartAction = evaluated;
        return evaluated;
    }

    public final String getSendStopAction() {
        String evaluated = evaluateStringVariable(sendStopActionProperty);
        checkStringChanged(sendStopAction, evaluated);
        sendStopAction = evaluated;
        return evaluated;
    }

    public final String getStartAction() {
        String evaluated = evaluateStringVariable(startActionProperty);
        checkStringChanged(startAction, evaluated);
        startAction = evaluated;
        return evaluated;
    }

    public final int getStartTime() {
        // The start time defaults to 0.
        int evaluated = evaluateIntOrDefault(startTimeProperty, 0);
        checkIntChanged(startTime, evaluated);
        startTime = evaluated;
        return evaluated;
    }

    public final String getVideoUrl() {
        // The trace is refreshed from the controller when one is set; otherwise the one captured
        // in parseAttributes is kept. The trace is touched only when getDefaultType() returns 0.
        // In that case markReady always runs, and disable also runs when the URL is non-empty. For
        // example, a null or "" URL marks the trace ready but leaves it enabled.
        String evaluated = evaluateStringVariable(videoUrlProperty);
        if (controller != null) {
            trace = controller.getTrace();
        }
        if (trace != null && getDefaultType() == 0) {
            trace.markReady();
            if (!TextUtils.isEmpty(evaluated)) {
                trace.disable();
            }
        }
        checkStringChanged(videoUrl, evaluated);
        this.videoUrl = evaluated;
        return evaluated;
    }

    public final String getVideoId() {
        String evaluated = evaluateStringVariable(videoIdProperty);
        checkStringChanged(videoId, evaluated);
        videoId = evaluated;
        return evaluated;
    }

    public final float getVolume() {
        float evaluated = evaluateFloat(volumeProperty, -1.0f);
        checkFloatChanged(volume, evaluated);
        volume = evaluated;
        return evaluated;
    }

    public final boolean isMute() {
        boolean evaluated = evaluateBoolean(muteProperty, false);
        checkBooleanChanged(mute, evaluated);
        mute = evaluated;
        return evaluated;
    }

    public final int getAnimationDuration() {
        // 250 is the default here, unlike the 0 default used by the other int getters.
        int evaluated = evaluateIntOrDefault(animationDurationProperty, 250);
        checkIntChanged(animationDuration, evaluated);
        animationDuration = evaluated;
        return evaluated;
    }

    public final boolean isAutoPlay() {
        boolean evaluated = evaluateBoolean(autoPlayProperty, false);
        checkBooleanChanged(autoPlay, evaluated);
        autoPlay = evaluated;
        return evaluated;
    }

    public final String getCoverScaleType() {
        String evaluated = evaluateStringVariable(coverScaleTypeProperty);
        checkStringChanged(coverScaleType, evaluated);
        coverScaleType = evaluated;
        return evaluated;
    }

    public final String getCoverUrl() {
        String evaluated = evaluateStringVariable(coverUrlProperty);
        checkStringChanged(coverUrl, evaluated);
        coverUrl = evaluated;
        return evaluated;
    }

    public final int getPlayDelayTime() {
        // The play delay defaults to 0.
        int evaluated = evaluateIntOrDefault(playDelayTimeProperty, 0);
        checkIntChanged(playDelayTime, evaluated);
        playDelayTime = evaluated;
        return evaluated;
    }

    public final String getDisplayMode() {
        // The display mode stays a raw string; converting it to a player mode is left to the
        // caller.
        String evaluated = evaluateStringVariable(displayModeProperty);
        checkStringChanged(displayMode, evaluated);
        displayMode = evaluated;
        return evaluated;
    }

    public final boolean isLoadingEnabled() {
        boolean evaluated = evaluateBoolean(loadingProperty, false);
        checkBooleanChanged(loadingEnabled, evaluated);
        loadingEnabled = evaluated;
        return evaluated;
    }

    public final String getEndAction() {
        String evaluated = evaluateStringVariable(endActionProperty);
        checkStringChanged(endAction, evaluated);
        endAction = evaluated;
        return evaluated;
    }

    public final boolean isFade() {
        boolean evaluated = evaluateBoolean(fadeProperty, false);
        checkBooleanChanged(fade, evaluated);
        fade = evaluated;
        return evaluated;
    }

    /**
     * Read by isFade and assigned in parseAttributes, like the other property fields.
     */
    public VariableValue fadeProperty;

    public final int getCbInterval() {
        // The callback interval defaults to 0.
        int evaluated = evaluateIntOrDefault(cbIntervalProperty, 0);
        checkIntChanged(cbInterval, evaluated);
        cbInterval = evaluated;
        return evaluated;
    }

    /**
     * Only passes the parent and name to StyledViewNode; attributes are read later, in
     * parseAttributes.
     */
    public VideoNode(TagNode parent, String name) {
        super(parent, name);
    }
}
