package com.meituan.android.recce.views.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Documents the thread ("UI", "ANY" ...) a member may only be used on.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ThreadConfined {
    String value();
}
