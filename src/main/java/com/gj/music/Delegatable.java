package com.gj.music;

import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function2;

/**
 * Combines KProperty and Function2; getDelegate takes two arguments.
 */
public interface Delegatable extends KProperty, Function2 {
    public interface DelegateGetter extends KProperty.Getter, Function2 {
    }


    Object getDelegate(Object obj, Object obj2);

    DelegateGetter getGetter();
}
