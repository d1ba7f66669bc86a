/*
 * Creates a Surface backed by a SurfaceTexture that lives on its own HandlerThread. newInstance
 * checks secure support, then createSurface starts the thread, posts message 1 to build the
 * texture there and blocks until a surface or an init failure appears. release posts message 2,
 * which frees the texture and quits the thread. The secure mode is probed once per process and
 * cached in static fields.
 */
package com.gj.music;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

public final class PlaceholderSurface extends Surface {
    /**
     * Set once the secure mode has been probed, so GL is queried only on the first call.
     */
    public static boolean secureChecked;
    /**
     * 0, 1 or 2 as returned by getSecureMode; meaningful only after secureChecked is true.
     */
    public static int cachedSecureMode;
    public final PlaceholderThread thread;
    public final boolean secure;
    public boolean released;
    /**
     * The method lock and the inner block both use the class monitor, so the probe and cache write
     * happen at most once even under concurrent calls.
     */
    public static synchronized boolean isSecureSupported(Context context) {
        boolean supported;
        synchronized (PlaceholderSurface.class) {
            if (!secureChecked) {
                cachedSecureMode = getSecureMode(context);
                secureChecked = true;
            }
            // A mode of 0 means secure output is not supported.
            supported = cachedSecureMode != 0;
        }
        return supported;
    }
    public static PlaceholderSurface newInstance(Context context, boolean secure) {
        // Short-circuit matters: when secure is true, isSecureSupported runs first and fills
        // cachedSecureMode before it is read below.
        Checks.checkState(!secure || isSecureSupported(context));
        return new PlaceholderThread().createSurface(secure ? cachedSecureMode : 0);
    }
    /**
     * Returns 0 without protected content, 1 when a surfaceless context is also supported,
     * otherwise 2.
     */
    public static int getSecureMode(Context context) {
        if (GlHelper.supportsProtectedContent(context)) {
            return GlHelper.supportsSurfacelessContext() ? 1 : 2;
        }
        return 0;
    }
    @Override
    public void release() {
        super.release();
        synchronized (this.thread) {
            if (!this.released) {
                this.thread.requestRelease();
                this.released = true;
            }
        }
    }
    public PlaceholderSurface(PlaceholderThread placeholderThread, SurfaceTexture surfaceTexture, boolean secure) {
        super(surfaceTexture);
        this.thread = placeholderThread;
        this.secure = secure;
    }
    public static class PlaceholderThread extends HandlerThread implements Handler.Callback {
        public Handler handler;
        public EglSurfaceTextureHolder surfaceTextureHolder;
        public PlaceholderSurface surface;
        /**
         * Written on the handler thread when initialization fails, and read by the creating thread
         * after it wakes.
         */
        public RuntimeException initException;
        public Error initError;
        public PlaceholderThread() {
            super("ExoPlayer:PlaceholderSurface");
        }
        /**
         * Runs on the handler thread; any nonzero mode marks the surface as secure.
         */
        public final void initializeSurface(int secureMode) throws GlHelper.GlException {
            Checks.checkNotNull(this.surfaceTextureHolder);
            this.surfaceTextureHolder.init(secureMode);
            this.surface = new PlaceholderSurface(this, this.surfaceTextureHolder.getSurfaceTexture(), secureMode != 0);
        }
        public final void releaseSurface() {
            Checks.checkNotNull(this.surfaceTextureHolder);
            this.surfaceTextureHolder.release();
        }
        public void requestRelease() {
            Checks.checkNotNull(this.handler);
            this.handler.sendEmptyMessage(2);
        }
        /**
         * Called from the creating thread: it blocks in wait() until handleMessage sets the
         * surface or an error and then notifies. The loop re-checks all three fields, so a
         * spurious wakeup keeps waiting.
         */
        public PlaceholderSurface createSurface(int secureMode) {
            boolean wasInterrupted;
            start();
            this.handler = new Handler(getLooper(), this);
            this.surfaceTextureHolder = new EglSurfaceTextureHolder(this.handler);
            wasInterrupted = false;
            synchronized (this) {
                this.handler.obtainMessage(1, secureMode, 0).sendToTarget();
                while (this.surface == null && this.initException == null && this.initError == null) {
                    try {
                        wait();
                    } catch (InterruptedException unused) {
                        // An interrupt does not abort the wait; it is remembered and restored once
                        // the surface is ready.
                        wasInterrupted = true;
                    }
                }
            }
            if (wasInterrupted) {
                Thread.currentThread().interrupt();
            }
            // Failures captured on the handler thread are rethrown here so the caller of
            // newInstance sees them.
            RuntimeException runtimeException = this.initException;
            if (runtimeException != null) {
                throw runtimeException;
            }
            Error error = this.initError;
            if (error != null) {
                throw error;
            }
            return (PlaceholderSurface) Checks.checkNotNull(this.surface);
        }
        @Override
        public boolean handleMessage(Message message) {
            // what 1 initializes with arg1 as the secure mode, what 2 releases, and any other
            // value is ignored but still reported as handled.
            int what = message.what;
            if (what != 1) {
                if (what == 2) {
                    try {
                        releaseSurface();
                    } catch (Throwable e) {
                        AppLog.error("PlaceholderSurface", "Failed to release placeholder surface", e);
                    } finally {
                        // quit runs in finally so the looper stops even if releasing the texture
                        // throws.
                        quit();
                    }
                    return true;
                } else {
                    return true;
                }
            }
            try {
                initializeSurface(message.arg1);
            } catch (RuntimeException e) {
                AppLog.error("PlaceholderSurface", "Failed to initialize placeholder surface", e);
                this.initException = e;
            } catch (GlHelper.GlException e) {
                AppLog.error("PlaceholderSurface", "Failed to initialize placeholder surface", e);
                // The checked GL exception is wrapped in IllegalStateException so createSurface
                // can rethrow it unchecked.
                this.initException = new IllegalStateException(e);
            } catch (Error e) {
                AppLog.error("PlaceholderSurface", "Failed to initialize placeholder surface", e);
                this.initError = e;
            } finally {
                // Notifying in finally wakes the waiting creator on success and on every failure
                // path.
                synchronized (this) {
                    notify();
                }
            }
            return true;
        }
    }
}
