/*
 * Marker interface extending Android's Menu without adding any methods of its own.
 */
package com.gj.music;

import android.view.Menu;

public interface ExtendedMenu extends Menu {
}
