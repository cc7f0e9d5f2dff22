package com.sankuai.sailor.ksi.runtime.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The permissions, e.g. "Locate.once", that must be granted before the API method runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KsiApiPermission {
    String[] apiPermissions();
}
