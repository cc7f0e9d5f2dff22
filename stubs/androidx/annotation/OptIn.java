/*
 * Stands in for androidx.annotation.OptIn (annotation-experimental, an AAR no registry serves): a
 * use site's opt-in to the experimental APIs that the marker annotations name.
 */
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD,
        ElementType.LOCAL_VARIABLE, ElementType.PACKAGE})
public @interface OptIn {
    Class<? extends java.lang.annotation.Annotation>[] markerClass();
}
