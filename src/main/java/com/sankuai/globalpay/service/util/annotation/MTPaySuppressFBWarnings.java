/*
 * A marker kept at runtime that carries one required text value.
 */
package com.sankuai.globalpay.service.util.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MTPaySuppressFBWarnings {
    String value();
}
