package com.gj.music;

/**
 * A {@link ChainedNode} whose {@link #shouldRetry} always returns {@code false}.
 */
public final class NeverRetryPolicy extends ChainedNode {
    
    public NeverRetryPolicy(final ChainContext nextCtxt) {
        super(nextCtxt);
    }
    
    /**
     * Any throwable, including null, yields no retry.
     */
    @Override
	public boolean shouldRetry(final Throwable throwable) {
        return false;
    }
}
