/*
 * Base for the tree of nodes built from layout tags. Each node binds to a controller and a JSON
 * data object, lets its subclass turn attributes into variables, and evaluates those variables
 * into strings, numbers and flags. Any change seen by the change checks, or any read of a dynamic
 * variable, sets the dirty flag. bind and update then hand the node to its listener, which clears
 * the flag, and send load reports once for nodes of type 0. A node inherits a non-zero parent
 * type, so addChild must link a child before the child is bound.
 */
package com.meituan.android.dynamiclayout.viewnode;

import com.meituan.android.dynamiclayout.utils.TreeMerger;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.variable.VariableValue;
import com.meituan.android.dynamiclayout.utils.DynamicHelper;
import com.meituan.android.dynamiclayout.utils.LayoutDirectionUtils;
import com.meituan.android.dynamiclayout.utils.ReportUtil;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.meituan.android.dynamiclayout.utils.VariableUtil;
import com.meituan.android.dynamiclayout.viewmodel.ElementModel;
import com.meituan.android.dynamiclayout.viewmodel.Placeholder;
import com.meituan.android.dynamiclayout.viewmodel.TagNode;
import com.meituan.android.dynamiclayout.widget.ChildViewContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class VirtualNodeBase {
    public Object extra;
    public HashMap attributes;
    public JSONObject data;
    /**
     * Raised only by the change checks, by addChild and by dynamic variable reads. Only
     * notifyListener lowers it, and only after a listener has run.
     */
    public boolean dirty;
    public DynamicLayoutController controller;
    public VirtualNodeBase parent;
    public final String tagName;
    public final TagNode tagNode;
    public final ElementModel viewModel;
    public NodeListener listener;

    public boolean forHide = false;
    public int pendingType = -1;
    /**
     * Stays -1 until resolveType runs. After that it holds the resolved type: the parent's
     * non-zero type, or this node's default.
     */
    public int nodeType = -1;
    /** Built without its subtree; the loop scope to build it with later. */
    public boolean inflated;
    public TreeMerger.VariableScope styleRef;

    public final ArrayList children = new ArrayList();

    /**
     * Set by the first reportTrack call that has a controller, so later calls skip reporting.
     */
    public final AtomicBoolean reported = new AtomicBoolean(false);

    public VirtualNodeBase(TagNode tagNode, String tagName) {
        super();
        new HashMap<>();
        new HashMap<>();
        new ArrayList<>();
        new HashMap<>();
        new HashMap<>();
        this.tagName = tagName;
        this.tagNode = tagNode;
        // A null tag node leaves the view model null, and reportTrack needs a non-null view model
        // once a controller is set.
        if (tagNode != null) {
            this.viewModel = tagNode.getTag();
        } else {
            viewModel = null;
        }
    }

    /**
     * Unlike bind, always reparses attributes. It decides reporting from getDefaultType rather
     * than the resolved type, so a child that inherits a non-zero type is still reported here when
     * its own default is 0.
     */
    public final void update(DynamicLayoutController controller, JSONObject data) {
        this.controller = controller;
        this.data = data;
        parseAttributes(controller, data);

        if (this.dirty) {
            notifyListener();
        }

        if (getDefaultType() == 0) {
            reportTrack();
        }
    }

    public final void bind(DynamicLayoutController controller, JSONObject data) {
        this.controller = controller;
        this.data = data;

        onBeforeBind();

        // Reads the parent's current type on every bind. Because reporting below checks this
        // resolved type, a child under a parent of non-zero type is never reported by bind.
        final int nodeType = resolveType();
        // Nodes of type 8 skip attribute parsing
        if (nodeType != 8) {
            this.parseAttributes(controller, data);
        }

        if (this.dirty) {
            notifyListener();
        }

        if (nodeType == 0) {
            reportTrack();
        }
    }

    public void onBeforeBind() {
        // 为空的实现，子类可以重载此方法
    }

    /**
     * Walks up first so the parent has a type. If the parent resolved to 8, the child also gets 8;
     * if the parent resolved to 0, the child takes its own default.
     */
    public final int resolveType() {
        if (this.parent != null) {
            if (this.parent.nodeType == -1) {
                parent.resolveType();
            }

            // A non-default parent type is inherited by the child
            if (this.parent.nodeType != 0) {
                return nodeType = this.parent.nodeType;
            }
        }

        return nodeType = this.getDefaultType();
    }

    public int getDefaultType() {
        return 0;
    }

    public final void setListener(NodeListener listener) {
        this.listener = listener;

        // Flushes changes made before any listener existed, since notifyListener leaves dirty set
        // while no listener is attached.
        if (dirty) {
            notifyListener();
        }
    }

    /**
     * Marks this node dirty and links the child, so the child's resolveType can inherit this
     * node's type. A null child is ignored.
     */
    public final void addChild(VirtualNodeBase child) {
        if (child != null) {
            this.dirty = true;
            this.children.add(child);
            child.parent = this;
        }
    }

    public final void notifyChildrenInflated() {
        if (this.listener instanceof ChildViewContainer) {
            ((ChildViewContainer) this.listener).allChildInflated();
        }
    }

    public final void checkFloatChanged(float oldValue, float newValue) {
        if (!dirty) {
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            if (Float.compare(oldValue, newValue) != 0) {
                dirty = true;
            }
        }
    }

    public final void checkIntChanged(int oldValue, int newValue) {
        if (!dirty) {
            if (oldValue != newValue) {
                dirty = true;
            }
        }
    }

    public final void checkLongChanged(long oldValue, long newValue) {
        if (!dirty) {
            if (oldValue != newValue) {
                dirty = true;
            }
        }
    }

    public final void checkStringChanged(String oldValue, String newValue) {
        if (!dirty) {
            if (!TextUtils.equals(oldValue, newValue)) {
                this.dirty = true;
            }
        }
    }

    public final void checkBooleanChanged(boolean oldValue, boolean newValue) {
        if (!dirty) {
            if (oldValue != newValue) {
                this.dirty = true;
            }
        }
    }

    public final int getNodeType() {
        if (this.nodeType == -1) {
            resolveType();
        }
        return nodeType;
    }

    public final String evaluateString(Placeholder placeholder) {
        if (placeholder != null) {
            if (placeholder.name != null) {
                return VariableUtil.evaluateString(this, this.tagNode, placeholder, this.data, this.controller);
            }
        }
        return null;
    }

    @Deprecated
    public final Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Returns "" when no attribute map exists, but null when the map lacks the key.
     */
    public String getAttribute(String name) {
        return this.attributes != null
                ? (String) this.attributes.get(name)
                : "";
    }

    public final VariableValue createVariable(Placeholder placeholder) {
        return VariableUtil.resolveVariableWithFlag(this, this.tagNode, placeholder, this.data, this.controller, false);
    }

    /**
     * Evaluates against the given tag when one is passed, falling back to this node's own tag. It
     * passes true for the resolver flag, where createVariable passes false.
     */
    public final VariableValue createVariableWithTag(Placeholder placeholder, TagNode parseTag) {
        return VariableUtil.resolveVariableWithFlag(this, parseTag == null ? this.tagNode : parseTag, placeholder, this.data, this.controller, true);
    }

    public final VariableValue createStringVariable(String originalValue) {
        return createStringVariableWithFlag(originalValue, false);
    }

    public final VariableValue createStringVariableWithFlag(String originalValue, boolean culture) {
        return VariableUtil.resolveVariableByName(this, this.tagNode, originalValue, this.data, this.controller, false, culture);
    }

    public final boolean hasAttribute(String key) {
        return this.attributes != null
                && this.attributes.containsKey(key);
    }

    public final boolean evaluateBoolean(VariableValue variableValue, boolean defaultValue) {
        if (null != variableValue) {
            // A dynamic value is read through the resolver each time and marks the node dirty
            // unconditionally. A static value converts directly with the default.
            if (variableValue.isDynamic()) {
                dirty = true;

                return VariableUtil.evaluateBooleanWithDefault(this, this.tagNode, variableValue.viewModel, this.data, this.controller, defaultValue);
            }
            return variableValue.asBoolean(defaultValue);
        }

        return defaultValue;
    }

    public final int evaluateInt(VariableValue variableValue) {
        if (variableValue == null) {
            return 0;
        }

        Placeholder viewModel = variableValue.viewModel;
        if (viewModel == null) {
            return 0;
        }

        // 加速路径：已缓存的整数类型值
        if (viewModel.index == 0 && viewModel.number instanceof Integer) {
            return (Integer) viewModel.number;
        }

        // Evaluates the placeholder as a string and converts it as a color, with 0 as the
        // fallback.
        int color = ValueConvertUtil.stringToColorOr(0, evaluateStringValue(variableValue, viewModel));

        // Only a non-zero result is cached on the placeholder, and only when its index is 0, so a
        // zero result is recomputed on every call.
        if (viewModel.index == 0 && color != 0) {
            viewModel.number = color;
        }
        return color;
    }

    @Override
    public final String toString() {
        return "VirtualNodeBase{hash=" + hashCode() + "\uff0cforHide=false, children=" + children + ", tagNode={" + tagNode + "}}";
    }

    public final float evaluateFloat(VariableValue variableValue, float defaultValue) {
        if (null != variableValue) {
            if (variableValue.isDynamic()) {
                dirty = true;
                Placeholder viewModel = variableValue.viewModel;
                if (viewModel != null) {
                    // 加速路径：已缓存的浮点类型值
                    if (viewModel.index == 0 && viewModel.number instanceof Float) {
                        return (Float) viewModel.number;
                    }
                    float value = VariableUtil.evaluateFloat(this, this.tagNode, viewModel, this.data, this.controller, defaultValue);
                    // A result equal to the default is not cached: with a default of 1.5 and a
                    // result of 1.5, the next call evaluates again.
                    if (viewModel.index == 0 && value != defaultValue) {
                        viewModel.number = value;
                    }
                    return value;
                } else {
                    return defaultValue;
                }
            }
            return variableValue.asFloat(defaultValue);
        }

        return defaultValue;
    }

    public final int evaluateIntOrDefault(VariableValue variableValue, int defaultValue) {
        if (null != variableValue) {
            if (variableValue.isDynamic()) {
                dirty = true;
                Placeholder viewModel = variableValue.viewModel;
                if (viewModel != null) {
                    // 加速路径：已缓存的整数类型值
                    if (viewModel.index == 0 && viewModel.number instanceof Integer) {
                        return (Integer) viewModel.number;
                    }
                    int value = VariableUtil.evaluateInt(this, this.tagNode, viewModel, this.data, this.controller, defaultValue);
                    // Same caching rule as evaluateFloat. With a default of -1, a result of 3 is
                    // cached at index 0 but a result of -1 is not.
                    if (viewModel.index == 0 && value != defaultValue) {
                        viewModel.number = value;
                    }
                    return value;
                } else {
                    return defaultValue;
                }
            }
            return variableValue.asInt(defaultValue);
        }

        return defaultValue;
    }

    public final String evaluateStringVariable(VariableValue variableValue) {
        return variableValue != null
                ? evaluateStringValue(variableValue, variableValue.viewModel)
                : null;
    }

    public final String evaluateStringValue(VariableValue variableValue, Placeholder viewModel) {
        if (variableValue != null) {
            if (variableValue.isDynamic()) {
                dirty = true;
                // A dynamic variable marks the node dirty, and yields null when its placeholder or
                // the placeholder's name is missing.
                return viewModel != null && viewModel.name != null
                        ? VariableUtil.evaluateString(this, this.tagNode, viewModel, this.data, this.controller)
                        : null;
            }
            // Static Double and Float values go through String.valueOf and then trimTrailingZeros,
            // so 2.0 starts as "2.0". Other values use toString.
            return (variableValue.value == null) ? null
                    : (((variableValue.value instanceof Double) || (variableValue.value instanceof Float)) ? DynamicHelper.trimTrailingZeros(String.valueOf(variableValue.value)) : variableValue.value.toString());
        }

        return null;
    }

    public final void reportTrack() {
        DynamicLayoutController controller = this.controller;
        // Needs a controller. Without one nothing is reported and the flag stays clear, so a later
        // call with a controller still reports.
        if (controller != null && !this.reported.get()) {
            this.reported.set(true);
            // Sends six load reports numbered 1, 2, 3, 5, 6 and 7, one for each report kind the
            // view model holds.
            ReportUtil.reportLoadData(1, controller, this.tagNode, viewModel.getLoadMgeReport(), this.data);
            ReportUtil.reportLoadData(2, controller, this.tagNode, viewModel.getLoadTagReport(), this.data);
            ReportUtil.reportLoadData(3, controller, this.tagNode, viewModel.getLoadAdReport(), this.data);
            ReportUtil.reportLoadData(5, controller, this.tagNode, viewModel.getLoadMge2Report(), this.data);
            ReportUtil.reportLoadData(6, controller, this.tagNode, viewModel.getLoadMge4Report(), this.data);
            ReportUtil.reportLoadData(7, controller, this.tagNode, viewModel.getLoadCustomTrace(), this.data);
        }
    }

    public final void notifyListener() {
        // A listener that is a View is notified only if LayoutDirectionUtils.shouldNotify allows
        // it; any other listener passes this check.
        boolean visible = this.listener instanceof View
                ? LayoutDirectionUtils.shouldNotify((View) this.listener, this)
                : true;

        if (visible && this.listener != null) {
            listener.onNodeReady(this);
            // Because dirty is cleared only here, a skipped or absent listener leaves the change
            // pending for a later notify.
            this.dirty = false;
        }
    }

    /**
     * Called by bind and update after the controller and data are set; subclasses create their
     * variables here.
     */
    public abstract void parseAttributes(DynamicLayoutController controller, JSONObject jsonObject);
}
