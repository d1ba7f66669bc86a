package com.gj.music;

public abstract class CoroutineUtilsKt {
    /**
     * @param name Specified name
     * @return     Original context if [name] is null, otherwise return context with specified name
     */
    public static final CoroutineContext withName(CoroutineContext context, String name) {
        return name != null ? new NamedCoroutineContext(context, name) : context;
    }

    public static final void checkParallelism(int parallelism) {
        if (!(parallelism >= 1)) {
            String message = "Expected positive parallelism level, but got " + parallelism;
            throw new IllegalArgumentException(message.toString());
        }
    }
}
