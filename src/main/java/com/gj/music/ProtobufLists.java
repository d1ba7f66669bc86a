/*
 * Wraps IntList.mutableCopyWithCapacity, returning the mutable copy as a raw ProtobufList.
 */
package com.gj.music;

import com.google.protobuf.Internal;

public abstract class ProtobufLists {

    public static Internal.ProtobufList copyWithCapacity(Internal.IntList list, int n) {
        return list.mutableCopyWithCapacity(n);
    }
}
