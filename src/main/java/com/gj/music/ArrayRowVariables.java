/*
 * Stores one sparse row of solver coefficients in parallel arrays. Each slot holds a variable id
 * and its value. The slots are chained into a doubly linked list that put keeps in ascending id
 * order, and a separate bucket index (mCache and mCacheNext, keyed by id modulo HASH_SIZE) lets
 * indexOf find a slot without walking the list. Coefficients within EPSILON of zero are never
 * kept. Every insertion and removal also updates the variable's row membership and its time field,
 * so entries should change only through these methods.
 */
package com.gj.music;

import java.util.Arrays;

public class ArrayRowVariables implements Row.Variables {
    /**
     * Magnitude below which a coefficient counts as zero: with 1E-03F, any value strictly between
     * -0.001 and 0.001 is not stored.
     */
    public static float EPSILON = 1E-03F;
    public int currentSize = 0;
    /**
     * Capacity of the per-slot arrays, doubled by increaseSize; the bucket heads in mCache stay at
     * HASH_SIZE entries.
     */
    public int ROW_SIZE = 16;
    public final int NONE = -1;
    /**
     * Variable id per slot, or -1 when the slot is free; findEmptySlot and indexOf rely on that
     * marker.
     */
    public int[] variables = new int[16];
    public float[] values = new float[16];
    /**
     * previous and next link slots into the id-ordered list, with -1 marking either end.
     */
    public int[] previous = new int[16];
    public int[] next = new int[16];
    /**
     * Slot of the first list entry, or -1 when the row is empty.
     */
    public int mHead = -1;
    /**
     * Row handed to addToRow and removeFromRow, so each variable can track which rows contain it.
     */
    public final Row cache;
    /**
     * Supplies solverVariables, which turns a stored id back into its SolverVariable.
     */
    public final SolverCache owner;

    // heads of the hash buckets, indexed by variable id % HASH_SIZE
    public int[] mCache = new int[16];
    // next slot in the same hash bucket
    public int[] mCacheNext = new int[16];
    /**
     * Bucket count; a variable with id 35 lands in bucket 35 % 16 = 3.
     */
    public int HASH_SIZE = 16;

    public ArrayRowVariables(Row cache, SolverCache owner) {
        this.cache = cache;
        this.owner = owner;
        // Java fills new int arrays with 0, which would read as variable id 0 in every slot, so
        // clear resets them to -1 before first use.
        clear();
    }

    @Override
    public void put(SolverVariable variable, float value) {
        // Storing a near-zero value deletes the entry instead, so the row never holds a
        // coefficient inside the EPSILON band.
        if (value > -EPSILON && value < EPSILON) {
            remove(variable, true);
            return;
        }
        // An empty row takes slot 0 directly and makes it the list head.
        if (this.currentSize == 0) {
            addVariable(0, variable, value);
            addToHashMap(variable, 0);
            this.mHead = 0;
            return;
        }
        int i = indexOf(variable);
        if (i != -1) {
            this.values[i] = value;
            return;
        }
        // Growth happens one step early: with 15 entries and ROW_SIZE 16, the arrays double to 32
        // before the new entry is placed, so findEmptySlot always finds room.
        if (this.currentSize + 1 >= this.ROW_SIZE) {
            increaseSize();
        }
        int last = -1;
        int current = this.mHead;

        // Walks the list from the head and keeps in last the final slot whose id is smaller than
        // the new one; with ids 2, 5, 9 and a new id 7, last ends at the slot holding 5, so 7 goes
        // between 5 and 9.
        for (int j = 0; j < this.currentSize; ++j) {
            if (this.variables[current] == variable.id) {
                this.values[current] = value;
                return;
            }

            if (this.variables[current] < variable.id) {
                last = current;
            }

            current = this.next[current];
            if (current == -1) {
                break;
            }
        }

        this.insertVariable(last, variable, value);
    }

    /**
     * Doubles every per-slot array; mCache keeps its size because buckets depend on HASH_SIZE, not
     * ROW_SIZE.
     */
    public final void increaseSize() {
        int size = this.ROW_SIZE * 2;
        this.variables = Arrays.copyOf(this.variables, size);
        this.values = Arrays.copyOf(this.values, size);
        this.previous = Arrays.copyOf(this.previous, size);
        this.next = Arrays.copyOf(this.next, size);
        this.mCacheNext = Arrays.copyOf(this.mCacheNext, size);
        // The copied tail is filled with 0, so the new slots are marked free and unchained.
        for (int j = this.ROW_SIZE; j < size; ++j) {
            this.variables[j] = -1;
            this.mCacheNext[j] = -1;
        }
        this.ROW_SIZE = size;
    }

