package com.gj.music;

/**
 * Combines Accessible and Invoker, and adds access to an underlying delegate and its getter.
 */
public interface Delegating extends Accessible, Invoker {
    DelegatingGetter getGetter();

    Object getDelegate();

    interface DelegatingGetter extends Accessible.Getter, Invoker {
    }
}
