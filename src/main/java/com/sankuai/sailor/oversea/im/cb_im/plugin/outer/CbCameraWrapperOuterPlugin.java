/*
 * Adapts the camera plugin to the OuterPlugin interface. The outer entry reuses the parent
 * plugin's icon and name and has no option view. Only the single-argument constructor gives it the
 * theme background.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin.outer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.plugin.CameraWrapperPlugin;
import com.sankuai.sailor.oversea.im.plugin.outer.OuterPlugin;

public class CbCameraWrapperOuterPlugin extends CameraWrapperPlugin implements OuterPlugin {

    /**
     * Only this constructor sets the theme background; the two AttributeSet constructors below
     * keep whatever background the parent gives.
     */
    public CbCameraWrapperOuterPlugin(Context context) {
        super(context);
        setBackgroundResource(ColorRes.im_theme_bg_color);
    }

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

    public CbCameraWrapperOuterPlugin(Context context, AttributeSet set) {
        super(context, set);
    }

    public CbCameraWrapperOuterPlugin(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }
}
