package com.gj.music;

import java.lang.reflect.InvocationTargetException;

/**
 * An optional element on the coroutine context containing an uncaught exception handler.
 */
public interface ExceptionHandler extends CoroutineContext2.Invoker {
    /**
     * Key for {@link ExceptionHandler} instances in the coroutine context.
     */
    ExceptionHandler.Key DEFAULT_HANDLER = ExceptionHandler.Key.INSTANCE;

    /**
     * Callback for an uncaught exception in the given coroutine context.
     */
    void handleException(CoroutineContext2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    /**
     * Static helpers that forward to the Invoker defaults with the handler passed explicitly.
     * Implementers can delegate get, plus, minusKey and fold to these without writing their own.
     */
    abstract class DefaultImpls {
        public static CoroutineContext2.Invoker get(ExceptionHandler handler, CoroutineContext2.Callback key) {
            return CoroutineContext2.Invoker.DefaultImpls.get(handler, key);
        }

        public static CoroutineContext2 plus(ExceptionHandler handler, CoroutineContext2 context) {
            return CoroutineContext2.Invoker.DefaultImpls.plus(handler, context);
        }

        public static CoroutineContext2 minusKey(ExceptionHandler handler, CoroutineContext2.Callback key) {
            return CoroutineContext2.Invoker.DefaultImpls.minusKey(handler, key);
        }

        public static Object fold(ExceptionHandler handler, Object initial, FoldOperation operation) {
            return CoroutineContext2.Invoker.DefaultImpls.fold(handler, initial, operation);
        }
    }

    /**
     * Only the single INSTANCE is exposed, and DEFAULT_HANDLER refers to it. Every lookup uses the
     * same key object.
     */
    final class Key implements CoroutineContext2.Callback {
        public static final ExceptionHandler.Key INSTANCE = new ExceptionHandler.Key();
    }
}
