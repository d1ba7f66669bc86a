/*
 * Wraps a SparseBooleanArray as a set of int keys that is filled once through Builder and then
 * read by index or by key. Builder stores each added key with the value true, and build() marks
 * the builder as spent, so any later add or build call fails its state check. Equality and hashing
 * consider only the keys. From API 24 they defer to SparseBooleanArray's own equals and hashCode;
 * below that they walk the keys in index order.
 */
package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import android.util.SparseBooleanArray;

public final class IntBoolSet {
    public final SparseBooleanArray bits;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntBoolSet)) {
            return false;
        }
        IntBoolSet intBoolSet = (IntBoolSet) obj;
        // SparseBooleanArray only gained content-based equals and hashCode in API 24, so older
        // devices compare keys by hand. Values are not compared here, but Builder stores only
        // true, so the keys decide equality.
        if (Util.SDK_INT < 24) {
            if (size() != intBoolSet.size()) {
                return false;
            }
            for (int i = 0; i < size(); i++) {
                if (keyAt(i) != intBoolSet.keyAt(i)) {
                    return false;
                }
            }
            return true;
        }
        return this.bits.equals(intBoolSet.bits);
    }

    @Override
    public int hashCode() {
        if (Util.SDK_INT < 24) {
            // Example with keys {2, 5}: the hash starts at the size, 2, then becomes 2*31+2=64,
            // then 64*31+5=1989.
            int size = size();
            for (int i = 0; i < size(); i++) {
                size = (size * 31) + keyAt(i);
            }
            return size;
        }
        return this.bits.hashCode();
    }

    public int keyAt(int i) {
        // Throws for any index outside 0 to size-1 instead of returning whatever the backing array
        // holds there.
        Assertions.checkIndex(i, 0, size());
        return this.bits.keyAt(i);
    }

    public IntBoolSet(SparseBooleanArray sparseBooleanArray) {
        this.bits = sparseBooleanArray;
    }

    public int size() {
        return this.bits.size();
    }

    public boolean get(int i) {
        return this.bits.get(i);
    }

    public static final class Builder {
        public boolean built;
        public final SparseBooleanArray bits = new SparseBooleanArray();

        public Builder add(int i) {
            Assertions.checkState(!this.built);
            // Adding a duplicate key just writes true again, so the set still holds it once.
            // append also accepts keys that arrive out of order.
            this.bits.append(i, true);
            return this;
        }

        public Builder addIf(int i, boolean z) {
            // With a false flag, the builder is returned unchanged.
            return !z ? this : add(i);
        }

        public Builder addAll(int... iArr) {
            for (int i : iArr) {
                add(i);
            }
            return this;
        }

        public Builder addAll(IntBoolSet intBoolSet) {
            for (int i = 0; i < intBoolSet.size(); i++) {
                add(intBoolSet.keyAt(i));
            }
            return this;
        }

        public IntBoolSet build() {
            Assertions.checkState(!this.built);
            // The built set shares the builder's own array, so this flag is what stops later adds
            // from changing a set that has already been built.
            this.built = true;
            return new IntBoolSet(this.bits);
        }
    }
}
