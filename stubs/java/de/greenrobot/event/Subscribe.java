/*
 * Stands in for EventBus's de.greenrobot.event.Subscribe (3.0.0-beta1) in the variant this app
 * uses, which adds types(); com.hn.app.event.ActivityResults reads it.
 */
package de.greenrobot.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.PostThread;

    int[] types() default {};
}
