/*
 * A subscriber that passes each error it receives to the stored action and always reports itself
 * as not disposed.
 */
package com.gj.music;

public final class ErrorConsumer extends Subscriber {
	public final Invoker2 action;

	public ErrorConsumer(Invoker2 consumer) {
		this.action = consumer;
	}

	@Override
	public void onError(Throwable throwable) {
		this.action.invoke(throwable);
	}

	@Override
	public boolean isDisposed() {
		return false;
	}
}
