/*
 * Holds one process-wide city controller, built through LazySingleton on the first getCity call
 * from the context that SecurityHelper returns; later calls get the same instance.
 */
package com.meituan.android.singleton;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.meituan.city.CityController;

public final class CitySingleton {

    /** lazily created, thread safe */
    public static final LazySingleton<CityController> cityHolder = new LazySingleton<CityController>() {
        @Override
        public final CityController create() {
            return new CityController(SecurityHelper.getContext());
        }
    };

    public static CityController getCity() {
        return CitySingleton.cityHolder.get();
    }
}
