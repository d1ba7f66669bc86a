package com.gj.music;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless singleton. Every get or apply returns a new mutable ArrayList that is never shared.
 */
public enum EmptyListSupplier implements ValueSupplier, ValueFunction {
    INSTANCE;

    public static <T, O> ValueFunction asFunction() {
        return INSTANCE;
    }

    public static <T> ValueSupplier asSupplier() {
        return INSTANCE;
    }

    @Override
    public List<Object> get() {
        return new ArrayList<>();
    }

    @Override
    public List<Object> apply(Object o) {
        return new ArrayList<>();
    }
}
