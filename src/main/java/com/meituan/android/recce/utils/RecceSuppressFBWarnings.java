package com.meituan.android.recce.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names the static-analysis warnings that the annotated code knowingly accepts.
 */
@Retention(RetentionPolicy.CLASS)
public @interface RecceSuppressFBWarnings {
    String[] value() default {};

    String justification() default "";
}
