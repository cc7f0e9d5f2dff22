// Stands in for Azeroth's AzerothNetworkConfig (com.kwai.middleware.azeroth, not served by Maven):
// the hosts, switches and request parameters of the SDK's config requests.
package com.kwai.middleware.azeroth.network;

import java.util.List;

public interface AzerothNetworkConfig {
    List<String> getHosts();

    boolean isEnabled();

    boolean isProduction();

    AzerothRequestParams getRequestParams();
}
