package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Constraints that a request field must meet before the API method is called.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MsiParamChecker {
    boolean required() default false;

    /**
     * Whether the value is URL-decoded before it is checked.
     */
    boolean encoding() default false;

    /**
     * The allowed values; empty allows any.
     */
    String[] in() default {};

    int min() default Integer.MIN_VALUE;

    int max() default Integer.MAX_VALUE;

    int minLength() default 0;

    int maxLength() default Integer.MAX_VALUE;
}
