package com.meituan.android.common.badge;

import java.util.List;

/**
 * The app's identity values that make up its badge. Each is read when the badge is made, so a
 * value that changes (the user, the city) shows at once; null means the app has none.
 */
public interface BadgeProducer {
    String appHash();

    List<CustomizedProvider> customizedInfo();

    String oneId();

    String unionId();

    String channel();

    String cityId();

    String userId();

    String uuId();

    String accountPhone();

    String dxId();

    String dpId();

    String posSN();

    String pushToken();
}
