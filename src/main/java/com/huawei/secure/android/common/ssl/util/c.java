package com.huawei.secure.android.common.ssl.util;

import com.meituan.android.recce.plugin.ReccePlugin;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

/**
 * Recce's app environment provider, which the minified build put under this Huawei name: the host
 * app answers the app's values for Recce's reports and requests (h is the user id), and the Recce
 * plugins that the app registers come from the service loader (g).
 */
public abstract class c {

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract String f();

    public abstract String h();

    public abstract String i();

    /** Drops the app values the provider keeps, so the next reads take them afresh. */
    public abstract void j();

    public static List<ReccePlugin> g() {
        return ServiceLoader2.load(ReccePlugin.class, null);
    }
}
