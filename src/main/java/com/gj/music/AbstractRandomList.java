/*
 * Abstract list base that passes false to its parent constructor and declares random access.
 */
package com.gj.music;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends BaseProtobufList
    implements ProtobufInternal.ProtobufList, RandomAccess, NonBoxingCollection {

  protected AbstractRandomList() {
    super(false);
  }
}