    @Override
    public float use(Row definition, boolean removeFromDefinition) {
        float value = this.get(definition.variable);
        this.remove(definition.variable, removeFromDefinition);
        ArrayRowVariables definitionVariables = (ArrayRowVariables) definition.variables;
        int size = definitionVariables.getCurrentSize();
        int found = 0;

        // Scans the definition's raw slots in array order, skipping free ones, and stops once its
        // current size of live entries has been seen.
        for (int k = 0; found < size; ++k) {
            int id = definitionVariables.variables[k];
            if (id != -1) {
                float definitionValue = definitionVariables.values[k];
                this.add(this.owner.solverVariables[id], definitionValue * value, removeFromDefinition);
                ++found;
            }
        }

        return value;
    }

    @Override
    public float remove(SolverVariable variable, boolean removeFromDefinition) {
        float f = 0.0F;
        int k = indexOf(variable);
        if (k == -1)
            return f;
        removeFromHashMap(variable);
        f = this.values[k];
        // Removing the head moves the head to its successor, or to -1 when the head was the only
        // entry.
        if (this.mHead == k)
            this.mHead = this.next[k];
        this.variables[k] = -1;
        if (this.previous[k] != -1)
            this.next[this.previous[k]] = this.next[k];
        if (this.next[k] != -1)
            this.previous[this.next[k]] = this.previous[k];
        this.currentSize--;
        variable.time--;
        // The variable forgets this row only when asked; with false, its row membership stays
        // untouched.
        if (removeFromDefinition)
            variable.removeFromRow(this.cache);
        return f;
    }

    @Override
    public float get(SolverVariable variable) {
        int j = indexOf(variable);
        if (j != -1)
            return this.values[j];
        return 0.0F;
    }

    @Override
    public void clear() {
        // Detaches each listed variable from this row first, because once the arrays are reset the
        // list can no longer be walked; then every slot and bucket head goes back to -1.
        int count = this.currentSize;
        for (int j = 0; j < count; ++j) {
            SolverVariable variable = getVariable(j);
            if (variable != null)
                variable.removeFromRow(this.cache);
        }
        for (int j = 0; j < this.ROW_SIZE; ++j) {
            this.variables[j] = -1;
            this.mCacheNext[j] = -1;
        }
        for (int j = 0; j < this.HASH_SIZE; ++j) {
            this.mCache[j] = -1;
        }
        this.currentSize = 0;
        this.mHead = -1;
    }

    @Override
    public void divide(float divisor) {
        // Divides each stored coefficient, following the list from the head for at most
        // currentSize steps.
        int i = this.currentSize;
        int j = this.mHead;
        for (int k = 0; ; ++k) {
            if (k >= i)
                return;
            this.values[j] = (this.values[j] / divisor);
            j = this.next[j];
            if (j == -1)
                return;
        }
    }

    /**
     * Finds a variable's slot through its hash bucket. The bucket head is tried first, then the
     * mCacheNext chain is followed until a slot with the same id appears or the chain ends.
     * Returns -1 for an empty row or a null variable.
     */
    public int indexOf(SolverVariable variable) {
        if ((this.currentSize == 0) || (variable == null))
            return -1;
        int j = variable.id;
        int hash = j % HASH_SIZE;
        int slot = this.mCache[hash];
        if (slot == -1) {
            return -1;
        } else if (this.variables[slot] == j) {
            return slot;
        } else {
            do {
                slot = this.mCacheNext[slot];
                if (slot == -1) {
                    break;
                }
            } while (this.variables[slot] != j);

            if (slot == -1) {
                return -1;
            } else {
                return this.variables[slot] == j ? slot : -1;
            }
        }

    }

    @Override
    public void invert() {
        int i = this.currentSize;
        int j = this.mHead;
        for (int k = 0; ; ++k) {
            if (k >= i)
                return;
            this.values[j] = (-1.0F * this.values[j]);
            j = this.next[j];
            if (j == -1)
                return;
        }
    }

    @Override
    public void add(SolverVariable variable, float value, boolean removeFromDefinition) {
        if (value > -EPSILON && value < EPSILON)
            return;
        int n = indexOf(variable);
        if (n == -1)
            put(variable, value);
        else {
            float[] factor = this.values;
            factor[n] += value;
            if (this.values[n] > -EPSILON && this.values[n] < EPSILON) {
                this.values[n] = 0.0F;
                remove(variable, removeFromDefinition);
            }
        }
    }

