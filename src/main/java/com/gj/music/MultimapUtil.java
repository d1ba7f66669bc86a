/*
 * Static pass-throughs to the Guava ListMultimap methods removeAll, replaceValues and get, typed
 * with raw types so callers need no generic parameters.
 */
package com.gj.music;

import com.google.common.collect.ListMultimap;

import java.util.Collection;

public abstract class MultimapUtil {
    public static Collection removeAll(ListMultimap obj, Object obj2){
        return obj.removeAll(obj2);
    }

    public static Collection replaceValues(ListMultimap obj, Object obj2, Iterable iterable){
        return obj.replaceValues(obj2,iterable);
    }

    public static Collection get(ListMultimap obj, Object obj2){
        return obj.get(obj2);
    }
}
