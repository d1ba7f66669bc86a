package com.gj.music;

import com.google.common.base.Preconditions;

import java.util.function.Consumer;

/**
 * A {@link Consumer} that only checks that the accepted values are not null.
 *
 * @param <T> The type of values being consumed.
 */
public final class NullCheckingConsumer<T> implements Consumer<T> {

  /**
   * Checks the input for null.
   *
   * @param value The input value.
   * @throws NullPointerException if {@code value} is null.
   */
  @Override
  public void accept(T value) {
    // Throws for null. Non-null values are accepted and nothing else happens.
    Preconditions.checkNotNull(value);
  }

  /**
   * Returns a composed {@link Consumer} that performs, in sequence, this operation followed by the
   * {@code after} operation.
   *
   * @param after The operation to perform after this operation.
   * @return A composed {@link Consumer} that performs in sequence this operation followed by the
   *     {@code after} operation.
   */
  @Override
  public Consumer<T> andThen(Consumer<? super T> after) {
    // The null check runs first, so after is skipped when the value is null. A null after throws
    // when andThen is called.
    return Consumer.super.andThen(after);
  }
}