    /**
     * Puts a new entry in a free slot and links it right after headIndex, or at the front when
     * headIndex is -1, then registers it in its hash bucket.
     */
    public final void insertVariable(int headIndex, SolverVariable variable, float value) {
        int empty = findEmptySlot();
        addVariable(empty, variable, value);

        if (headIndex != -1) {
            this.previous[empty] = headIndex;
            this.next[empty] = this.next[headIndex];
            this.next[headIndex] = empty;
        } else {
            this.previous[empty] = -1;
            if (this.currentSize > 0) {
                this.next[empty] = this.mHead;
                this.mHead = empty;
            } else {
                this.next[empty] = -1;
            }
        }

        if (this.next[empty] != -1) {
            this.previous[this.next[empty]] = empty;
        }

        addToHashMap(variable, empty);
    }

    /**
     * Returns the lowest free slot, or -1 when every slot is taken.
     */
    public final int findEmptySlot() {
        for (int i = 0; i < this.ROW_SIZE; i++) {
            if (this.variables[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills a slot with the id and value and clears its links, records this row on the variable,
     * and increments both variable.time and currentSize; the caller must link the slot into the
     * list.
     */
    public final void addVariable(int index, SolverVariable variable, float value) {
        this.variables[index] = variable.id;
        this.values[index] = value;
        this.previous[index] = -1;
        this.next[index] = -1;
        variable.addToRow(this.cache);
        variable.time++;
        this.currentSize++;
    }

    /**
     * Appends the slot at the tail of its bucket chain, or makes it the bucket head when the
     * bucket is empty.
     */
    public final void addToHashMap(SolverVariable variable, int index) {
        int hash = variable.id % HASH_SIZE;
        int current = this.mCache[hash];

        if (current != -1) {
            while (this.mCacheNext[current] != -1) {
                current = this.mCacheNext[current];
            }
            this.mCacheNext[current] = index;
        } else {
            this.mCache[hash] = index;
        }

        this.mCacheNext[index] = -1;
    }

    @Override
    public int getCurrentSize() {
        return currentSize;
    }

    @Override
    public SolverVariable getVariable(int index) {
        if (this.currentSize == 0)
            return null;
        int i = this.mHead;
        for (int j = 0; ; ++j) {
            if (j >= this.currentSize)
                return null;
            if ((j == index) && (i != -1))
                return this.owner.solverVariables[this.variables[i]];
            i = this.next[i];
            if (i == -1)
                return null;
        }
    }

    @Override
    public float value(int index) {
        int i = this.currentSize;
        int j = this.mHead;
        for (int k = 0; ; ++k) {
            if (k >= i)
                return 0.0F;
            if (k == index)
                return this.values[j];
            j = this.next[j];
            if (j == -1)
                return 0.0F;
        }
    }

    @Override
    public boolean containsKey(SolverVariable variable) {
        return indexOf(variable) != -1;
    }

    /**
     * Unhooks the variable's slot from its bucket chain. A bucket-head entry passes the bucket to
     * its successor; otherwise the chain is walked with k trailing m until the id is found. An
     * absent id changes nothing.
     */
    public final void removeFromHashMap(SolverVariable variable) {
        int i = variable.id;
        int j = i % this.HASH_SIZE;
        int k = this.mCache[j];
        if (k == -1)
            return;
        if (this.variables[k] == i) {
            this.mCache[j] = this.mCacheNext[k];
            this.mCacheNext[k] = -1;
            return;
        }
        int m = this.mCacheNext[k];
        while (true) {
            if ((m == -1) || (this.variables[m] == i)) {
                if (m == -1)
                    return;
                if (this.variables[m] != i)
                    return;
                this.mCacheNext[k] = this.mCacheNext[m];
                this.mCacheNext[m] = -1;
                return;
            }
            k = m;
            m = this.mCacheNext[k];
        }
    }

    @Override
    public String toString() {
        String str = hashCode() + " { ";
        int k = this.currentSize;
        for (int j = 0; j < k; ++j) {
            SolverVariable variable = getVariable(j);
            if (variable == null)
                continue;
            str += variable + " = " + value(j) + " ";
            int m = indexOf(variable);
            str += "[p: ";
            str = (this.previous[m] != -1) ? str + this.owner.solverVariables[this.variables[this.previous[m]]] : str + "none";
            str += ", n: ";
            str = (this.next[m] != -1) ? str + this.owner.solverVariables[this.variables[this.next[m]]] : str + "none";
            str += "]";
        }
        str += " }";
        return str;
    }
}
