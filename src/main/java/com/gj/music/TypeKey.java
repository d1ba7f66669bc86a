/*
 * A runtime-visible annotation that requires a discriminator string on each use.
 */
package com.gj.music;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeKey {
    String discriminator();
}
