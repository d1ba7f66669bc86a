/*
 * Shared state for tasks driven by processFrame: a start time, an active flag and a counter, all
 * cleared by reset after the base reset runs.
 */
package com.gj.music;

public abstract class AbstractTimedTask extends ResettableBase {
    public long startTimeMs;
    public boolean isActive;
    public int counter;

    /**
     * 重置到初始状态。
     */
    @Override
    public void reset() {
        super.reset();
        startTimeMs = 0;
        counter = 0;
        isActive = false;
    }

    public abstract void processFrame();

    public interface Listener {
        void accept(AbstractTimedTask task);
    }

}
