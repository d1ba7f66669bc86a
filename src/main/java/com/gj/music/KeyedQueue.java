/*
 * Keeps values in a SparseArray ordered by int key, with keys appended in non-decreasing order.
 * Every value that is discarded, cleared or replaced is handed to the consumer. The index field is
 * a cursor that valueForKey moves from its last position, so lookups with nearby keys are cheap.
 * It is -1 while the queue has never been filled or has just been cleared.
 */
package com.gj.music;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Consumer;
import android.util.SparseArray;

public final class KeyedQueue {

    public final Consumer consumer;
    public final SparseArray values;

    public int index;

    public KeyedQueue(Consumer consumer) {
        values = new SparseArray();
        this.consumer = consumer;
        index = -1;
    }


    public void flush() {
        for (int i = 0; i < values.size(); i++) {
            consumer.accept(values.valueAt(i));
        }
        index = -1;
        values.clear();
    }

    /**
     * Returns the value with the greatest key not above the given key, or the first value if the
     * key is below all of them. For keys 0, 10, 20 and key 15, the cursor settles on index 1.
     */
    public Object valueForKey(int key) {
        if (index == -1)
            index = 0;
        while (index > 0 && key < values.keyAt(index))
            index--;
        while (index < values.size() - 1
                && key >= values.keyAt(index + 1))
            index++;
        return values.valueAt(this.index);
    }


    /**
     * Always keeps the last entry whose key is at or below the given key. For keys 0, 10, 20 with
     * key 15, only 0 is removed. The i-- makes up for removeAt shifting later entries down.
     */
    public void discardBefore(int key) {
        for (int i = 0; i < this.values.size() - 1; i++) {
            if (key < this.values.keyAt(i + 1))
                break;
            this.consumer.accept(this.values.valueAt(i));
            this.values.removeAt(i);
            i--;
            if (this.index > 0)
                this.index--;
        }
    }

    public boolean isEmpty() {
        return values.size() == 0;
    }


    /**
     * Removes entries from the end while their key exceeds the given key, then clamps the cursor
     * to the new last index, or sets it to -1 if nothing is left.
     */
    public void discardAfter(int key) {
        boolean notEmpty = true;

        for (int i = values.size() - 1; i >= 0 && key < values.keyAt(i); --i) {
            consumer.accept(values.valueAt(i));
            values.removeAt(i);
        }

        if (values.size() <= 0) {
            notEmpty = false;
        }

        index = notEmpty ? Math.min(index, values.size() - 1) : -1;
    }

    public Object last() {
        SparseArray sparseArray = values;
        return sparseArray.valueAt(sparseArray.size() - 1);
    }


    public void append(int key, Object value) {
        if (index == -1) {
            Assertions.checkState(values.size() == 0);
            index = 0;
        }

        if (values.size() > 0) {
            int lastKey = values.keyAt(values.size() - 1);
            Assertions.checkArgument(key >= lastKey);
            // When the key equals the last key, the old value goes to the consumer because
            // SparseArray replaces it under the same key.
            if (lastKey == key) {
                consumer.accept(values.valueAt(values.size() - 1));
            }
        }

        values.append(key, value);
    }





}
