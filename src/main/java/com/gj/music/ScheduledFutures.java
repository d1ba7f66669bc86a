/*
 * Static adapters that forward one-shot, fixed-delay and fixed-rate Runnable scheduling, and
 * one-shot Callable scheduling, to a zzhbg executor. Each passes its arguments in the same order
 * to a different executor method and returns that method's ScheduledFuture without checks.
 */
package com.gj.music;

import com.google.android.gms.internal.ads.zzhbg;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class ScheduledFutures {

    public static ScheduledFuture scheduleRunnable(
            zzhbg executor, Runnable command, long delay, TimeUnit unit) {
        return executor.zzd_3(command, delay, unit);
    }

    public static ScheduledFuture scheduleWithFixedDelay(
            zzhbg executor, Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return executor.zzf_3(command, initialDelay, delay, unit);
    }

    public static ScheduledFuture scheduleAtFixedRate(
            zzhbg executor, Runnable command, long initialDelay, long period, TimeUnit unit) {
        return executor.zzg_3(command, initialDelay, period, unit);
    }

      public static  ScheduledFuture scheduleCallable(
            zzhbg executor, Callable callable, long delay, TimeUnit unit) {
        return executor.zze_3(callable, delay, unit);
    }
}
