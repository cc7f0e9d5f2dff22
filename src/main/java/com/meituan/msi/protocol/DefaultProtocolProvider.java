package com.meituan.msi.protocol;

import com.dianping.base.push.pushservice.PushLogger;
import com.meituan.msi.metrics.DefaultMetricsReporter;
import com.meituan.msi.metrics.MetricsReporter;
import com.meituan.msi.log.DefaultLogWriter;
import com.meituan.msi.log.LogWriter;
import com.meituan.msi.protocol.msi.MsiApiProtocolRegistry;
import com.meituan.msi.protocol.msi.MsiPermissionManager;
import com.meituan.msi.protocol.register.MsiApiRegister;
import com.meituan.msi.util.UtilHelper;

public class DefaultProtocolProvider implements IApiProtocolProvider {

    public final MsiPermissionManager msiProtocol = new MsiPermissionManager();
    public final MsiApiProtocolRegistry register = new MsiApiProtocolRegistry();

    @Override
    public final MsiPermissionManager getMsiProtocol() {
        return msiProtocol;
    }

    @Override
    public final UtilHelper getUtilHelper() {
        return new PushLogger();
    }

    @Override
    public final MsiApiRegister getRegister() {
        return register;
    }

    @Override
    public final MetricsReporter getMetrics() {
        return new DefaultMetricsReporter();
    }

    @Override
    public final LogWriter getLogger() {
        return new DefaultLogWriter();
    }
}
