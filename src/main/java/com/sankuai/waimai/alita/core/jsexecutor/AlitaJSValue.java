package com.sankuai.waimai.alita.core.jsexecutor;

/**
 * A value that a bundle's JS gives back to the app. The runtime hands its results over as strings
 * (JsTask.finish), so every value is of type STRING.
 */
public final class AlitaJSValue {

    public enum Type {
        STRING
    }

    private final String value;

    public AlitaJSValue(String value) {
        this.value = value;
    }

    public Type getType() {
        return Type.STRING;
    }

    public String stringValue() {
        return value;
    }
}
