/*
 * apply casts both arguments to Comparable and returns whatever e.ooo00oooo gives for them, so a
 * non-Comparable argument fails with ClassCastException. andThen delegates to the BiFunction$_CC
 * default helper.
 */
package com.gj.music;

import com.mbridge.msdk.config.component.common.express.operator.e;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class ComparableBiFunction implements BiFunction {
    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        return e.ooo00oooo((Comparable) obj, (Comparable) obj2);
    }
}
