/*
 * Pairs a name with an index as a value key, where two keys are equal only when both the index and
 * the name match.
 */
package com.gj.music;

/** A key made of a name and an index. */
public class CacheKey {
    public final String name;
    public final int index;

    public CacheKey(String name, int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        final CacheKey nodes = (CacheKey) obj;
        if (index != nodes.index) {
            return false;
        }
        return name.equals(nodes.name);
    }

    @Override
    public int hashCode() {
        // Example: name "a" with index 2 gives 97 * 31 + 2 = 3009. A null name would throw here
        // and in equals.
        int result = this.name.hashCode();
        result = 31 * result + this.index;
        return result;
    }
}
