/*
 * Contract for a loader that reports buffered and next-load positions and its loading state, and
 * that takes buffer reevaluation and load-continuation calls; LoaderCallback receives
 * continue-loading requests.
 */
package com.gj.music;

public interface SequenceableLoader {

    public interface LoaderCallback {
        void onContinueLoadingRequested(SequenceableLoader sequenceableLoader);
    }

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long j);

    boolean continueLoading(LiveConfiguration loadingInfo);
}
