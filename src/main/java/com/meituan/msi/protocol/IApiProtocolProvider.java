package com.meituan.msi.protocol;

import androidx.annotation.NonNull;

import com.meituan.msi.log.LogWriter;
import com.meituan.msi.metrics.MetricsReporter;
import com.meituan.msi.protocol.msi.MsiPermissionManager;
import com.meituan.msi.protocol.register.MsiApiRegister;
import com.meituan.msi.util.UtilHelper;

import java.util.Arrays;
import java.util.HashSet;

public interface IApiProtocolProvider {

    HashSet SUPPORTED_PROTOCOLS = new HashSet<>(Arrays.asList(
            "msi",
            "ksi"
    ));

    @NonNull
    MsiPermissionManager getMsiProtocol();

    UtilHelper getUtilHelper();

    MsiApiRegister getRegister();

    MetricsReporter getMetrics();

    LogWriter getLogger();
}
