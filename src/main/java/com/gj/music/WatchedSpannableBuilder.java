/*
 * Extends SpannableStringBuilder so that spans of one chosen watcher class are stored wrapped in a
 * WatcherProxy, while callers still see the original objects. setSpan wraps and records them, and
 * the span queries and removeSpan map between a watcher and its proxy. The watchers list and the
 * spans in the text hold the same proxies, so the two must change together. The replace overloads
 * raise each proxy's suppression depth for the duration of the edit, which keeps EmojiSpan events
 * from the wrapped watcher. notifyChangeFinished lowers the depth and sends a single whole-text
 * onTextChanged.
 */
package com.gj.music;

import android.os.Build;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiSpan;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 监听包装的 Spannable
 */
public final class WatchedSpannableBuilder extends SpannableStringBuilder {
    /**
     * Matched by exact class equality, so instances of a subclass are stored and reported as
     * ordinary spans.
     */
    public final Class watcherClass;
    /**
     * Gets one proxy per setSpan call for a watcher; setting the same watcher twice adds a second
     * proxy, and findWrapper always finds the earlier one.
     */
    public final List watchers = new ArrayList();

    public WatchedSpannableBuilder(Class cls, CharSequence charSequence) {
        super(charSequence);
        Preconditions.checkNotNull(cls, "watcherClass cannot be null");
        this.watcherClass = cls;
    }

    public static WatchedSpannableBuilder create(Class cls, CharSequence charSequence) {
        return new WatchedSpannableBuilder(cls, charSequence);
    }

    @Override
    public int getSpanEnd(Object obj) {
        WatcherProxy findWrapper;
        // Only the proxy is stored in the text, so a known watcher is swapped for it. A watcher
        // with no proxy is looked up as itself, and the base class returns -1 when it is not
        // attached.
        if (isWatcher(obj) && (findWrapper = findWrapper(obj)) != null) {
            obj = findWrapper;
        }
        return super.getSpanEnd(obj);
    }

    @Override
    public int getSpanFlags(Object obj) {
        WatcherProxy findWrapper;
        // Same swap as getSpanEnd; the base class returns flags 0 for an object that is not
        // attached.
        if (isWatcher(obj) && (findWrapper = findWrapper(obj)) != null) {
            obj = findWrapper;
        }
        return super.getSpanFlags(obj);
    }

    @Override
    public int getSpanStart(Object obj) {
        WatcherProxy findWrapper;
        if (isWatcher(obj) && (findWrapper = findWrapper(obj)) != null) {
            obj = findWrapper;
        }
        return super.getSpanStart(obj);
    }

    @Override
    public Object[] getSpans(int i, int i2, Class cls) {
        if (isWatcherClass(cls)) {
            // The stored objects are proxies, so the query asks for WatcherProxy spans and unwraps
            // each one.
            WatcherProxy[] watcherProxyArr = super.getSpans(i, i2, WatcherProxy.class);
            // Array.newInstance gives the result the runtime type cls[], so callers can cast it to
            // their own array type.
            Object[] watchersArr = (Object[]) Array.newInstance(cls, watcherProxyArr.length);
            for (int i3 = 0; i3 < watcherProxyArr.length; i3++) {
                watchersArr[i3] = watcherProxyArr[i3].watcher;
            }
            return watchersArr;
        }
        return super.getSpans(i, i2, cls);
    }

    @Override
    public int nextSpanTransition(int i, int i2, Class cls) {
        // Both a null class and the watcher class are mapped to WatcherProxy, so in those cases
        // only proxy span edges count as transitions.
        if (cls == null || isWatcherClass(cls)) {
            cls = WatcherProxy.class;
        }
        return super.nextSpanTransition(i, i2, cls);
    }

    /**
     * Raises every proxy's depth by one; each call must be balanced by notifyAfterChange, or
     * EmojiSpan events stay suppressed.
     */
    public final void notifyBeforeChange() {
        for (int i = 0; i < this.watchers.size(); i++) {
            ((WatcherProxy) this.watchers.get(i)).beginSuppression();
        }
    }

    /**
     * Reports the whole text as replaced: for a text 12 characters long each watcher gets (this,
     * 0, 12, 12).
     */
    public final void notifyTextChanged() {
        for (int i = 0; i < this.watchers.size(); i++) {
            ((WatcherProxy) this.watchers.get(i)).onTextChanged(this, 0, length(), length());
        }
    }

    public final void notifyAfterChange() {
        for (int i = 0; i < this.watchers.size(); i++) {
            ((WatcherProxy) this.watchers.get(i)).endSuppression();
        }
    }

    /**
     * Closes an edit opened with beforeChange: suppression ends first, then every watcher gets the
     * whole-text onTextChanged.
     */
    public void notifyChangeFinished() {
        notifyAfterChange();
        notifyTextChanged();
    }

    public final boolean isWatcherClass(Class<?> cls) {
        return this.watcherClass == cls;
    }

    /**
     * Matches by identity, not equals, so a distinct but equal watcher is not found.
     */
    public final WatcherProxy findWrapper(Object obj) {
        for (int i = 0; i < this.watchers.size(); i++) {
            WatcherProxy watcherProxy = (WatcherProxy) this.watchers.get(i);
            if (watcherProxy.watcher == obj) {
                return watcherProxy;
            }
        }
        return null;
    }

    public final boolean isWatcher(Object obj) {
        return obj != null && isWatcherClass(obj.getClass());
    }

    /**
     * Opens a suppressed edit; pair it with notifyChangeFinished so the depth returns to its
     * earlier value.
     */
    public void beforeChange() {
        notifyBeforeChange();
    }

