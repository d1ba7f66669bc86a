/*
 * A named float property whose get and set work on an untyped target object. The static factory
 * wraps an Android FloatProperty, reuses its name and delegates both calls to it.
 */
package com.gj.music;

import android.util.FloatProperty;

public abstract class FloatPropertyCompat {
    /**
     * Package-visible and final, so anonymous subclasses and package code can read the name but
     * nothing can change it.
     */
    final String mPropertyName;

    /**
     * A constructor that takes a property name.
     *
     * @param name name of the property.
     */
    public FloatPropertyCompat(String name) {
        mPropertyName = name;
    }

    public abstract float getValue(Object object);

    public abstract void setValue(Object object, float value);

    public static <T> FloatPropertyCompat createFloatPropertyCompat(
            final FloatProperty<T> property) {
        return new FloatPropertyCompat(property.getName()) {
            @Override
            public float getValue(Object object) {
                // The cast to T is unchecked, so callers must pass an object of the type the
                // wrapped property expects.
                return property.get((T) object);
            }

            @Override
            public void setValue(Object object, float value) {
                property.setValue((T) object, value);
            }
        };
    }
}
