/*
 * Watches passport user change events and keeps AlvotiaInterceptor's account id in sync with them.
 * Login and update set the id from UserIdHelper for the event's user when the current compass
 * region is enabled. Logout and cancel clear the id. Other arguments and event types are ignored.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.logreportswitcher.UserIdHelper;
import com.meituan.passport.pojo.UserChangeEvent;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

import java.util.Observable;
import java.util.Observer;

/**
 * Mirrors passport login events into AlvotiaInterceptor's id.
 */
public final class UserChangeObserver implements Observer {

    @Override
    public void update(Observable o, Object obj) {
        if (obj instanceof UserChangeEvent) {
            UserChangeEvent event = (UserChangeEvent) obj;
            switch (event.type) {
                case login:
                case update:
                    // 登录或更新
                    String currentRegion = CompassUtil.getSdk().compassService().currentCompassInfo().region;
                    // A missing user or a region that is not enabled returns without touching the
                    // id, so an id set earlier stays in place.
                    if (event.user == null || !AlvotiaInterceptor.enabledRegions.contains(currentRegion)) {
                        return;
                    }
                    String misId = UserIdHelper.userIdOf(event.user);
                    AlvotiaInterceptor.setAccountId(misId);

                    // The event type is logged by its enum ordinal, not its name.
                    TunnelLogger.logRawTagged("AlvotiaInterceptorTag", "UserChangeManager update or login: " + event.type.ordinal() + ", " + misId);
                    break;
                case logout:
                case cancel:
                    // 登出或取消
                    AlvotiaInterceptor.setAccountId(null);

                    TunnelLogger.logRawTagged("AlvotiaInterceptorTag", "UserChangeManager logout or cancel: " + event.type.ordinal());
                    break;
            }
        }
    }
}
