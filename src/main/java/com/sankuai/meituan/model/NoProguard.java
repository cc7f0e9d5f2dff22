/*
 * A marker annotation that stays visible to reflection at run time.
 */
package com.sankuai.meituan.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NoProguard {
}
