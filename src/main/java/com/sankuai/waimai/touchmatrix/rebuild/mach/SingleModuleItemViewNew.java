/*
 * Module view that lays its modules out inside a LinearLayout inflated from a skeleton layout.
 * getModuleContainer exposes that layout. createModuleContainer builds one FrameLayout per module,
 * with match-parent size and top and bottom margins taken from the module's layout info.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.touchmatrix.LayoutIds;
import com.sankuai.waimai.touchmatrix.ViewIds;
import com.sankuai.waimai.touchmatrix.data.AlertInfo;

public class SingleModuleItemViewNew extends DialogModuleViewNew {
    public LinearLayout moduleContainer;

    @Override
    public ViewGroup getModuleContainer() {
        return moduleContainer;
    }

    @Override
    public final FrameLayout createModuleContainer(@NonNull AlertInfo.Module module) {
        FrameLayout module2Container = new FrameLayout(getContext());
        // -1 is LayoutParams.MATCH_PARENT for width and height; the margins stay 0 when the module
        // has no layoutInfo.
        LinearLayout.LayoutParams moduleLayoutParams =
                new LinearLayout.LayoutParams(-1, -1);
        AlertInfo.Module.LayoutInfo layoutInfo = module.layoutInfo;
        if (layoutInfo != null) {
            moduleLayoutParams.topMargin = layoutInfo.marginTop;
            moduleLayoutParams.bottomMargin = layoutInfo.marginBottom;
        }
        module2Container.setLayoutParams(moduleLayoutParams);
        return module2Container;
    }

    /**
     * This constructor does not inflate, so moduleContainer stays null and getModuleContainer
     * returns null; only the two-arg constructor sets it.
     */
    public SingleModuleItemViewNew(@NonNull Context context) {
        super(context);
    }

    public SingleModuleItemViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root puts the skeleton's children inside this view before
        // module_container is looked up.
        inflate(context, LayoutIds.wm_tmatrix_dynamic_dialog_skeleton_single_module_layout, this);
        moduleContainer = (LinearLayout) findViewById(ViewIds.module_container);
    }
}
