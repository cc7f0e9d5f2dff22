// Stands in for Litho's Prop: marks a component spec's input.
package com.facebook.litho.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Prop {
    boolean optional() default false;

    ResType resType() default ResType.NONE;
}
