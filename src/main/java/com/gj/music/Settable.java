/*
 * Interface joining Delegating and Resettable with set(T) and an accessor for its nested Setter.
 */
package com.gj.music;

public interface Settable<T> extends Delegating<T>, Resettable {
    interface Setter<T> extends Readable<T>, Invoker2<T> {
    }

    void set(T value);

    Settable.Setter<T> getSetter();
}
