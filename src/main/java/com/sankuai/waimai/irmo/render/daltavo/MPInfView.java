package com.sankuai.waimai.irmo.render.daltavo;

import android.content.Context;

import com.facebook.yoga.YogaNode;

/**
 * The effect view of the Mach Pro effect component, laid out by the component's layout node.
 */
public class MPInfView extends InfView {

    public MPInfView(Context context, YogaNode yogaNode) {
        super(context, yogaNode);
    }
}
