// Stands in for Litho's MountSpec: marks a spec of a component that mounts a view or drawable.
package com.facebook.litho.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface MountSpec {
    boolean canMountIncrementally() default false;
}
