/*
 * Six calls each pass an empty pair of leading strings, a path, a target and a false flag to the
 * collector. /search/result targets its activity class directly. /home, /globalcart, /orderlist
 * and /mine all target the same main tab activity, each with its own new MainTabInterceptor
 * instance. orderconfirm passes a handler object in place of an activity class name.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.sailor.homepage.MainTabInterceptor;
import com.sankuai.sailor.order.OrderPreviewHandler;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.i;

/**
 * Registers the URI routes of the search, home tab and order confirm pages.
 */
public class UriRouter_RouterUri_a255ce1a15a8c48112608599d82218e0 implements IUriAnnotationInit {
    @Override
    public void init(i collector) {
        collector.f("", "", "/search/result", "com.sankuai.sailor.search.result.activity.SearchResultActivity", false);
        collector.f("", "", "/home", "com.sankuai.sailor.homepage.MainTabActivity", false, new MainTabInterceptor());
        collector.f("", "", "/globalcart", "com.sankuai.sailor.homepage.MainTabActivity", false, new MainTabInterceptor());
        collector.f("", "", "/orderlist", "com.sankuai.sailor.homepage.MainTabActivity", false, new MainTabInterceptor());
        collector.f("", "", "/mine", "com.sankuai.sailor.homepage.MainTabActivity", false, new MainTabInterceptor());
        collector.f("", "", "orderconfirm", new OrderPreviewHandler(), false);
    }
}
