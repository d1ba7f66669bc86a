/*
 * A channel contract covering suspending and immediate send, closing with a cause, close state and
 * close callbacks.
 */
package com.gj.music;

import kotlin.coroutines.Continuation;

public interface Channel {
    Object send(Object obj, Continuation continuation);

    void invokeOnClose(Invoker2 invoker2);

    boolean isClosedForSend();

    boolean close(Throwable th);

    Object trySend(Object obj);

    abstract class DefaultImpls {
        /**
         * If bit 1 of mask is set, the cause becomes null, so a mask of 1 calls close(null); a
         * non-null last argument throws instead.
         */
        public static boolean close(Channel channel, Throwable th, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            } else {
                if ((mask & 1) != 0) {
                    th = null;
                }
                return channel.close(th);
            }
        }
    }

}
