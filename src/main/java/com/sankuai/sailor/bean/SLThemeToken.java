/*
 * Groups the three token levels of a theme, reference, system and component, and builds them from
 * a nested map whose keys are "reference", "system" and "component". Each level is parsed by its
 * own fromMap only when its value is a non-empty map, so a missing level leaves its field null.
 */
package com.sankuai.sailor.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 用于承载 reference、system 和 component
 */
@Keep
public class SLThemeToken {

    private SLComponentToken component;

    private SLReferenceToken reference;

    private SLSystemToken system;

    /**
     * A null map gives a token with all three levels null rather than throwing. Example:
     * {"system": {}, "component": 5} yields a token whose system and component are both null,
     * since an empty map and a non-map value are skipped alike.
     */
    public static SLThemeToken fromMap(Map<String, Object> data) {
        if (data == null) {
            return new SLThemeToken();
        }
        SLThemeToken slThemeToken = new SLThemeToken();
        Object referenceObject = data.get("reference");
        // The cast to Map<String, Object> is unchecked, so string keys are taken for granted by
        // the nested parsers.
        if (referenceObject instanceof Map &&
                !((Map<?, ?>) referenceObject).isEmpty()) {
            slThemeToken.reference = SLReferenceToken.fromMap((Map<String, Object>) referenceObject);
        }
        Object systemObject = data.get("system");
        if (systemObject instanceof Map &&
                !((Map<?, ?>) systemObject).isEmpty()) {
            slThemeToken.system = SLSystemToken.fromMap((Map<String, Object>) systemObject);
        }
        Object componentObject = data.get("component");
        if (componentObject instanceof Map &&
                !((Map<?, ?>) componentObject).isEmpty()) {
            slThemeToken.component = SLComponentToken.fromMap((Map<String, Object>) componentObject);
        }
        return slThemeToken;
    }

    public SLComponentToken getComponent() {
        return component;
    }

    public SLReferenceToken getReference() {
        return reference;
    }

    public SLSystemToken getSystem() {
        return system;
    }

    public void setComponent(SLComponentToken component) {
        this.component = component;
    }

    public void setReference(SLReferenceToken reference) {
        this.reference = reference;
    }

    public void setSystem(SLSystemToken system) {
        this.system = system;
    }
}
