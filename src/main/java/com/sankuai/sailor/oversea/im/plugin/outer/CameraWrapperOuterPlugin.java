/*
 * Exposes the camera plugin through the OuterPlugin interface. All three constructors pass
 * straight to CameraWrapperPlugin, and the outer icon and name are the inherited plugin icon and
 * name. Unlike the other outer plugins, it overrides createOptionView to build no option view.
 */
package com.sankuai.sailor.oversea.im.plugin.outer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.sailor.oversea.im.plugin.CameraWrapperPlugin;

public class CameraWrapperOuterPlugin extends CameraWrapperPlugin implements OuterPlugin {
    public CameraWrapperOuterPlugin(Context context) {
        super(context);
    }

    public CameraWrapperOuterPlugin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CameraWrapperOuterPlugin(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * This always returns null and is final, so no option view is ever created for this plugin or
     * its subclasses.
     */
    @Override
    public final View createOptionView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public int getOuterPluginIcon() {
        return super.getPluginIcon();
    }

    @Override
    public String getOuterPluginName() {
        return getPluginName();
    }
}
