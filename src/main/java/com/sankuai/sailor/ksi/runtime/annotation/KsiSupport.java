package com.sankuai.sailor.ksi.runtime.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request or response bean of a KSI API, so that its fields keep their names and are
 * read by the parameter checker.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface KsiSupport {
}
