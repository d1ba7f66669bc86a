/*
 * Implements Function3 by running ValueChecks.check on the first argument, then calling
 * CallbackOwner.invokeCallback with the stored owner, null in place of the first argument, and the
 * second and third arguments unchanged.
 */
package com.gj.music;

//将三参数调用转交给 CallbackOwner
public final class Function3Adapter implements Function3 {
    public final CallbackOwner function;

    public Function3Adapter(CallbackOwner function) {
        this.function = function;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        CallbackOwner function = this.function;
        ValueChecks.check(first);
        return CallbackOwner.invokeCallback(function, null, second, third);
    }

}
