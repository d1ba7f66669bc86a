package com.gj.music;

/**
 * Receives the signals of a stream.
 */
public interface StreamObserver {
    /**
     * Receives the subscription of the stream.
     */
    void onSubscribe(DemandRequester demandRequester);

    /**
     * Receives a value from the stream.
     */
    void onNext(Object value);

    /**
     * Receives a terminating error from the stream.
     */
    void onError(Throwable t);

    /**
     * Receives the normal terminating signal from the stream.
     */
    void onComplete();

}
