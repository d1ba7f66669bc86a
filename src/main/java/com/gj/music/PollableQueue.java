package com.gj.music;

import io.reactivex.rxjava3.operators.SimpleQueue;

/**
 * Restates poll from SimpleQueue, returning a plain Object.
 */
public interface PollableQueue extends SimpleQueue {
    @Override
    Object poll();
}
