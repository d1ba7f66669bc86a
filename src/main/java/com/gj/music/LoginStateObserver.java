/*
 * Base RxJava observer that can drive a loading indicator on a MusicView2 around a stream and
 * clears the stored login when a response says the user is logged out. onStart shows loading, and
 * onComplete and onError hide it, but only when shouldNotify is set and a listener exists. onNext
 * inspects BrowseResponse and LoginStatus payloads. Errors with the message "700" finish other
 * activities through ActivityStack, and other errors are shown to the listener only when the
 * LOG_DEBUG preference is true.
 */
package com.gj.music;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import io.reactivex.rxjava3.observers.DisposableObserver;
import android.webkit.CookieManager;

public abstract class LoginStateObserver<T> extends DisposableObserver<T> {

    /**
     * Defaults to false, so the one-argument constructor never shows or hides loading.
     */
    public boolean shouldNotify = false;
    public MusicView2 listener;

    public LoginStateObserver(MusicView2 listener) {
        this.listener = listener;
    }

    public LoginStateObserver(MusicView2 listener, boolean shouldNotify) {
        this.listener = listener;
        this.shouldNotify = shouldNotify;
    }

    @Override
    public void onComplete() {

        if (listener != null && shouldNotify) {
            listener.dismissLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        // TextUtils.equals accepts a null message, which then falls through to the general branch
        // below.
        if (TextUtils.equals(e.getMessage(), "700")) {
            ActivityStack.getInstance().finishOthers(null);
            if (listener != null && shouldNotify) {
                listener.dismissLoading();
            }
            return;
        }
        if (listener != null && shouldNotify) {
            listener.dismissLoading();
        }
        // A null listener skips the preference lookup entirely, since it needs the listener's
        // context.
        if (listener != null && PrefsHelper.getBoolean(listener.getContext(), "LOG_DEBUG", false)) {
            listener.onMessage(e.getMessage());
        }
    }

    @Override
    public void onStart() {
        if (listener != null && shouldNotify) {
            listener.showLoading();
        }
        super.onStart();
    }

    @Override
    public void onNext(T o) {
        if (o instanceof BrowseResponse) {
            BrowseResponse browseResponse = (BrowseResponse) o;
            if (!browseResponse.isLogined()) {
                // Acts only while a login key is stored; because the key is blanked here, repeated
                // logged-out responses post the LoginStateEvent once until a key is stored again.
                if (!TextUtils.isEmpty(PrefsHelper.getString(MusicApplication.getInstance(), "YTM_LOGIN_KEY", ""))) {
                    // Passing null means no callback is wanted for the asynchronous cookie
                    // removal.
                    CookieManager.getInstance().removeAllCookies(null);
                    PrefsHelper.putString(MusicApplication.getInstance(), "YTM_LOGIN_KEY", "");
                    EventBus.getDefault().post(new LoginStateEvent(false, false));
                }
            }
        } else if (o instanceof LoginStatus) {
            LoginStatus bodyBean = (LoginStatus) o;
            if (!bodyBean.isLoggedIn()) {
                // Same logged-out handling as for BrowseResponse, driven by isLoggedIn instead of
                // isLogined.
                if (!TextUtils.isEmpty(PrefsHelper.getString(MusicApplication.getInstance(), "YTM_LOGIN_KEY", ""))) {
                    CookieManager.getInstance().removeAllCookies(null);
                    PrefsHelper.putString(MusicApplication.getInstance(), "YTM_LOGIN_KEY", "");
                    EventBus.getDefault().post(new LoginStateEvent(false, false));
                }

            }
        }
    }
}
