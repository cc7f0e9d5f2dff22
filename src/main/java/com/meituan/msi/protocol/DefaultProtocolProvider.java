/*
 * Supplies MSI's protocol parts. a() and c() return the same permission manager and register on
 * every call, while d() and e() build a new metrics reporter and log writer each time.
 */
package com.meituan.msi.protocol;

import com.meituan.msi.metrics.MetricsTraceReporter;
import com.meituan.msi.log.DefaultLogWriter;
import com.meituan.msi.protocol.msi.MsiPermissionManager;

public class DefaultProtocolProvider implements IApiProtocolProvider {

    public final MsiPermissionManager msiProtocol = new MsiPermissionManager();
    public final com.meituan.msi.protocol.msi.a_2 register = new com.meituan.msi.protocol.msi.a_2();

    @Override
    public final MsiPermissionManager a() {
        return msiProtocol;
    }

    @Override
    public final com.meituan.msi.util.i b() {
        // MSI reads its configs under their own names.
        return name -> name;
    }

    @Override
    public final com.meituan.msi.protocol.register.b c() {
        return register;
    }

    @Override
    public final com.meituan.msi.metrics.c d() {
        return new MetricsTraceReporter();
    }

    @Override
    public final com.meituan.msi.log.c e() {
        return new DefaultLogWriter();
    }
}
