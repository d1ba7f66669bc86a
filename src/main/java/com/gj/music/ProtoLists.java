/*
 * Static helper that returns a mutable copy of a protobuf boolean list with the given capacity.
 */
package com.gj.music;

import com.google.protobuf.Internal;

public abstract class ProtoLists {
    public static Internal.ProtobufList copyBooleanList(Internal.BooleanList booleanList, int capacity) {
        return booleanList.mutableCopyWithCapacity(capacity);
    }
}
