/*
 * Supplies the KSI pieces of the API protocol. a() returns the same PermissionRequester every
 * time, while b() to e() build a new WbrConfigNameMapper, KsiApiProtocol, KsiReportMetricsApi or
 * KsiLogger on each call.
 */
package com.sankuai.sailor.ksi.runtime;

import com.meituan.msi.protocol.IApiProtocolProvider;
import com.meituan.msi.util.i;
import com.sankuai.sailor.ksi.runtime.permission.PermissionRequester;
import com.sankuai.sailor.ksi.runtime.report.KsiReportMetricsApi;
import com.sankuai.sailor.ksi.runtime.utils.KsiLogger;

public class KsiProtocolProvider implements IApiProtocolProvider {
    /**
     * Created along with the provider, so every caller of a() shares this one instance.
     */
    public final PermissionRequester permissionProtocol = new PermissionRequester();

    @Override
    public final com.meituan.msi.protocol.msi.e a() {
        return permissionProtocol;
    }

    @Override
    public final i b() {
        return new WbrConfigNameMapper();
    }

    @Override
    public final com.meituan.msi.protocol.register.b c() {
        return new KsiApiProtocol();
    }

    @Override
    public final com.meituan.msi.metrics.c d() {
        return new KsiReportMetricsApi();
    }

    @Override
    public final com.meituan.msi.log.c e() {
        return new KsiLogger();
    }
}
