package com.meituan.android.recce.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bridge method that pages may call: the names of the fields of its parameter object and
 * of its result, in order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RecceInterface {

    String[] paramsList() default {};

    String[] resultList() default {};
}
