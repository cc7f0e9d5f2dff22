/*
 * Declares a field annotation, kept at runtime, that lists the JSON keys a config field is read
 * from; BasePluginConfig.parse tries them in order. parse reads only value, not defNumBool or
 * isSave.
 */
package com.sankuai.globalpay.service.container.neo.protocol.config;

import androidx.annotation.IntRange;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bean {
    /**
     * Return Json Name。
     */
    String[] value();

    @IntRange(from = 0, to = 1)
    int defNumBool() default -1;

    boolean isSave() default true;
}
