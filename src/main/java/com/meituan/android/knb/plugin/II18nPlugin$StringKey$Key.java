/*
 * Member-less marker annotation with SOURCE retention, so it is dropped at compile time.
 */
package com.meituan.android.knb.plugin;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface II18nPlugin$StringKey$Key {
}
