/*
 * Runtime-visible annotation holding an optional name and a TraceType, defaulting to empty and
 * normal.
 */
package com.sankuai.xm.base.trace.annotation;

import com.sankuai.xm.base.trace.TraceType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Trace {
    String name() default "";
    TraceType type() default TraceType.normal;
}
