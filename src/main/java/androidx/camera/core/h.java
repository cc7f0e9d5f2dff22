package androidx.camera.core;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.utils.ValueConvertUtil;
import com.sankuai.litho.builder.ImageTagHandler;

/**
 * Turns a rich text's text-decoration-thickness and text-underline-offset values into px, by the
 * same size rules as the text's image tags; a value that does not parse gives 0.
 */
public final class h {
    public final ComponentContext context;
    public final ImageTagHandler tagHandler;

    public h(ComponentContext context, ImageTagHandler tagHandler) {
        this.context = context;
        this.tagHandler = tagHandler;
    }

    public final int a(String value) {
        return ValueConvertUtil.parseSize(context, value, 0, tagHandler.getController());
    }
}
