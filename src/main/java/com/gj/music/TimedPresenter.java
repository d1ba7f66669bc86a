package com.gj.music;

/**
 * Presenter of the sleep-timer screen. The screen talks to the player binder directly, so this
 * only carries the attached view.
 */
public class TimedPresenter extends BasePresenter<MusicView2> {

    public TimedPresenter(StreamingService service, OnlineMusicApi api) {
        super(service, api);
    }
}
