package com.sankuai.sailor.infra.provider.interfaces;

import java.util.HashMap;

/**
 * The user's location parameters; ProviderHub.getUserProvider returns it.
 */
public interface UserProvider {
    HashMap getLocationParams();
}
