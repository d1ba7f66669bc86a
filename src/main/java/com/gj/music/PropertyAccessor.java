package com.gj.music;

/**
 * Adds a setter to ValueProvider and redeclares getValue unchanged.
 */
public interface PropertyAccessor extends ValueProvider {
    void setValue(Object a, PropertyRef b, Object c);

    @Override
    Object getValue(Object a, PropertyRef b);
}
