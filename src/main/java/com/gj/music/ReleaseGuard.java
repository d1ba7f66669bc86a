/*
 * Provides a release flag check. create returns a DefaultReleaseGuard; setReleased records the
 * state, and checkNotReleased throws IllegalStateException while it is true.
 */
package com.gj.music;

public abstract class ReleaseGuard {
    public static ReleaseGuard create() {
        return new DefaultReleaseGuard();
    }
    public abstract void setReleased(boolean released);
    public abstract void checkNotReleased();
    public static class DefaultReleaseGuard extends ReleaseGuard {
        /**
         * Volatile so a release set on one thread is seen by checks made on another.
         */
        public volatile boolean released;

        public DefaultReleaseGuard() {
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        @Override
        public void checkNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
