package com.hn.view.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a field to the view with the given id (id or value). Every flag means the same: when all
 * are true the injector's listener becomes the view's OnClickListener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    int id() default 0;

    int value() default 0;

    boolean click() default true;

    boolean clickable() default true;

    boolean enable() default true;

    boolean required() default true;

    boolean resumed() default true;

    boolean optional() default true;
}
