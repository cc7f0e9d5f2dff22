/*
 * A runtime-retained field annotation. It lists JSON key names, a save flag that defaults to true,
 * and `defNumBool`, whose declared range is 0 to 1 but whose default is -1.
 */
package com.meituan.android.internationalBase.neo.protocol.config;

import androidx.annotation.IntRange;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Bean {

  String[] value();

  boolean isSave() default true;

  @IntRange(from = 0L, to = 1L)
  public abstract int defNumBool() default -1;
}
