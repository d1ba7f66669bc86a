/*
 * Read-write delegate: adds setValue to ValueProvider's getValue, both keyed by KProperty.
 */
package com.gj.music;

import kotlin.reflect.KProperty;

public interface PropertyAccessor extends ValueProvider {
    void setValue(Object a, KProperty b, Object c);

    @Override
    Object getValue(Object a, KProperty b);
}
