package com.sankuai.litho.compat.support;

// Marker interface.
public interface CompatSupportMarker {
}
