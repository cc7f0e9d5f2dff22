/*
 * A marker annotation with no elements, kept at runtime so reflection can read it.
 */
package com.sankuai.xm.base.component.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Component {
}
