package com.gj.music;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import java.lang.reflect.InvocationTargetException;

/**
 * An optional element on the coroutine context containing an uncaught exception handler.
 */
public interface ExceptionHandler extends CoroutineContext.Element {
    /**
     * Key for {@link ExceptionHandler} instances in the coroutine context.
     */
    ExceptionHandler.Key DEFAULT_HANDLER = ExceptionHandler.Key.INSTANCE;

    /**
     * Callback for an uncaught exception in the given coroutine context.
     */
    void handleException(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    /**
     * Static helpers that forward to the Invoker defaults with the handler passed explicitly.
     * Implementers can delegate get, plus, minusKey and fold to these without writing their own.
     */
    abstract class DefaultImpls {
        public static CoroutineContext.Element get(ExceptionHandler handler, CoroutineContext.Key key) {
            return CoroutineContext.Element.DefaultImpls.get(handler, key);
        }

        public static CoroutineContext plus(ExceptionHandler handler, CoroutineContext context) {
            return CoroutineContext.Element.DefaultImpls.plus(handler, context);
        }

        public static CoroutineContext minusKey(ExceptionHandler handler, CoroutineContext.Key key) {
            return CoroutineContext.Element.DefaultImpls.minusKey(handler, key);
        }

        public static Object fold(ExceptionHandler handler, Object initial, Function2 operation) {
            return CoroutineContext.Element.DefaultImpls.fold(handler, initial, operation);
        }
    }

    /**
     * Only the single INSTANCE is exposed, and DEFAULT_HANDLER refers to it. Every lookup uses the
     * same key object.
     */
    final class Key implements CoroutineContext.Key {
        public static final ExceptionHandler.Key INSTANCE = new ExceptionHandler.Key();
    }
}
