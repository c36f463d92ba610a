package com.zenrivio.android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Names FindBugs warnings that the annotated element knowingly triggers. */
@Retention(RetentionPolicy.CLASS)
public @interface FindBugsSuppressWarnings {
    String[] value() default {};
}
