/*
 * Exposes a MsiComponent annotation's name, environment list and scope as plain getters, built by
 * MsiApiProtocolRegistry.getComponentInfo only for classes that carry the annotation.
 */
package com.meituan.msi.protocol.msi;

import com.meituan.msi.annotations.MsiComponent;

public final class MsiComponentInfo {
    public final MsiComponent component;

    public MsiComponentInfo(MsiComponent component) {
        this.component = component;
    }

    public final String getName() {
        return this.component.name();
    }

    public final String[] getEnv() {
        return this.component.env();
    }
    
    public final String getScope() {
        return this.component.scope();
    }
}
