/*
 * Implements a suspend point that either reschedules the current continuation and reports
 * suspension, or returns Unit so the caller carries on at once. The context is passed to
 * JobChecks.closeChannel first. The continuation is then intercepted, and only a ResumableCall can
 * be rescheduled.
 */
package com.gj.music;

public abstract class SuspendUtils {
    public static final Object awaitResult2(Continuation continuation) {
        CoroutineContext2 context = continuation.getContext();
        JobChecks.closeChannel(context);
        Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
        // Any other kind of intercepted continuation ends with Unit, with no resume attempted.
        ResumableCall resumableCall = (ResumableCall) (!(intercepted instanceof ResumableCall) ? null : intercepted);
        Object coroutine_suspended;
        if (resumableCall == null) {
            coroutine_suspended = Unit.INSTANCE;
        } else {
            if (DispatchChecks.isDispatchNeeded(resumableCall.dispatcher, context)) {
                // When isDispatchNeeded holds, the continuation is resumed with Unit through its
                // dispatcher and the suspended marker is returned.
                resumableCall.resume(context, Unit.INSTANCE);
                coroutine_suspended = CoroutineBase.getSuspendedMarker();
            } else {
                // The FlagContext travels in the context given to resume. Its resumed field then
                // picks the result: set and cancelled gives the marker, set and not cancelled
                // gives Unit, and unset gives the marker.
                FlagContext flagContext = new FlagContext();
                resumableCall.resume(context.plus(flagContext), Unit.INSTANCE);
                if (flagContext.resumed) {
                    if (DispatchChecks.isCancelled(resumableCall)) {
                        coroutine_suspended = CoroutineBase.getSuspendedMarker();
                    } else {
                        coroutine_suspended = Unit.INSTANCE;
                    }
                } else {
                    coroutine_suspended = CoroutineBase.getSuspendedMarker();
                }
            }
        }
        // ProbeCleaner runs only on the suspended path, before the marker is returned.
        if (coroutine_suspended == CoroutineBase.getSuspendedMarker()) {
            ProbeCleaner.clean(continuation);
        }
        if (coroutine_suspended == CoroutineBase.getSuspendedMarker()) {
            return coroutine_suspended;
        }
        return Unit.INSTANCE;
    }
}
