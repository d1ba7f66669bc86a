/*
 * Job state that reports itself as active unconditionally and returns itself as its own state
 * object, while printing as its node list head.
 */
package com.gj.music;

public final class ImmediateJob extends NodeListHead implements JobState {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public ImmediateJob self() {
        return this;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
