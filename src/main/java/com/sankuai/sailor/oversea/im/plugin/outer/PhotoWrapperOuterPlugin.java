/*
 * Exposes the photo plugin through the OuterPlugin interface. Constructors pass through to
 * PhotoWrapperPlugin, and the outer icon and name reuse the inherited plugin icon and name.
 */
package com.sankuai.sailor.oversea.im.plugin.outer;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.sankuai.sailor.oversea.im.plugin.PhotoWrapperPlugin;

public class PhotoWrapperOuterPlugin extends PhotoWrapperPlugin implements OuterPlugin {
    public PhotoWrapperOuterPlugin(Context context) {
        super(context);
    }

    public PhotoWrapperOuterPlugin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PhotoWrapperOuterPlugin(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public int getOuterPluginIcon() {
        return super.getPluginIcon();
    }

    @Override
    public String getOuterPluginName() {
        return getPluginName();
    }

    /**
     * This is empty and final, so activity results reaching this class are dropped. No inherited
     * handling runs, and subclasses cannot add any.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
    }
}
