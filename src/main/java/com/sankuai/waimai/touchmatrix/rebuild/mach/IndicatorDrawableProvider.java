/*
 * Supplies the yellow square dot drawables for normal and selected indicator dots;
 * MachContainerActivity sets it as the Mach indicator config.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import com.dianping.nvnetwork.tunnel.tool.TunnelHelper;
import com.sankuai.waimai.touchmatrix.R;

public final class IndicatorDrawableProvider extends TunnelHelper {
    @Override
    public final int getNormalDotRes() {
        return R.drawable.wm_common_dot_square_yellow_normal;
    }

    @Override
    public final int getSelectedDotRes() {
        return R.drawable.wm_common_dot_square_yellow_selected;
    }
}
