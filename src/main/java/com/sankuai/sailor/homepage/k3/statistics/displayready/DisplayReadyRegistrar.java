package com.sankuai.sailor.homepage.k3.statistics.displayready;

import androidx.annotation.NonNull;

import com.sankuai.sailor.flash.displayready.DisplayReadyTracker;

/**
 * 首屏展现上报监听器的注册入口。
 */
public final class DisplayReadyRegistrar {

    /**
     * 注册首屏就绪上报的 type 解析监听器。
     */
    public static void registerHandlers(@NonNull DisplayReadyTracker displayReadyTracker) {
        // 新人热菜头部：与新人头部使用同一套 type 解析，仅 key 不同
        displayReadyTracker.registerListener(new NewUserHotDishTypeResolver());
        // 新人头部：key = "native_sailor_c_home_page_header_new_user"
        displayReadyTracker.registerListener(new NewUserTypeResolver());
    }
}
