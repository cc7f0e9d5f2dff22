package com.sankuai.waimai.addrsdk.manager;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.baseline.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * The address SDK's shared state. Its common parameters are read from the app's environment on
 * each call, so a changed city, user or location goes with the next request.
 */
public final class AddressSdkManager {
    private static volatile AddressSdkManager instance;

    private AddressSdkManager() {
    }

    public static AddressSdkManager getInstance() {
        if (instance == null) {
            synchronized (AddressSdkManager.class) {
                if (instance == null) {
                    instance = new AddressSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empty before the app's baseline is set up.
     */
    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        if (!BaselineState.initialized) {
            return params;
        }
        Environment environment = BaselineState.getEnvironment();
        params.put("uuid", environment.getUuid());
        params.put("userId", environment.getUserId());
        params.put("cityId", environment.getCityId());
        params.put("region", environment.getAppRegion());
        params.put("locale", environment.getAppLocale());
        params.put("lat", environment.getLocationLat());
        params.put("lng", environment.getLocationLng());
        return params;
    }
}
