/*
 * A runtime-visible annotation with one optional string value.
 */
package com.gj.music;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Label {
    String value() default "";
}
