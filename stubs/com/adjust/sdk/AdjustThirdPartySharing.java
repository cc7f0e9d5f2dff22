// Stands in for Adjust's AdjustThirdPartySharing: whether data may be shared with third parties.
package com.adjust.sdk;

public class AdjustThirdPartySharing {
    final Boolean enabled;

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.enabled = isEnabled;
    }
}
