package com.gj.music;

import android.view.View;

/**
 * A generated view binding: the root view of the layout it binds.
 */
public interface ViewBinding {
    View getRoot();
}
