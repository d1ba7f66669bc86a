/*
 * One enum instance acts as both an RxJava Supplier and a Function, and every call to either
 * returns a new, empty, mutable ArrayList, so callers never share a list. The function ignores its
 * input. asFunction and asSupplier hand back that same instance under each interface.
 */
package com.gj.music;

import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.List;

public enum EmptyListSupplier implements Supplier, Function {
    INSTANCE;

    public static <T, O> Function asFunction() {
        return INSTANCE;
    }

    public static <T> Supplier asSupplier() {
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
