package com.sankuai.globalpay.service.container.neo.protocol.config;

import android.os.Bundle;
import android.os.Parcelable;

import com.sankuai.globalpay.service.container.neo.protocol.utils.JsNullLiterals;
import com.sankuai.globalpay.service.container.neo.protocol.utils.TypeUtils;

/**
 * A container config that travels in a Parcel and fills its {@link Bean} fields from the page's
 * extras.
 */
public abstract class BaseConfig implements Parcelable {

    /**
     * For each {@link Bean} field the first key present in extra wins. A missing key leaves the
     * field as it is, except a boolean with a defNumBool, which takes that default. Booleans
     * given as text count "1" and "true" as true.
     */
    public void parse(final Bundle extra) {
        if (extra == null) {
            return;
        }
        TypeUtils.forEachField(this, (target, field) -> {
            Bean annotation = field.getAnnotation(Bean.class);
            if (annotation == null) {
                return null;
            }
            Object value = null;
            for (String key : annotation.value()) {
                if (extra.containsKey(key)) {
                    value = extra.get(key);
                    break;
                }
            }
            Class type = field.getType();
            if (value == null) {
                if (annotation.defNumBool() >= 0 && TypeUtils.isBooleanType(type)) {
                    field.set(target, annotation.defNumBool() == 1);
                }
                return null;
            }
            String text = String.valueOf(value);
            if (JsNullLiterals.nullLiterals.contains(text)) {
                return null;
            }
            if (TypeUtils.isStringType(type)) {
                field.set(target, text);
            } else if (TypeUtils.isBooleanType(type)) {
                field.set(target, value instanceof Boolean ? value : "1".equals(text) || "true".equalsIgnoreCase(text));
            } else if (TypeUtils.isNumericType(type)) {
                field.set(target, TypeUtils.parseValue(type, text));
            }
            return null;
        });
    }
}
