package com.sankuai.waimai.irmo.render;

import android.content.Context;

import com.sankuai.waimai.irmo.render.daltavo.InfView;

/**
 * The effect view for native pages (the homepage header, the flexbox "infinite-effect" tag).
 */
public class WMIrmoView extends InfView {

    public WMIrmoView(Context context) {
        super(context);
    }

    /**
     * The flag marks a view that hosts a child of its own (the flexbox tag's); nothing here
     * depends on it, as the engines' views are kept apart from hosted children.
     */
    public WMIrmoView(Context context, boolean hostsChildView) {
        super(context);
    }
}
