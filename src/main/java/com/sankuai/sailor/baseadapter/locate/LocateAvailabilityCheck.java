/*
 * Function0 that returns true only when com.facebook.react.modules.image.a_2.h() is true and the
 * application context holds location permission, as reported by LocatePermissionManager.
 */
package com.sankuai.sailor.baseadapter.locate;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.baseadapter.locate.base.LocatePermissionManager;

import kotlin.jvm.functions.Function0;

// 定位可用性检查
public final class LocateAvailabilityCheck implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        LocationCoreParamsKt params = LocationCoreParamsKt.INSTANCE;
        // The && short-circuits, so the permission check runs only when the first condition is
        // true.
        return com.facebook.react.modules.image.a_2.h() &&
                LocatePermissionManager.hasLocatePermission(SecurityHelper.getContext().getApplicationContext());
    }
}
