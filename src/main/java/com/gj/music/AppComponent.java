/*
 * Gives each screen a new presenter. AppComponent wraps a ciy, and every inject call builds a
 * fresh presenter (for ItemView, a MusicUrlLoader) from the StreamingService and OnlineMusicApi
 * that ciy returns at that moment, then stores it in the target's public field. Nothing is cached,
 * so calling inject twice on the same target replaces its presenter with a second, separate one.
 * The Builder only carries the ciy into the constructor.
 */
package com.gj.music;

import com.gj.mu.ss.ItemView;
import com.gj.mu.ye.FeedActivity;
import com.gj.mu.ye.MainActivity;
import com.gj.mu.ye.ManagerMusicActivity;
import com.gj.mu.ye.MusicActivity;
import com.gj.mu.ye.PlayActivity;
import com.gj.mu.ye.SettingActivity;
import com.gj.mu.ye.SonglistActivity;
import com.gj.mu.ye.SonglistDetailsActivity;
import com.gj.mu.ye.SousuoActivity;
import com.gj.mu.ye.TimedActivity;

/**
 * Gives each screen its presenter, built over the data service and online api of the app's network
 * module (ciy).
 */
public class AppComponent implements ActivityVisitor {
    public final ciy disposable;

    public AppComponent(ciy disposable) {
        this.disposable = disposable;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public ciy disposable;

        public Builder disposable(ciy disposable) {
            this.disposable = disposable;
            return this;
        }

        public ActivityVisitor build() {
            return new AppComponent(disposable);
        }
    }

    /**
     * Read from ciy on each call rather than kept in a field, so every presenter gets whatever ciy
     * hands out at injection time.
     */
    public StreamingService service() {
        return disposable.getStreamingService();
    }

    public OnlineMusicApi api() {
        return disposable.getOnlineMusicApi();
    }

    @Override
    public void inject(PlayActivity activity) {
        activity.presenter = new PlayPresenter(service(), api());
    }

    @Override
    public void inject(FeedActivity activity) {
        activity.presenter = new AccountPresenter(service(), api());
    }

    @Override
    public void inject(SonglistDetailsActivity activity) {
        activity.presenter = new SonglistPresenter(service(), api());
    }

    @Override
    public void inject(SettingActivity activity) {
        activity.presenter = new SearchPresenter2(service(), api());
    }

    @Override
    public void inject(MainActivity activity) {
        activity.presenter = new MainPresenter(service(), api());
    }

    @Override
    public void inject(ManagerMusicActivity activity) {
        activity.presenter = new ManagerMusicPresenter(service(), api());
    }

    /**
     * ItemView gets a MusicUrlLoader in playReporter instead of a presenter; it is built from the
     * same service and api as the screens' presenters.
     */
    @Override
    public void inject(ItemView service) {
        service.playReporter = new MusicUrlLoader(service(), api());
    }

    @Override
    public void inject(SousuoActivity activity) {
        activity.presenter = new SearchPresenter(service(), api());
    }

    @Override
    public void inject(SonglistActivity activity) {
        activity.presenter = new SonglistPresenter2(service(), api());
    }

    @Override
    public void inject(TimedActivity activity) {
        activity.presenter = new TimedPresenter(service(), api());
    }

    @Override
    public void inject(MusicActivity activity) {
        activity.presenter = new ListPresenter(service(), api());
    }
}
