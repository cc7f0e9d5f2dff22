/*
 * Opens a banner's order link through the router when the banner is clicked, launching from the
 * banner adapter's context. The click is first reported to AopHelper.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.sailor.infra.base.network.bean.IMBanner;
import com.sankuai.waimai.router.Router;

/**
 * 订单横幅点击事件监听器，订单链接不为空时跳转。
 */
public final class BannerOrderLinkListener implements View.OnClickListener {

    public final IMBannerAdapter adapter;
    public final IMBanner banner;

    public BannerOrderLinkListener(IMBannerAdapter adapter, IMBanner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        AopHelper.onViewClick(v);
        // 跳转订单链接
        String targetUrl = banner.orderLink;
        // A null or empty order link makes the click do nothing, so an empty URI is never routed.
        if (!TextUtils.isEmpty(targetUrl)) {
            Router.startUri(adapter.context, targetUrl);
        }
    }

}
