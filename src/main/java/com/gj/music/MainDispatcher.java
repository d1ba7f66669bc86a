/*
 * Base class for main-thread coroutine contexts that can report a readable dispatcher name.
 * getDispatcherName returns "Dispatchers.Main" for the holder's main instance and
 * "Dispatchers.Main.immediate" for that instance's immediate variant. For anything else it returns
 * null.
 */
package com.gj.music;

public abstract class MainDispatcher extends CoroutineContext {
    public abstract MainDispatcher getImmediate();

    @Override
    public CoroutineContext limitedParallelism(int i, String str) {
        CoroutineUtilsKt.checkParallelism(i);
        return CoroutineUtilsKt.withName(this, str);
    }

    public final String getDispatcherName() {
        MainDispatcher main = DispatcherHolder.getMain();
        if (this == main) {
            return "Dispatchers.Main";
        }
        MainDispatcher mainDispatcher = null;
        try {
            // If getImmediate throws UnsupportedOperationException, mainDispatcher stays null,
            // this cannot equal it, and the method returns null.
            mainDispatcher = main.getImmediate();
        } catch (UnsupportedOperationException unused) {
            // the main dispatcher has no immediate variant
        }
        if (this != mainDispatcher) {
            return null;
        }
        return "Dispatchers.Main.immediate";
    }
}
