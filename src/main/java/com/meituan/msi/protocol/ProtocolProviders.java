package com.meituan.msi.protocol;

import com.meituan.msi.log.DefaultLogWriter;
import com.meituan.msi.log.MsiLogger;
import com.meituan.msi.protocol.msi.MsiPermissionManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The protocols the runtime knows, by name. Registering one starts its permission guard and, for
 * a protocol with its own log writer, installs that writer.
 */
public final class ProtocolProviders {
    private static final Map<String, IApiProtocolProvider> providers = new ConcurrentHashMap<>();

    private ProtocolProviders() {
    }

    public static IApiProtocolProvider get(String protocol) {
        return protocol == null ? null : providers.get(protocol);
    }

    public static void register(String protocol, IApiProtocolProvider provider) {
        if (provider.a() instanceof MsiPermissionManager && ((MsiPermissionManager) provider.a()).msiPermissionGuard == null) {
            ((MsiPermissionManager) provider.a()).initGuard();
        }
        com.meituan.msi.log.c logger = provider.e();
        if (logger != null && !(logger instanceof DefaultLogWriter)) {
            MsiLogger.setLogger(logger);
        }
        providers.put(protocol, provider);
    }
}
