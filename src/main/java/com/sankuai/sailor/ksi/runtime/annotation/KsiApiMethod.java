package com.sankuai.sailor.ksi.runtime.annotation;

import com.meituan.msi.bean.EventType;
import com.meituan.msi.bean.LoganRule;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of an IKsiApi class as a KSI API (see KsiApiProtocol). An empty name stands for
 * the method's own name; request is the type the arguments are parsed into (Object for none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KsiApiMethod {
    String name() default "";

    String scope() default "";

    Class<?> request() default Object.class;

    Class<?> response() default Object.class;

    boolean onUiThread() default false;

    boolean onSerializedThread() default false;

    boolean isCallback() default false;

    boolean isExtendable() default false;

    boolean isForeground() default false;

    String[] env() default {};

    EventType eventType() default EventType.NORMAL;

    LoganRule loganRule() default LoganRule.DEFAULT;

    /**
     * The share of calls whose duration is reported, from 0 to 1.
     */
    float sampleRate() default 0.001f;

    String token() default "";
}
