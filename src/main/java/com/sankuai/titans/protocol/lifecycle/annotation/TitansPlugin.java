/*
 * Annotation kept at run time, so reflection can read its events, name and version, each
 * defaulting to empty.
 */
package com.sankuai.titans.protocol.lifecycle.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TitansPlugin {
    String[] events() default {};
    String name() default "";
    String version() default "";
}
