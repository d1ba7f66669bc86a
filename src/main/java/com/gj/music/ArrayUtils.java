/*
 * Returns an array of at least newSize: a larger request yields a new all-null array of the same
 * component type, otherwise the same array, with its slot at newSize set to null when longer.
 */
package com.gj.music;

import java.lang.reflect.Array;

public abstract class ArrayUtils {

    public static Object[] resize(Object[] arr, final int newSize) {
        if (arr.length < newSize) {
            return (Object[]) Array.newInstance(arr.getClass().getComponentType(), newSize);
        } else {
            if (arr.length > newSize) {
                arr[newSize] = null;
            }
        }
        return arr;
    }
}
