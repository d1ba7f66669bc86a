/*
 * Drives AccountPresenter.submitCredentials with a recording view and a network test harness. It
 * checks the refusal messages for blank fields and the title and content stored on success. The
 * view observes on the trampoline scheduler and binds to a lifecycle that never ends, so results
 * reach it as soon as the network answers and are never cut off. setUp clears cached preferences,
 * starts the harness and attaches the view before any submit, and tearDown stops the harness.
 */
package com.gj.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The feedback job through AccountPresenter as the feedback screen drives it: an empty title or
 * text is refused with its message and sends nothing; a full one reaches the backend (the
 * stand-in) and the screen is told it succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MusicApplication.class)
public class FeedbackRulesTest {

    /**
     * Keeps every message in arrival order and flags whether success was called.
     */
    static class FeedView implements ContentContract {
        final List<String> messages = new ArrayList<>();
        boolean succeeded;

        public Context getContext() {
            return MusicApplication.getInstance();
        }

        public void showLoading() {
        }

        public void dismissLoading() {
        }

        public void onMessage(String msg) {
            messages.add(msg);
        }

        public <T> LifecycleTransformer<T> bindLifecycle() {
            // Observable.never never emits, so the binding never ends the presenter's streams.
            return RxLifecycle.bind(Observable.never());
        }

        public Scheduler getObserveScheduler() {
            // The trampoline scheduler runs observer callbacks on the thread that emits, so there
            // is no hop through another thread.
            return Schedulers.trampoline();
        }

        public void success() {
            succeeded = true;
        }
    }

    NetTestSupport net;
    AccountPresenter presenter;
    FeedView view;

    @Before
    public void setUp() throws Exception {
        // The preferences helper keeps the first SharedPreferences it saw; each test has a new app.
        PrefsHelper.prefs = null;
        net = NetTestSupport.start();
        // The presenter uses the harness component's services, so its requests go to the harness
        // server.
        presenter = new AccountPresenter(net.component.getStreamingService(), net.component.getOnlineMusicApi());
        view = new FeedView();
        // The view is attached before any submit, so messages and success have somewhere to go.
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        net.stop();
    }

    private String text(int id) {
        return MusicApplication.getInstance().getString(id);
    }

    @Test
    public void emptyTitleOrTextIsRefusedAndNothingIsSent() {
        presenter.submitCredentials("", "the player stops");
        // An empty title gives the A31 message.
        assertEquals(List.of(text(StyleIds2.styleIdA31)), view.messages);

        presenter.submitCredentials("Bug", "");
        // An empty text appends the A11 message, so the list now holds both refusals in order.
        assertEquals(List.of(text(StyleIds2.styleIdA31), text(StyleIds2.styleIdA11)), view.messages);

        // The server recorded no feedback, so neither refusal sent a request.
        assertTrue(net.server.feedback().isEmpty());
        assertFalse(view.succeeded);
    }

    @Test
    public void fullFeedbackReachesTheBackendAndTheScreenIsTold() throws Exception {
        presenter.submitCredentials("Bug", "the player stops");
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper so posted
        // callbacks can run.
        for (int i = 0; i < 250 && !view.succeeded; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(view.succeeded);
        List<JsonObject> stored = net.server.feedback();
        // Exactly one record: the single submit was not sent twice.
        assertEquals(1, stored.size());
        assertEquals("the player stops", stored.get(0).get("content").getAsString());
        assertEquals("Bug", stored.get(0).get("title").getAsString());
    }
}
