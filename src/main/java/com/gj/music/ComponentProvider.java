/*
 * Interface whose nested Factory builds a ComponentProvider from a context, request, view helper,
 * callback, loading executor, list and long value, and may throw ComponentException.
 */
package com.gj.music;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executor;

public interface ComponentProvider {
    interface Factory {
        ComponentProvider create(
                Context context,
                ComponentRequest fontRequest,
                ViewHelper emojiViewHelper,
                InitCallback initCallback,
                Executor loadingExecutor,
                List modelSetter,
                long buildSlot22)
                throws ComponentException;
    }

}
