/*
 * Mutable key of three classes for hash-based lookups; set lets one instance be reused by
 * overwriting its fields.
 */
package com.gj.music;

import kotlin.jvm.internal.Intrinsics;

public class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    public MultiClassKey() { }

    public MultiClassKey(Class first, Class second, Class third) {
        set(first, second, third);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;
        // first and second must be non-null when equals or hashCode runs, while third may be null
        // and is compared null-safely.
        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        if (!Intrinsics.areEqual(third, that.third)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    /**
     * Changing a key that is already stored in a hash map changes its hash, so the entry can no
     * longer be found.
     */
    public void set(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" + "first=" + first + ", second=" + second + '}';
    }
}
