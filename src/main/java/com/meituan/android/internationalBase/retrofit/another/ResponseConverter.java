/*
 * Runtime-retained method annotation whose single value names a subclass of i, which can be read
 * back by reflection on the annotated method.
 */
package com.meituan.android.internationalBase.retrofit.another;

import com.sankuai.meituan.retrofit2.i;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ResponseConverter {

    Class<? extends i> value();
}
