package com.gj.music;

import kotlin.reflect.KProperty;
import kotlin.jvm.functions.Function0;

/**
 * Combines KProperty and Function0, and adds access to an underlying delegate and its getter.
 */
public interface Delegating extends KProperty, Function0 {
    DelegatingGetter getGetter();

    Object getDelegate();

    interface DelegatingGetter extends KProperty.Getter, Function0 {
    }
}
