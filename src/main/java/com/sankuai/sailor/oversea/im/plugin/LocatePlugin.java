/*
 * Offers a location button in the IM panel. A click is reported as button 2, and opening the
 * plugin routes to an address selection page when the device is online.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.common.utils.NetWorkUtils;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.constant.ImConstant;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.sailor.SailorInit.SailorProps;
import com.sankuai.waimai.foundation.router.RouterHelper;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

public class LocatePlugin extends Plugin {

    public LocatePlugin(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocatePlugin(Context context) {
        this(context, null);
    }

    public LocatePlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClicked() {
        super.onClicked();
        ImReportHolder.reporter.reportButtonClick(2, getActivity());
        TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "LocatePlugin onClicked");
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_locate;
    }

    @Override
    public final void onOpen() {
        TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "LocatePlugin onOpen");
        // Without a network connection, opening does nothing and shows no message to the user.
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            return;
        }

        RouterHelper.RouterBuilder builder = RouterHelper.newBuilder();
        Bundle bundle = new Bundle();
        // The page receives the current IM channel id as businessType, plus fixed values for the
        // router source, the "map" type and the "im" source.
        bundle.putInt("businessType", ImConstant.channelId);
        bundle.putInt("routerSource", 1);
        bundle.putString("type", "map");
        bundle.putString("source", "im");
        builder.withParams(bundle);
        // The page is opened with request code 10 from the activity behind this plugin's context.
        builder.setRequestCode(10);
        // The page path is the prefix built from the baseline props' URI settings, followed by the
        // page name.
        builder.open(ActivityUtils.getActivity(getContext()),
                ((SailorProps) BaselineState.getProps()).uriProps().buildMachPathWithPrefix() + "mach_pro_sailor_c_address_select_page");
    }

    @Override
    public String getPluginName() {
        return getResources().getString(ImStringResources.im_ic_plugin_locate_txt);
    }
}
