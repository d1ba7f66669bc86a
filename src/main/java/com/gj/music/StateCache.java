/*
 * Groups four final cache objects created per instance: two SimpleCache fields, an int-keyed
 * SparseArray and a RecyclePool.
 */
package com.gj.music;

import android.util.SparseArray;

public class StateCache {

    public final SimpleCache firstCache = new SimpleCache();
    public final SparseArray viewHolderCache = new SparseArray<>();
    public final RecyclePool recycledPool = new RecyclePool();
    public final SimpleCache secondCache = new SimpleCache();

}
