/*
 * Collects shared function objects for the library's callback interfaces: an identity mapper, a
 * do-nothing runnable, action and consumer, constant predicates, a null supplier, two error
 * consumers that forward to Plugins.onError, and a consumer that requests unbounded demand. Most
 * are held in static final fields, so one instance is reused everywhere, and only constant creates
 * a new object per call. The raw types let each instance accept any Object, with casts done inside
 * the methods.
 */
package com.gj.music;

import java.util.concurrent.Callable;

/**
 * Shared function, action, consumer, predicate and supplier instances.
 */
@SuppressWarnings("rawtypes")
public abstract class Functions {

	public static final Mapper IDENTITY = new IdentityFunction();

	public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

	public static final Action EMPTY_ACTION = new EmptyAction();

	public static final Consumer EMPTY_CONSUMER = new EmptyConsumer();

	public static final Consumer ERROR_CONSUMER = new ErrorRethrower();

	public static final Consumer ERROR_WRAPPING_CONSUMER = new WrappedErrorConsumer();

	public static final EventHandler EMPTY_NOOP = new NoopHandler();

	public static final Predicate ALWAYS_TRUE = new AlwaysTruePredicate();

	public static final Predicate ALWAYS_FALSE = new AlwaysFalsePredicate();

	public static final Supplier NULL_SUPPLIER = new NullSupplier();

	public static final Consumer REQUEST_MAX = new RequestAllConsumer();

	/**
	 * Returns an identity function that simply returns its argument.
	 *
	 * @return the function instance
	 */
	public static Mapper identity() {
		return IDENTITY;
	}

	/**
	 * Returns a supplier that always returns the given value.
	 *
	 * @param value
	 *            the value to return
	 * @return the supplier instance
	 */
	public static Supplier constant(Object value) {
		// Each call allocates a new ConstantSupplier, unlike identity and emptyConsumer, which
		// return shared instances.
		return new ConstantSupplier(value);
	}

	/**
	 * Returns the consumer that does nothing.
	 *
	 * @return the empty consumer instance
	 */
	public static Consumer emptyConsumer() {
		return EMPTY_CONSUMER;
	}

	public static final class RequestAllConsumer implements Consumer {
		@Override
		public void accept(Object o) {
			// Checks.verify runs on the argument before the cast, and an argument that is not a
			// DemandRequester then fails with ClassCastException.
			Checks.verify(o);
			requestAll((DemandRequester) o);
		}

		public void requestAll(DemandRequester requester) {
			// Long.MAX_VALUE is sent as a single request, the usual way to ask for an unbounded
			// number of items.
			requester.request(Long.MAX_VALUE);
		}
	}

	public static final class NullSupplier implements Supplier {
		@Override
		public Object get() {
			return null;
		}
	}

	public static final class AlwaysFalsePredicate implements Predicate {
		@Override
		public boolean test(Object o) {
			return false;
		}
	}

	public static final class AlwaysTruePredicate implements Predicate {
		@Override
		public boolean test(Object o) {
			return true;
		}
	}

	public static final class NoopHandler implements EventHandler {
	}

	public static final class WrappedErrorConsumer implements Consumer {

		@Override
		public void accept(Object v) {
			// The argument is cast to Throwable and wrapped in WrappedException before reporting,
			// while ErrorRethrower below reports the Throwable unwrapped.
			Plugins.onError(new WrappedException((Throwable)v));
		}
	}

	public static final class ErrorRethrower implements Consumer {
		@Override
		public void accept(Object v) {
			Plugins.onError((Throwable)v);
		}
	}

	public static final class EmptyConsumer implements Consumer {
		@Override
		public void accept(Object v) {
		}

		@Override
		public String toString() {
			return "EmptyConsumer";
		}
	}

	public static final class EmptyAction implements Action {
		@Override
		public void run() {
		}

		@Override
		public String toString() {
			return "EmptyAction";
		}
	}

	public static final class EmptyRunnable implements Runnable {
		@Override
		public void run() {
		}

		@Override
		public String toString() {
			return "EmptyRunnable";
		}
	}

	public static final class IdentityFunction implements Mapper {
		@Override
		public Object apply(Object o) {
			return o;
		}

		@Override
		public String toString() {
			return "IdentityFunction";
		}
	}

	/**
	 * One object can serve as a Callable, Supplier or Mapper, and every method returns the value
	 * fixed at construction, ignoring any input. A null value is accepted and returned as is.
	 */
	public static final class ConstantSupplier implements Callable, Supplier, Mapper {

		public final Object value;

		public ConstantSupplier(Object value) {
			this.value = value;
		}

		@Override
		public Object apply(Object t) {
			return value;
		}

		@Override
		public Object call() {
			return value;
		}

		@Override
		public Object get() {
			return value;
		}
	}
}