    @Override
    public void removeSpan(Object obj) {
        // A watcher with no proxy goes to the base class unchanged, and removing an object that is
        // not attached does nothing.
        WatcherProxy watcherProxy = null;
        if (isWatcher(obj)) {
            WatcherProxy findWrapper = findWrapper(obj);
            if (findWrapper != null) {
                obj = findWrapper;
                watcherProxy = findWrapper;
            } else {
                watcherProxy = null;
            }
        }
        super.removeSpan(obj);
        // The proxy leaves the list only after its span is gone from the text, keeping list and
        // text in step.
        if (watcherProxy != null) {
            this.watchers.remove(watcherProxy);
        }
    }

    @Override
    public void setSpan(Object obj, int i, int i2, int i3) {
        if (isWatcher(obj)) {
            // Each call wraps the watcher anew; only the proxy, never the watcher itself, is
            // stored in the text.
            WatcherProxy watcherProxy = new WatcherProxy(obj);
            this.watchers.add(watcherProxy);
            obj = watcherProxy;
        }
        super.setSpan(obj, i, i2, i3);
    }

    @Override
    public CharSequence subSequence(int i, int i2) {
        // Returns a new instance of this class over the range i to i2, keeping the same watcher
        // class.
        return new WatchedSpannableBuilder(this.watcherClass, this, i, i2);
    }

    public WatchedSpannableBuilder(Class cls, CharSequence charSequence, int i, int i2) {
        super(charSequence, i, i2);
        Preconditions.checkNotNull(cls, "watcherClass cannot be null");
        this.watcherClass = cls;
    }

    @Override
    public SpannableStringBuilder delete(int i, int i2) {
        super.delete(i, i2);
        return this;
    }

    @Override
    public SpannableStringBuilder insert(int i, CharSequence charSequence) {
        super.insert(i, charSequence);
        return this;
    }

    @Override
    public SpannableStringBuilder replace(int i, int i2, CharSequence charSequence) {
        // The depth is raised before the base replace fires its span events and lowered after, so
        // EmojiSpan events caused by this edit do not reach the watcher.
        notifyBeforeChange();
        super.replace(i, i2, charSequence);
        notifyAfterChange();
        return this;
    }

    @Override
    public SpannableStringBuilder insert(int i, CharSequence charSequence, int i2, int i3) {
        super.insert(i, charSequence, i2, i3);
        return this;
    }

    @Override
    public SpannableStringBuilder replace(int i, int i2, CharSequence charSequence, int i3, int i4) {
        // Same bracketing as the three-argument replace.
        notifyBeforeChange();
        super.replace(i, i2, charSequence, i3, i4);
        notifyAfterChange();
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence charSequence) {
        super.append(charSequence);
        return this;
    }

    @Override
    public SpannableStringBuilder append(char c) {
        super.append(c);
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence charSequence, int i, int i2) {
        super.append(charSequence, i, i2);
        return this;
    }

    @Override
    public SpannableStringBuilder append(CharSequence charSequence, Object obj, int i) {
        super.append(charSequence, obj, i);
        return this;
    }


    /**
     * Forwards callbacks by casting the wrapped object to TextWatcher or SpanWatcher, so the
     * watcher class must implement each interface whose callbacks arrive, or a ClassCastException
     * is thrown.
     */
    public static class WatcherProxy implements TextWatcher, SpanWatcher {
        /**
         * Counts nested suppression; any value above zero filters EmojiSpan events, and every
         * begin needs a matching end before those events flow again.
         */
        public final AtomicInteger depth = new AtomicInteger(0);
        public final Object watcher;

        public WatcherProxy(Object obj) {
            this.watcher = obj;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            ((TextWatcher) this.watcher).beforeTextChanged(charSequence, i, i2, i3);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            ((TextWatcher) this.watcher).onTextChanged(charSequence, i, i2, i3);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ((TextWatcher) this.watcher).afterTextChanged(editable);
        }

        /**
         * Any EmojiSpan, including subclasses, counts as internal.
         */
        public final boolean isInternalSpan(Object obj) {
            return obj instanceof EmojiSpan;
        }

        @Override
        public void onSpanAdded(Spannable spannable, Object obj, int i, int i2) {
            // Forwards the event unless the depth is above zero and the span is an EmojiSpan.
            if (this.depth.get() <= 0 || !isInternalSpan(obj)) {
                ((SpanWatcher) this.watcher).onSpanAdded(spannable, obj, i, i2);
            }
        }

        @Override
        public void onSpanRemoved(Spannable spannable, Object obj, int i, int i2) {
            if (this.depth.get() <= 0 || !isInternalSpan(obj)) {
                ((SpanWatcher) this.watcher).onSpanRemoved(spannable, obj, i, i2);
            }
        }

        @Override
        public void onSpanChanged(Spannable spannable, Object obj, int i, int i2, int i3, int i4) {
            if (this.depth.get() <= 0 || !isInternalSpan(obj)) {
                // Older platforms may report inverted ranges; clamp their starts to 0
                if (Build.VERSION.SDK_INT < 28) {
                    // Example: an old range (5, 3) is forwarded as (0, 3); from API 28 on,
                    // positions pass unchanged.
                    if (i > i2) {
                        i = 0;
                    }
                    if (i3 > i4) {
                        i3 = 0;
                    }
                }
                ((SpanWatcher) this.watcher).onSpanChanged(spannable, obj, i, i2, i3, i4);
            }
        }

        public final void beginSuppression() {
            this.depth.incrementAndGet();
        }

        public final void endSuppression() {
            this.depth.decrementAndGet();
        }
    }
}
