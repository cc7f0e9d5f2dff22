package com.meituan.android.recce.views.modal;

import android.graphics.Typeface;
import android.os.Build;

import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.render.TypefaceSpan2;
import com.sankuai.litho.builder.RichTextBuilder;

/**
 * Loads a rich text's fonts through the layout controller of the builder that shows it: the
 * family by its path (the global typeface when it has none), then the weight applied to it.
 */
public final class RichTextListener implements FontLoader {
    public final RichTextBuilder builder;

    public RichTextListener(RichTextBuilder builder) {
        this.builder = builder;
    }

    @Override
    public TypefaceSpan2 load(String fontFamily, Integer fontWeight) {
        DynamicLayoutController controller = builder.host != null ? builder.host.getController() : null;
        Typeface typeface = controller != null ? controller.getTypeface(fontFamily) : DynamicLayoutGlobals.getTypeface();
        if (fontWeight != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            typeface = Typeface.create(typeface, fontWeight, false);
        }
        return typeface != null ? new TypefaceSpan2(typeface) : null;
    }
}
