package com.sankuai.xm.base.tinyorm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that TinyORM keeps in a table: name is the table's name. Its columns are the
 * fields' names in snake_case, or as written when fieldNames is set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {
    String name();

    boolean fieldNames() default false;
}
