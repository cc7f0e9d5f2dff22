/*
 * Helpers that write nullable values into a Gson JsonObject; a null value is stored as JSON null.
 */
package com.sankuai.globalpay.service.ext;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsonObjectExtKt {
    // JsonObject 拓展函数
    public static final void putIntegerProperty(@NotNull JsonObject $this$putIntegerProperty, @NotNull String property, @Nullable Integer value) {
        $this$putIntegerProperty.addProperty(property, value);
    }

    public static final void putStringProperty(@NotNull JsonObject $this$putStringProperty, @NotNull String property, @Nullable String value) {
        $this$putStringProperty.addProperty(property, value);
    }

    /**
     * Takes no key from the caller: the value always goes under isReplaceRiyalSymbol and replaces
     * any earlier value there.
     */
    public static final void putBooleanProperty(@NotNull JsonObject $this$putBooleanProperty, @Nullable Boolean value) {
        $this$putBooleanProperty.addProperty("isReplaceRiyalSymbol", value);
    }
}
