/*
 * Source-retained annotation with no members, so it leaves no trace in compiled classes.
 */
package com.meituan.android.dynamiclayout.controller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OnHorizontalScrollListener$ScrollState {
}
