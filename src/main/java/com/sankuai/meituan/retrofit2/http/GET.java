/*
 * Annotation retained at runtime, whose single string value may be left out.
 */
package com.sankuai.meituan.retrofit2.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GET {
    String value() default "";
}
