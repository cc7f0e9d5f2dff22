/*
 * Marker annotation for types, recorded in class files but not kept at runtime, and kept by
 * shrinkers through @Keep.
 */
package com.sankuai.globalpay.service.util.json;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
@Keep
public @interface JsonBean {
}
