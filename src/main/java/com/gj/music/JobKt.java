/*
 * Static entry points that forward every call unchanged to the matching JobKtImpl method and
 * return its result, if any. The plain and Default variants differ only in the extra int mask and
 * Object marker, which are passed through without being read here. Scope, context, handle,
 * callback and exception arguments reach JobKtImpl exactly as given.
 */
package com.gj.music;

import java.util.concurrent.CancellationException;

public abstract class JobKt {

    public static final ChildJob asChannel(CoroutineJob scope)  {
        return JobKtImpl.asChannel(scope);
    }

    // Variant taking a default-argument mask and marker
    public static ChildJob asChannel(CoroutineJob scope, int capacity, Object marker)  {
        return JobKtImpl.asChannel(scope, capacity, marker);
    }

    /**
     * Returns whatever JobHandle JobKtImpl.attachToJob produces; this class adds no checks, so
     * null or repeated arguments behave as JobKtImpl handles them.
     */
    public static final JobHandle attachToJob(CoroutineJob scope, JobHandle handle)  {
        return JobKtImpl.attachToJob(scope, handle);
    }

    public static final void cancelJob(CoroutineJob scope)  {
        JobKtImpl.cancelJob(scope);
    }

    public static final void cancelWith(CoroutineContext2 ctx, CancellationException exception) {
        JobKtImpl.cancelWith(ctx, exception);
    }

    // Variant taking a default-argument mask and marker
    public static void cancelWithDefault(CoroutineContext2 context2, CancellationException exception, int mask, Object marker) {
        JobKtImpl.cancelWithDefault(context2, exception, mask, marker);
    }

    public static final void closeChannel(CoroutineContext2 ctx) {
        JobKtImpl.closeChannel(ctx);
    }

    public static final CoroutineJob getJob(CoroutineContext2 ctx) {
        return JobKtImpl.getJob(ctx);
    }

    public static final JobHandle startCoroutine(CoroutineJob scope, boolean invokeImmediately, JobCallback block) {
        return JobKtImpl.startCoroutine(scope, invokeImmediately, block);
    }

    // Variant taking a default-argument mask and marker
    public static JobHandle startCoroutineDefault(CoroutineJob scope, boolean invokeImmediately, JobCallback block, int mask, Object marker) {
        return JobKtImpl.startCoroutineDefault(scope, invokeImmediately, block, mask, marker);
    }
}
