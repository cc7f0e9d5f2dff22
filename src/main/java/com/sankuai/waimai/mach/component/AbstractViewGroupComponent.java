/*
 * Base for components whose view is a MachViewGroup; it decides whether the view clips its
 * children from the node's overflow style, unless forceClipChildren was called first.
 */
package com.sankuai.waimai.mach.component;

import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.sankuai.waimai.mach.component.base.BaseMachComponent;
import com.sankuai.waimai.mach.widget.MachViewGroup;

public abstract class AbstractViewGroupComponent<T extends MachViewGroup> extends BaseMachComponent<T> {

    public boolean hasCustomClip = false;

    public boolean clipChildren = false;

    @Override
    public void onViewCreated(T view) {
        super.onViewCreated(view);
        // Clips only when no override was set and onBind turned clipping on; forceClipChildren
        // takes effect only if it is called before this runs.
        view.setClipChildren(!hasCustomClip && clipChildren);
    }

    /**
     * 强制不 clip 子 View，阻止 MachViewGroup 根据 overflow 自动修改
     */
    public final void forceClipChildren() {
        hasCustomClip = true;
    }

    @Override
    @CallSuper
    public void onBind() {
        String overflow = getRenderNode().getOverflow();
        // A null, empty or "hidden" overflow turns clipping on; any other value, such as
        // "visible", turns it off.
        clipChildren = TextUtils.isEmpty(overflow) || "hidden".equals(overflow);
    }
}
