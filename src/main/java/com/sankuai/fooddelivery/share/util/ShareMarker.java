/*
 * Empty marker interface; ShareResultNotifier.report casts the provider's instance to
 * ShareResultReporter.
 */
package com.sankuai.fooddelivery.share.util;

public interface ShareMarker {
}
