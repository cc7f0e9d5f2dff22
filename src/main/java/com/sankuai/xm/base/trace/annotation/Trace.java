package com.sankuai.xm.base.trace.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Trace {
    String name() default "";
    String type() default "";
}
