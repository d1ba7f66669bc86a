package com.gj.music;

/**
 * Restates poll from BaseQueue, returning a plain Object.
 */
public interface PollableQueue extends BaseQueue {
    @Override
    Object poll();
}
