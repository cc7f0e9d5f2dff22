// Stands in for Azeroth's AzerothInitParams (com.kwai.middleware.azeroth, not served by Maven):
// what the SDK's init is given (common params, request timeout, network config).
package com.kwai.middleware.azeroth.config;

import com.kwai.middleware.azeroth.network.AzerothNetworkConfig;

public interface AzerothInitParams {
    AzerothCommonParams getCommonParams();

    long getRequestTimeoutMillis();

    AzerothNetworkConfig getNetworkConfig();
}
