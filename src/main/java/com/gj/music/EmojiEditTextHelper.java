package com.gj.music;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * Attaches emoji handling to one EditText. Creating an instance registers a text watcher on the
 * EditText immediately, so each new helper adds another watcher.
 */
public final class EmojiEditTextHelper {

    public final HelperBase helper;
    public int maxEmojiCount = Integer.MAX_VALUE;
    public int emojiReplaceStrategy = 0;

    @SuppressWarnings("WeakerAccess")
    public EmojiEditTextHelper(@NonNull final EditText editText,
                               final boolean expectInitializedEmojiCompat) {
        // Fails before any listener or editable factory is installed on a null EditText.
        Assertions2.checkNotNull(editText, "editText cannot be null");
        helper = new EnabledHelper(editText, expectInitializedEmojiCompat);
    }

    /**
     * Called to indicate whether the installed {@link EmojiTextWatcher} should be enabled.
     *
     * @param enabled with true indicating that the watcher should be enabled and
     *                false indicating that it should be disabled
     * @see EmojiTextWatcher
     */
    @SuppressWarnings("SameParameterValue")
    public void setEnabled(final boolean enabled) {
        // Only the watcher is toggled. Input connections and key listeners already wrapped stay
        // wrapped.
        helper.setEnabled(enabled);
    }

    /**
     * Wraps the input connection returned from
     * {@link EditText#onCreateInputConnection(EditorInfo)} so that emoji changes are processed.
     *
     * @param inputConnection value returned from {@link
     *                        EditText#onCreateInputConnection(EditorInfo)}
     * @param outAttrs        value passed as argument to {@link
     *                        EditText#onCreateInputConnection(EditorInfo)}
     * @return an {@link EmojiInputConnection} around {@code inputConnection}, or {@code null} if
     * {@code inputConnection} is {@code null}
     */
    @SuppressWarnings("unused")
    public InputConnection onCreateInputConnection(final InputConnection inputConnection,
                                                   final EditorInfo outAttrs) {
        // A null connection is returned as null without reaching the helper.
        if (inputConnection == null) {
            return null;
        }
        return helper.onCreateInputConnection(inputConnection, outAttrs);
    }

    /**
     * Wrap the {@link KeyListener} with an {@link EmojiKeyListener}. If {@code keyListener} is
     * already an {@link EmojiKeyListener}, it is returned without a new wrapping.
     *
     * @param keyListener the key listener to wrap
     * @return the wrapped key listener
     */
    @SuppressWarnings("unused")
    public KeyListener wrapKeyListener(final KeyListener keyListener) {
        return helper.wrapKeyListener(keyListener);
    }

    /**
     * Returns whether the {@link EmojiTextWatcher} is enabled or not.
     *
     * @return {@code true} if enabled
     * @see #setEnabled(boolean)
     */
    @SuppressWarnings("unused")
    public boolean isEnabled() {
        return helper.isEnabled();
    }

    public abstract static class HelperBase {

        public abstract boolean isEnabled();

        public abstract void setEnabled(boolean enabled);

        public abstract InputConnection onCreateInputConnection(InputConnection inputConnection,
                                                                EditorInfo outAttrs);

        public abstract KeyListener wrapKeyListener(KeyListener keyListener);
    }

    public static class EnabledHelper extends HelperBase {
        public final EditText editText;
        public final EmojiTextWatcher textWatcher;

        public EnabledHelper(@NonNull final EditText editText, final boolean expectInitializedEmojiCompat) {
            this.editText = editText;
            this.textWatcher = new EmojiTextWatcher(editText, expectInitializedEmojiCompat);
            // The watcher is added, not substituted, so existing text listeners keep running
            // alongside it.
            editText.addTextChangedListener(this.textWatcher);
            editText.setEditableFactory(ReflectiveEditableFactory.getInstance());
        }

        @Override
        public void setEnabled(final boolean enabled) {
            textWatcher.setEnabled(enabled);
        }

        @Override
        public InputConnection onCreateInputConnection(final InputConnection inputConnection,
                                                       final EditorInfo outAttrs) {
            // An already wrapped connection is returned as is. Repeated calls therefore never nest
            // wrappers.
            if (inputConnection instanceof EmojiInputConnection) {
                // no double wrapping
                return inputConnection;
            }
            return new EmojiInputConnection(editText, inputConnection, outAttrs);
        }

        @Override
        public KeyListener wrapKeyListener(final KeyListener keyListener) {
            // do not double wrap
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            } else if (keyListener == null) {
                return null;
            } else if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            } else {
                return new EmojiKeyListener(keyListener);
            }
        }

        @Override
        public boolean isEnabled() {
            return textWatcher.isEnabled();
        }
    }
}
