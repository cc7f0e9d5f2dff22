package com.meituan.android.internationalBase.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Names static-analysis warnings that a field or method deliberately triggers.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MTPaySuppressFBWarnings {
    String[] value() default {};
}
