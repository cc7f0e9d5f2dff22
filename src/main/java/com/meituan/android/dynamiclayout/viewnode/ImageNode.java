/*
 * Exposes an image element's source, placeholder, fallback source, mode, loop count, preload,
 * scene id and tag as variables parsed from a bare model and evaluated on demand. Each getter
 * evaluates its variable and passes the previous and new values to the base change checks, so a
 * difference marks the node dirty. It then keeps the new value. Reading the source also drives the
 * controller's trace when the node's default type is 0.
 */
package com.meituan.android.dynamiclayout.viewnode;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.trace.TraceManager;
import com.meituan.android.dynamiclayout.viewmodel.BareModel;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;

import org.json.JSONObject;

@Deprecated
public final class ImageNode extends StyledViewNode {
    public String fallbackSource;
    public String placeholder;
    public int mediaIndex;
    public String mode;
    public int loopCount;
    public boolean preload;
    public String sceneId;
    public String tag;
    public VariableValue fallbackSourceVariable;
    public VariableValue placeholderVariable;
    public VariableValue modeVariable;
    public VariableValue loopCountVariable;
    public VariableValue preloadVariable;
    public VariableValue sceneIdVariable;
    public VariableValue tagVariable;
    public String src;
    public VariableValue srcVariable;

    /**
     * The trace context is taken from the controller at parse time and refreshed from it on every
     * getSrc call that has a controller.
     */
    public TraceManager.TraceContext traceRecorder;

    public ImageNode(TagNode parent, String tagName) {
        super(parent, tagName);
    }

    @Override
    public final void parseAttributes(DynamicLayoutController controller, JSONObject jsonObject) {
        super.parseAttributes(controller, jsonObject);

        ElementModel viewModel = this.viewModel;
        // Only a bare model gets variables here. For other models the variables stay null, so the
        // getters return null, false or -1.
        if (viewModel instanceof BareModel) {
            this.traceRecorder = controller.getTrace();

            ElementModel elementModel = viewModel;
            VariableValue valSrc = createVariable(elementModel.getAttributeObject("src"));
            // Seeds the kept source from the variable's string form at parse time. A source that
            // differs from the previous parse therefore marks the node dirty before any getter
            // runs.
            if (valSrc != null) {
                String oldSrc = this.src;
                String newSrc = valSrc.asString();
                checkStringChanged(oldSrc, newSrc);
                this.src = newSrc;
            }

            srcVariable = createVariable(elementModel.getAttributeObject("src"));
            placeholderVariable = createVariable(elementModel.getAttributeObject("placeholder"));
            this.fallbackSourceVariable = createVariable(elementModel.getAttributeObject("fallbackSource"));
            modeVariable = createVariable(elementModel.getAttributeObject("mode"));
            loopCountVariable = createVariable(elementModel.getAttributeObject("loopCount"));
            preloadVariable = createVariable(elementModel.getAttributeObject("preload"));
            sceneIdVariable = createVariable(elementModel.getAttributeObject("sceneID"));
            tagVariable = createVariable(elementModel.getAttributeObject("tag"));
        }
    }

    public final boolean isPreload() {
        final boolean preload = evaluateBoolean(preloadVariable, false);

        checkBooleanChanged(this.preload, preload);

        this.preload = preload;

        return preload;
    }

    public final String getFallbackSource() {
        final String source = evaluateStringVariable(fallbackSourceVariable);

        checkStringChanged(this.fallbackSource, source);

        this.fallbackSource = source;

        return source;
    }

    public final String getPlaceholder() {
        final String placeholder = evaluateStringVariable(placeholderVariable);

        checkStringChanged(this.placeholder, placeholder);

        this.placeholder = placeholder;

        return placeholder;
    }

    public final int getLoopCount() {
        // Falls back to -1 when the attribute is absent or the variable has no placeholder. A
        // dynamic result other than -1 is cached on its placeholder when the placeholder's index
        // is 0.
        final int loopCount = evaluateIntOrDefault(loopCountVariable, -1);

        checkIntChanged(this.loopCount, loopCount);

        this.loopCount = loopCount;

        return loopCount;
    }

    public final String getMode() {
        final String mode = evaluateStringVariable(modeVariable);

        checkStringChanged(this.mode, mode);

        this.mode = mode;

        return mode;
    }

    public final String getSrc() {
        final String src = this.evaluateStringVariable(this.srcVariable);

        // Prefers the controller's current trace over the one captured during parsing; with no
        // controller the captured trace is kept.
        if (this.controller != null) {
            this.traceRecorder = this.controller.getTrace();
        }

        // Default-type nodes report the image source to the trace
        if (this.traceRecorder != null && getDefaultType() == 0) {
            this.traceRecorder.markReady();

            // A non-empty source disables the trace after marking it ready. An empty or null
            // source leaves it enabled.
            if (!TextUtils.isEmpty(src)) {
                this.traceRecorder.disable();
            }
        }

        // The comparison comes after the trace step, so the trace is updated even when the source
        // has not changed.
        checkStringChanged(this.src, src);

        this.src = src;

        return this.src;
    }

    public final int getMediaIndex() {
        final int mediaIndex = evaluateInt(null);

        checkIntChanged(this.mediaIndex, mediaIndex);

        this.mediaIndex = mediaIndex;

        return mediaIndex;
    }

    public final String getSceneId() {
        final String sceneId = evaluateStringVariable(sceneIdVariable);

        checkStringChanged(this.sceneId, sceneId);

        this.sceneId = sceneId;

        return sceneId;
    }

    /**
     * The image's tag; "rtl" mirrors the image in a right-to-left layout.
     */
    public final String getTag() {
        final String tag = evaluateStringVariable(tagVariable);

        checkStringChanged(this.tag, tag);

        this.tag = tag;

        return tag;
    }
}
