/*
 * Marker annotation with no members for method or constructor parameters, kept at runtime so
 * reflection on the parameter can detect it.
 */
package com.meituan.android.internationalBase.encrypt;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Encrypt {
}
