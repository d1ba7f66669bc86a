package com.gj.music;

/**
 * Combines Property and Function2; getDelegate takes two arguments.
 */
public interface Delegatable extends Property, Function2 {
    public interface DelegateGetter extends Property.Getter, Function2 {
    }


    Object getDelegate(Object obj, Object obj2);

    DelegateGetter getGetter();
}
