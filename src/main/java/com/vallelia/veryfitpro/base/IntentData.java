package com.vallelia.veryfitpro.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity field that IntentHelper fills from the Intent extra named by key().
 * BaseActivity.startActivity(Class, boolean) writes its flag under DEFAULT_KEY.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IntentData {
    String DEFAULT_KEY = "intent_data";

    String key() default DEFAULT_KEY;
}
