/*
 * Fragment lifecycle stages from ATTACH to DETACH in declared order.
 */
package com.gj.music;

public enum FragmentLifecycle {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
