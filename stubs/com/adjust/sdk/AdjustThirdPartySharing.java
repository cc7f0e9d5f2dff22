// Stands in for Adjust's AdjustThirdPartySharing: whether data may be shared with third parties.
package com.adjust.sdk;

public class AdjustThirdPartySharing {
}
