/*
 * Adapts the location plugin to the OuterPlugin interface. The outer entry shows the parent
 * plugin's icon and name. The single-argument constructor applies the theme background, and
 * activity results are dropped.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin.outer;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.sankuai.sailor.oversea.im.ColorRes;
import com.sankuai.sailor.oversea.im.plugin.LocatePlugin;
import com.sankuai.sailor.oversea.im.plugin.outer.OuterPlugin;

public class CbLocateOuterPlugin extends LocatePlugin implements OuterPlugin {

    public CbLocateOuterPlugin(Context context) {
        super(context);
        setBackgroundResource(ColorRes.im_theme_bg_color);
    }

    /**
     * Final, with an empty body and no super call, so activity results sent to this plugin never
     * reach the parent's implementation.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }

    @Override
    public int getOuterPluginIcon() {
        return super.getPluginIcon();
    }

    @Override
    public String getOuterPluginName() {
        return getPluginName();
    }

    public CbLocateOuterPlugin(Context context, AttributeSet set) {
        super(context, set);
    }

    public CbLocateOuterPlugin(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }
}
